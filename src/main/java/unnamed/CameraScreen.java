/*
 * Captures a photo from the device camera through the Mobile Media API, or takes image bytes
 * handed to the constructor, then shows the picture fitted to the screen with a menu to send, save
 * or upload it. With null data the constructor opens a live preview form. The confirm command sets
 * pickingImage, and the next onTick takes the snapshot and runs the same fit-or-upload step used
 * for handed-in bytes. The player, video control, picture bytes and upload flags are static, so
 * the action classes read and change them directly. Bytes at or above Ui.maxImageBytes, and
 * pictures that exceed Ui.maxPixels or fail to decode or scale, skip the preview and go straight
 * to a Client upload.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class CameraScreen extends Screen implements CommandListener {
    /**
     * Name of the uploaded file, cleared before each new capture; the send, share and upload
     * actions read it only when uploadDone is true.
     */
    public static String fileName;
    public static long timestamp;
    /**
     * Decoded and possibly scaled picture painted by paintBody; when null only the background and
     * borders are drawn.
     */
    public static Image image = null;
    /**
     * True when the picture is drawn turned 90 degrees because its orientation differs from the
     * screen's; keyPressed then swaps its width and height.
     */
    private boolean mirrored = false;
    /**
     * Raw recipient text stored by SendImageAction before it uploads.
     */
    public static String recipient = null;
    /**
     * Raw bytes of the current picture, used by the upload actions; set to null once the bytes
     * have gone straight to upload.
     */
    public static byte[] imageData;
    /**
     * Shared with PickSourceAction, which stops and releases the camera through the static
     * accessors at the end of this class.
     */
    private static Player player;
    private static VideoControl videoControl;
    /**
     * Set to 0 here and by SaveAction, to 1 by PickSourceConfirmAction, to 2 by UploadAction and
     * to 3 by SendImageAction, each next to an upload call.
     */
    public static int uploadPurpose = 0;
    /**
     * Only cleared in this class; when true, the actions reuse fileName instead of uploading
     * imageData again.
     */
    public static boolean uploadDone = false;
    public static boolean confirmed = false;
    private Item videoItem = null;
    private Form form = null;
    /**
     * Set by the confirm command and consumed by the next onTick, so the snapshot is taken from
     * onTick rather than inside commandAction.
     */
    private boolean pickingImage = false;
    /**
     * False while the constructor runs; onTick takes a snapshot only once this is true.
     */
    private boolean ready = false;
    private Command2 sendCommand;
    private Command2 saveCommand;
    private Command2 menuCommand;
    private Command2 cancelCommand;
    private Command2 uploadCommand;
    private Command2 sendWithTextCommand;
    private Command2 closeCommand;
    /**
     * True when the picture came in as constructor data rather than from the camera; passed as the
     * last argument of every upload call.
     */
    public static boolean hasData = false;
    public static String pendingText = "";
    /**
     * True once the bytes went to upload without a preview.
     */
    public boolean tooLarge = false;
    /**
     * Chooses the menu layout and whether close returns to the chat window or to the me screen.
     */
    public boolean fromChat = true;
    /**
     * Size of the current bytes in whole kilobytes, e.g. 50000 bytes give 48; shown in the title
     * of PickSourceAction's dialog.
     */
    private int kilobytes;
    /**
     * Screen position of the picture's centre, moved by panning; starts at the middle of the
     * screen.
     */
    private int centerX;
    private int centerY;
    /**
     * Pixels moved per pan key press.
     */
    private int step = 10;

    public final void onResize(int newWidth, int newHeight) {
    }

    /**
     * With null data this opens the live camera preview; with data it handles those bytes as a
     * taken picture at once. The cancel command, upload flags and centre are set in both cases.
     */
    public CameraScreen(byte[] data, boolean chatFlag) {
        this.ready = false;
        if (data == null) {
            hasData = false;
            Ui.resetSelection();
            this.form = new Form(Strings.getInstance().cameraTitle);
            // Command types 4 and 2 are SCREEN and BACK; commandAction tells the two apart only by
            // their labels.
            this.form.addCommand(new Command(Strings.getInstance().confirmLabel, 4, 1));
            this.form.addCommand(new Command(Strings.getInstance().cancelLabel, 2, 1));
            this.form.setCommandListener(this);
            OlaMEMIDlet.display.setCurrent(this.form);
            boolean failed = false;

            try {
                // Ui.cameraMode picks which capture locator is tried first, and the other one is
                // the fallback.
                if (Ui.cameraMode == 0) {
                    try {
                        player = Manager.createPlayer("capture://image");
                    } catch (Throwable cameraError) {
                        player = Manager.createPlayer("capture://video");
                    }
                } else {
                    try {
                        player = Manager.createPlayer("capture://video");
                    } catch (Throwable cameraError) {
                        player = Manager.createPlayer("capture://image");
                    }
                }

                // A failure while creating or realizing the player shows the camera error and
                // skips all preview setup.
                player.realize();
            } catch (Throwable error) {
                Ui.showMessage(Strings.getInstance().cameraError);
                failed = true;
            }

            if (!failed) {
                // Without a VideoControl there is neither a preview nor a snapshot, so only the
                // error is shown.
                videoControl = (VideoControl)player.getControl("VideoControl");
                if (videoControl == null) {
                    Ui.showMessage(Strings.getInstance().cameraError);
                } else {
                    // Mode 0 is USE_GUI_PRIMITIVE, which returns an Item that can be appended to
                    // the form.
                    this.videoItem = (Item)videoControl.initDisplayMode(0, null);

                    try {
                        // Subtraction binds before the shift, so this halves the leftover width: a
                        // 240-pixel screen with a 176-pixel preview gives 32.
                        int left = this.width - videoControl.getDisplayWidth() >> 1;
                        int top = this.height - videoControl.getDisplayHeight() >> 1;
                        videoControl.setDisplayLocation(left, top);
                        videoControl.setDisplayFullScreen(true);
                    } catch (Throwable error) {
                        // If centring or full screen is refused, the preview is sized to the
                        // screen height minus one large-font line, with 4 pixels added back.
                        try {
                            videoControl.setDisplaySize(this.width, this.height - TextLayout.largeFont.getHeight() + 4);
                        } catch (Throwable ignored) {
                        }
                    }

                    videoControl.setVisible(true);
                    // Layout 3 is LAYOUT_CENTER.
                    this.videoItem.setLayout(3);
                    this.form.append(this.videoItem);
                    videoControl.setVisible(true);
                    Ui.hideProgress();

                    // Start failures are ignored; a later snapshot failure is handled in onTick.
                    try {
                        player.prefetch();
                        player.start();
                    } catch (Throwable ignored) {
                    }
                }
            }

            Ui.hideProgress();
        }

        // Cancel is created on both paths; updateCommands adds it again after clearing the menu.
        this.cancelCommand = new Command2(Strings.getInstance().cancelLabel, new CameraCloseAction(this));
        this.addMenuItem(this.cancelCommand);
        this.ready = true;
        uploadDone = false;
        this.tooLarge = false;
        uploadPurpose = 0;
        this.centerX = this.width / 2;
        this.centerY = this.height / 2;
        this.chatEnabled = false;
        if (data != null) {
            hasData = true;
            if (data == null) {
                this.close(false);
            } else {
                this.fromChat = chatFlag;
                uploadDone = false;
                this.tooLarge = false;
                uploadPurpose = 0;
                fileName = null;
                OlaMEMIDlet.display.setCurrent(Ui.canvas);
                Ui.showStatus(Strings.getInstance().waitMessage);
                // Releases any camera left from an earlier preview; with no player, the close call
                // fails inside its own try.
                this.resetPlayer();
                imageData = data;
                this.kilobytes = imageData.length / 1024;
                // Bytes at or above the stored limit are uploaded at once with no preview, and
                // imageData is cleared.
                if (data.length >= Ui.maxImageBytes) {
                    imageData = null;
                    this.tooLarge = true;
                    Ui.showPrompt(Strings.getInstance().uploadingMessage, true, false);
                    Ui.clearStack();
                    Client.getInstance().upload(data, (short) 1, hasData);
                } else {
                    try {
                        image = Image.createImage(data, 0, data.length);
                        // Only pictures larger than the screen in either direction are scaled;
                        // smaller ones are drawn as decoded.
                        if (image.getHeight() > this.height || image.getWidth() > this.width) {
                            try {
                                int imageWidth = image.getWidth();
                                int imageHeight = image.getHeight();
                                // Pictures with Ui.maxPixels pixels or more are not scaled;
                                // showSnapshot uploads them instead.
                                if (image.getWidth() * image.getHeight() < Ui.maxPixels) {
                                    int boxWidth = this.width;
                                    int boxHeight = this.height;
                                    this.mirrored = false;
                                    // Rotate the target box when image and screen orientations differ
                                    if ((image.getWidth() - image.getHeight()) * (this.width - this.height) < 0) {
                                        int swap = boxWidth;
                                        boxWidth = boxHeight;
                                        boxHeight = swap;
                                        // The product above is negative when one side is landscape
                                        // and the other portrait: 640x480 on a 240x320 screen
                                        // gives 160 times -80, so the box becomes 320x240 and
                                        // paintBody draws the result turned.
                                        this.mirrored = true;
                                    }

                                    // Fits the box and keeps the aspect ratio: fill the height
                                    // first, and if the width then overflows, fill the width
                                    // instead. 640x480 into 320x240 gives 320x240; 400x100 gives
                                    // 960 wide, too wide, so 320x80.
                                    int scaledHeight;
                                    int scaledWidth;
                                    if ((scaledWidth = image.getWidth() * boxHeight / image.getHeight()) > boxWidth) {
                                        scaledWidth = boxWidth;
                                        scaledHeight = image.getHeight() * boxWidth / image.getWidth();
                                    } else {
                                        scaledHeight = boxHeight;
                                    }

                                    // The decoded Image is dropped and collection requested before
                                    // scaling, so only the pixel array is held while the scaled
                                    // one is built.
                                    int[] pixels = new int[imageWidth * imageHeight];
                                    image.getRGB(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                                    image = null;
                                    System.gc();
                                    ImageScaler.reset();
                                    pixels = ImageScaler.scale(pixels, imageWidth, imageHeight, scaledWidth, scaledHeight);
                                    Image scaled;
                                    // If no image is created, image stays null and paintBody draws
                                    // only the background.
                                    if ((scaled = Image.createRGBImage(pixels, scaledWidth, scaledHeight, false)) != null) {
                                        image = scaled;
                                        System.gc();
                                    }

                                    Ui.hideProgress();
                                } else {
                                    this.showSnapshot(data);
                                }
                            } catch (Throwable error) {
                                // Throwable also covers OutOfMemoryError from the pixel arrays, so
                                // any decode or scale failure ends in showSnapshot.
                                this.showSnapshot(data);
                            }
                        } else {
                            Ui.hideProgress();
                        }
                    } catch (Throwable error) {
                        this.showSnapshot(data);
                    }
                }

                // Commands are built and laid out only after a picture was handled, including the
                // direct-upload case.
                this.createCommands();
                this.updateCommands();
            }
        }

    }

    /**
     * Fills the screen area with colour 70, draws the picture on centerX, centerY with anchor 3
     * (HCENTER with VCENTER), then two borders; the clip is widened to the whole display at the
     * end so that later painting is not cut.
     */
    protected final void paintBody(Graphics graphics) {
        if (image != null) {
            graphics.setClip(0, 0, this.width, this.height);
            graphics.setColor(Ui.colors[70]);
            graphics.fillRect(0, 0, this.width, this.height);
            if (!this.mirrored) {
                graphics.drawImage(image, this.centerX, this.centerY, 3);
            } else {
                // Transform 5 is TRANS_ROT90, so a picture scaled into the swapped box fills the
                // screen once turned.
                graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 5, this.centerX, this.centerY, 3);
            }

            Ui.drawBorder(graphics, Ui.colors[40], 1, 1, this.width - 2, this.height - 2, 1);
            Ui.drawBorder(graphics, Ui.colors[30], 0, 0, this.width, this.height, 1);
            graphics.setClip(0, 0, Ui.displayWidth, Ui.displayHeight);
        } else {
            graphics.setClip(0, 0, this.width, this.height);
            graphics.setColor(Ui.colors[70]);
            graphics.fillRect(0, 0, this.width, this.height);
            Ui.drawBorder(graphics, Ui.colors[40], 1, 1, this.width - 2, this.height - 2, 1);
            Ui.drawBorder(graphics, Ui.colors[30], 0, 0, this.width, this.height, 1);
            graphics.setClip(0, 0, Ui.displayWidth, Ui.displayHeight);
        }
    }

    /**
     * Commands are matched by their label text against the current Strings, not by object.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command.getLabel().equals(Strings.getInstance().confirmLabel)) {
            OlaMEMIDlet.display.setCurrent(Ui.canvas);
            // The snapshot itself is deferred to onTick.
            this.pickingImage = true;
            Ui.openScreen(Ui.pendingScreen, false);
        } else if (command.getLabel().equals(Strings.getInstance().cancelLabel)) {
            this.close(false);
        }

    }

    /**
     * Releases the camera, goes to the chat window or the me screen depending on fromChat, and
     * clears the pending screen and progress. With refresh it also dismisses the dialog, marks the
     * UI busy and refreshes the chat, as PickSourceConfirmAction asks for after it starts an
     * upload.
     */
    public final void close(boolean refresh) {
        OlaMEMIDlet.display.setCurrent(Ui.canvas);
        this.resetPlayer();
        if (this.fromChat) {
            Ui.navigator.navigate("chatWindow");
        } else {
            Ui.navigator.navigate("meScreen");
        }

        Ui.restoreMainScreen();
        Ui.resetScreen();
        Ui.pendingScreen = null;
        Ui.hideProgress();
        if (refresh) {
            Ui.dismissDialog();
            Ui.setBusy(true);
            Ui.refreshChat();
        }

    }

    /**
     * Drops the preview form and item and closes the static player. videoControl is cleared before
     * close is called, so it ends null even when player is null and the close throws.
     */
    private void resetPlayer() {
        this.form = null;
        this.videoItem = null;

        try {
            videoControl = null;
            player.close();
            player = null;
        } catch (Throwable ignored) {
        }

        System.gc();
    }

    /**
     * Must run before updateCommands, which adds these fields to the menu; the close command is
     * created with enabled set to false.
     */
    private void createCommands() {
        this.sendCommand = new Command2(Strings.getInstance().optionOne, new PickSourceAction(this));
        this.saveCommand = new Command2(Strings.getInstance().saveToOlaLabel, new SaveAction(this));
        this.menuCommand = new Command2(Strings.getInstance().menuTitle, new ShowChoiceMenuAction(this));
        this.uploadCommand = new Command2(Strings.getInstance().uploadLabel, new UploadAction(this));
        this.sendWithTextCommand = new Command2(Strings.getInstance().sendWithTextLabel, new ChooseSendMenuAction(this));
        this.closeCommand = new Command2(Strings.getInstance().closeLabel, new RefreshCanvasAction(this));
        this.closeCommand.enabled = false;
    }

    /**
     * Used when a picture cannot be shown: it uploads the raw bytes at once and lowers
     * Ui.maxImageBytes to this byte count, saved as preference 35, so later pictures of this size
     * or bigger take the direct-upload path without a decode attempt. E.g. a 300000-byte picture
     * that fails here sets the limit to 300000.
     */
    private void showSnapshot(byte[] data) {
        image = null;
        Ui.maxImageBytes = data.length;
        Preferences.values[35] = String.valueOf(Ui.maxImageBytes);
        Preferences.getInstance().save();
        Ui.hideProgress();
        imageData = null;
        this.tooLarge = true;
        Ui.showPrompt(Strings.getInstance().uploadingMessage, true, false);
        Ui.clearStack();
        Client.getInstance().upload(data, (short) 1, hasData);
        System.gc();
    }

    /**
     * Rebuilds the menu. From chat the order is send, save, menu, send with text, upload, close,
     * cancel; otherwise send with text takes the first place and is not repeated.
     */
    private void updateCommands() {
        this.clearMenuItems();
        if (this.fromChat) {
            this.addMenuItem(this.sendCommand);
        } else {
            this.addMenuItem(this.sendWithTextCommand);
        }

        this.addMenuItem(this.saveCommand);
        this.addMenuItem(this.menuCommand);
        if (this.fromChat) {
            this.addMenuItem(this.sendWithTextCommand);
        }

        this.addMenuItem(this.uploadCommand);
        this.addMenuItem(this.closeCommand);
        this.addMenuItem(this.cancelCommand);
    }

    /**
     * Takes the snapshot once after confirm: the flag is cleared first so later ticks do nothing,
     * and nothing happens until the constructor has set ready.
     */
    protected final void onTick() {
        if (this.pickingImage) {
            this.pickingImage = false;
            if (this.ready) {
                uploadDone = false;
                this.tooLarge = false;
                uploadPurpose = 0;
                fileName = null;
                OlaMEMIDlet.display.setCurrent(Ui.canvas);
                Ui.showStatus(Strings.getInstance().waitMessage);
                // The encoding strings passed to getSnapshot are loaded on first use and kept in
                // Settings.friendNames.
                if (Settings.friendNames == null) {
                    Settings.friendNames = SnapshotFormats.getAll();
                }

                byte[] snapshot;

                try {
                    // Settings.columns picks a pair of encodings: 1 uses entries 0 and 1, 0 and 2
                    // use entries 2 and 3, any other value uses 4 and 5. The second of each pair
                    // is tried when the first throws.
                    switch(Settings.columns) {
                        case 0:
                        case 2:
                            try {
                                snapshot = videoControl.getSnapshot(Settings.friendNames[2]);
                            } catch (Throwable error) {
                                snapshot = videoControl.getSnapshot(Settings.friendNames[3]);
                            }
                            break;
                        case 1:
                            try {
                                snapshot = videoControl.getSnapshot(Settings.friendNames[0]);
                            } catch (Throwable error) {
                                snapshot = videoControl.getSnapshot(Settings.friendNames[1]);
                            }
                            break;
                        default:
                            try {
                                snapshot = videoControl.getSnapshot(Settings.friendNames[4]);
                            } catch (Throwable error) {
                                snapshot = videoControl.getSnapshot(Settings.friendNames[5]);
                            }
                    }
                } catch (Throwable error) {
                    // When both encodings of a nonzero level fail, the screen closes and a message
                    // names the failed level and the fallback level. Columns is then lowered (1
                    // and 2 to 0, 3 to 2) and saved as preference 37.
                    if (Settings.columns != 0) {
                        this.close(false);
                        switch(Settings.columns) {
                            case 1:
                                Ui.showMessage(new StringBuffer(String.valueOf(Strings.getInstance().errorPrefix)).append(Strings.getInstance().mediumQualityText).append(Strings.getInstance().errorSuffix).append(Strings.getInstance().lowQualityText).toString());
                                Settings.columns = 0;
                                break;
                            case 2:
                                Ui.showMessage(new StringBuffer(String.valueOf(Strings.getInstance().errorPrefix)).append(Strings.getInstance().highQualityText).append(Strings.getInstance().errorSuffix).append(Strings.getInstance().lowQualityText).toString());
                                Settings.columns = 0;
                                break;
                            case 3:
                                Ui.showMessage(new StringBuffer(String.valueOf(Strings.getInstance().errorPrefix)).append(Strings.getInstance().bestQualityText).append(Strings.getInstance().errorSuffix).append(Strings.getInstance().highQualityText).toString());
                                Settings.columns = 2;
                        }

                        Preferences.values[37] = String.valueOf(Settings.columns);
                        Preferences.getInstance().save();
                        return;
                    }

                    // At level 0 a last try passes null, which getSnapshot takes as the default
                    // encoding.
                    try {
                        snapshot = videoControl.getSnapshot(null);
                    } catch (Throwable retryError) {
                        this.close(false);
                        Ui.showMessage(Strings.getInstance().uploadFailed);
                        return;
                    }
                }

                // A null snapshot is treated like a failed capture.
                if (snapshot == null) {
                    this.close(false);
                    Ui.showMessage(Strings.getInstance().uploadFailed);
                } else {
                    // The camera is released as soon as the bytes are in hand; the rest repeats
                    // the constructor's limit, fit and fallback steps.
                    this.resetPlayer();
                    imageData = snapshot;
                    this.kilobytes = imageData.length / 1024;
                    if (snapshot.length >= Ui.maxImageBytes) {
                        imageData = null;
                        this.tooLarge = true;
                        Ui.showPrompt(Strings.getInstance().uploadingMessage, true, false);
                        Ui.clearStack();
                        Client.getInstance().upload(snapshot, (short) 1, hasData);
                    } else {
                        try {
                            image = Image.createImage(snapshot, 0, snapshot.length);
                            if (image.getHeight() > this.height || image.getWidth() > this.width) {
                                try {
                                    int imageWidth = image.getWidth();
                                    int imageHeight = image.getHeight();
                                    if (image.getWidth() * image.getHeight() < Ui.maxPixels) {
                                        int boxWidth = this.width;
                                        int boxHeight = this.height;
                                        this.mirrored = false;
                                        // Rotate the target box when image and screen orientations differ
                                        if ((image.getWidth() - image.getHeight()) * (this.width - this.height) < 0) {
                                            int swap = boxWidth;
                                            boxWidth = boxHeight;
                                            boxHeight = swap;
                                            this.mirrored = true;
                                        }

                                        int scaledHeight;
                                        int scaledWidth;
                                        if ((scaledWidth = image.getWidth() * boxHeight / image.getHeight()) > boxWidth) {
                                            scaledWidth = boxWidth;
                                            scaledHeight = image.getHeight() * boxWidth / image.getWidth();
                                        } else {
                                            scaledHeight = boxHeight;
                                        }

                                        int[] pixels = new int[imageWidth * imageHeight];
                                        image.getRGB(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                                        image = null;
                                        System.gc();
                                        ImageScaler.reset();
                                        pixels = ImageScaler.scale(pixels, imageWidth, imageHeight, scaledWidth, scaledHeight);
                                        Image scaled;
                                        if ((scaled = Image.createRGBImage(pixels, scaledWidth, scaledHeight, false)) != null) {
                                            image = scaled;
                                            System.gc();
                                        }

                                        Ui.hideProgress();
                                    } else {
                                        this.showSnapshot(snapshot);
                                    }
                                } catch (Throwable error) {
                                    this.showSnapshot(snapshot);
                                }
                            } else {
                                Ui.hideProgress();
                            }
                        } catch (Throwable error) {
                            this.showSnapshot(snapshot);
                        }
                    }

                    this.createCommands();
                    this.updateCommands();
                }
            }
        }

    }

    /**
     * Also clears the static picture and bytes, which would otherwise outlive the instance.
     */
    public final void dispose() {
        super.dispose();
        image = null;
        imageData = null;
        System.gc();
    }

    /**
     * Clears the same static picture state without needing an instance.
     */
    public static void clearCapture() {
        image = null;
        imageData = null;
    }

    /**
     * In mode 0 with a picture, key codes 54, 52, 56 and 50 (KEY_NUM6, 4, 8, 2) or their paired
     * negative codes pan by step, but only while the edge being revealed stays within 5 pixels of
     * the screen edge (the bottom edge keeps clear of the bar). Other keys and other modes go to
     * Screen. E.g. a 320-wide picture on a 240-wide screen moves from centerX 120 in steps of 10
     * down to 80, where its right edge meets the screen edge.
     */
    public final void keyPressed(int key) {
        if (this.mode == 0 && image != null) {
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();
            // The picture is drawn turned, so its on-screen width is the image height and the
            // other way round.
            if (this.mirrored) {
                imageHeight = image.getWidth();
                imageWidth = image.getHeight();
            }

            if (key != 54 && key != -4) {
                if (key != 52 && key != -3) {
                    if (key != 56 && key != -2) {
                        if (key != 50 && key != -1) {
                            super.keyPressed(key);
                        } else if (this.centerY - imageHeight / 2 + this.step <= 5) {
                            this.centerY += this.step;
                        }
                    } else if (this.centerY + imageHeight / 2 - this.step >=
                            this.height - Screen.barHeight - 5) {
                        this.centerY -= this.step;
                    }
                } else if (this.centerX - imageWidth / 2 + this.step <= 5) {
                    this.centerX += this.step;
                }
            } else if (this.centerX + imageWidth / 2 - this.step >= this.width - 5) {
                this.centerX -= this.step;
            }
        } else {
            super.keyPressed(key);
        }

        this.refresh();
    }

    /**
     * Moves the picture by delta without the edge limits that keyPressed applies.
     */
    protected final void scrollHorizontal(int delta) {
        this.centerX += delta;
        this.refresh();
    }

    protected final void scrollVertical(int delta) {
        this.centerY += delta;
        this.refresh();
    }

    /**
     * In mode 0 a release runs the press handling again, so one press and release can pan two
     * steps.
     */
    public final void keyReleased(int key) {
        if (this.mode == 0) {
            this.keyPressed(key);
        } else {
            super.keyReleased(key);
        }

    }

    /**
     * Accessor for the size shown in PickSourceAction's dialog title.
     */
    static int kilobytesOf(CameraScreen screen) {
        return screen.kilobytes;
    }

    /**
     * These static accessors let PickSourceAction stop and forget the shared camera objects.
     */
    static Player getPlayer() {
        return player;
    }

    /**
     * The argument is ignored; the reference is always set to null.
     */
    static void clearPlayer(Player unused) {
        player = null;
    }

    static void clearVideoControl(VideoControl unused) {
        videoControl = null;
    }

}
