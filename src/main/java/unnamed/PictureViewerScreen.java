/*
 * Shows CameraScreen.image on white at a pannable offset, with a price and balance box in mode 1
 * or previous/next arrows in mode 0, and moves, turns or switches the image on key and pointer
 * input. buildMenu fills the menu according to the static screenMode and stores three Y positions.
 * ReloadAction2, RefreshAction5 and SaveAction5 read those positions through the static getters to
 * place their dialog lists. Most command fields are static and are rebuilt by each buildMenu call
 * around the screen being built. dispose clears the shared image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PictureViewerScreen extends Screen {
    /**
     * Load, exit, report, mute, remove, logout, delete and confirm are created once in the static
     * block. The other static commands are recreated on every buildMenu call and bound to the
     * screen being built, so they belong to the most recent viewer.
     */
    public static Command2 loadButton;
    public static Command2 exitButton;
    private static Command2 logoutButton;
    public static Command2 backButton;
    public static Command2 reportButton;
    public static Command2 muteButton;
    public static Command2 removeButton;
    private static Command2 deleteButton;
    private static Command2 refreshButton;
    private static Command2 saveButton;
    private static Command2 copyButton;
    private static Command2 clearButton;
    private static Command2 shareButton;
    private static Command2 forwardButton;
    private static Command2 openChatButton;
    private static Command2 inviteButton;
    private static Command2 confirmButton;
    private static Command2 reloadButton;
    private static Command2 exitMenuButton;
    /**
     * Title text, handed to Ui.openLink by PictureViewerBackAction.
     */
    private String title2;
    /**
     * Height of one dialog row; buildMenu multiplies it by item counts to place lists above the
     * bottom bar.
     */
    private int rowHeight = TextLayout.mainFont.getHeight() + 5;
    /**
     * Logged with the timestamp by SubscribeAction.
     */
    public static String messageTitle;
    /**
     * In mode 2, the chat command needs a non-null name, and invite also needs it to equal the
     * client's user name, ignoring case.
     */
    public static String userName;
    /**
     * Arrow press animation counters: set to 1 on a tap, advanced each tick and reset to 0 after
     * 3, shifting the arrow by that many pixels.
     */
    private int leftArrowFrame = 0;
    private int rightArrowFrame = 0;
    /**
     * Start at -1 and are set by buildMenu, which the constructor always calls.
     */
    private int firstRowY = -1;
    private int secondRowY = -1;
    private int thirdRowY = -1;
    /**
     * Mode 0 shows arrows and the clear and logout commands, mode 1 shows price, balance, share
     * and forward, and mode 2 shows the user commands.
     */
    public static int screenMode = 0;
    /**
     * Screen position of the image's top-left; negative values pan it past the left or top edge.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private Command2 closeButton;
    /**
     * MIDP Sprite transform for drawRegion; keys 1 and 3 toggle it between 0 and 3, a 180-degree
     * turn.
     */
    private int transform = 0;

    static {
        // These actions take no screen, so one instance serves every viewer.
        reportButton = new Command2(Strings.getInstance().reportLabel, new ReportPictureAction());
        muteButton = new Command2(Strings.getInstance().muteLabel, new MuteAction());
        removeButton = new Command2(Strings.getInstance().removeLabel, new RemovePictureAction());
        loadButton = new Command2(Strings.getInstance().sendToFriendLabel, new LoadAction());
        exitButton = new Command2(Strings.getInstance().sendToPhoneLabel, new ConfirmExitAction());
        logoutButton = new Command2(Strings.getInstance().logoutLabel, new LogoutPromptAction());
        deleteButton = new Command2(Strings.getInstance().deleteLabel, new DeleteAction());
        confirmButton = new Command2(Strings.getInstance().confirmLabel, new SavePictureAction());
    }

    /**
     * Clears and rebuilds the menu so the row positions are recomputed, then recentres the image.
     * A larger image gives a negative offset: width 240 with a 300-wide image gives offsetX -30.
     */
    @Override
    public final void onResize(int newWidth, int newHeight) {
        clearMenuItems();
        buildMenu();
        if (CameraScreen.image != null) {
            this.offsetX = (this.width - CameraScreen.image.getWidth()) / 2;
            this.offsetY = (this.height - CameraScreen.image.getHeight()) / 2;
        }
    }

    /**
     * Centres the image the same way onResize does, then builds the menu.
     */
    public PictureViewerScreen(String newTitle) {
        this.title2 = newTitle;
        if (CameraScreen.image != null) {
            this.offsetX = (this.width - CameraScreen.image.getWidth()) / 2;
            this.offsetY = (this.height - CameraScreen.image.getHeight()) / 2;
        }

        buildMenu();
    }

    /**
     * Rebuilds the menu from screenMode and the session state, counting items as they are added.
     * visibleItems counts the save command and everything after it, totalItems also counts send
     * and clear, and rowCount counts only reload, chat, exit-menu and close. Each count becomes a
     * Y as screenHeight - barHeight - count * rowHeight.
     */
    private void buildMenu() {
        int rowCount = 0;
        int totalItems = 0;
        int visibleItems = 0;
        // The reload command is labelled with the session token. The static field is never cleared
        // here, so when the condition fails a command from an earlier call may remain and still be
        // added in mode 2.
        if (Ui.extraCommands != null && Ui.extraCommands.length > 0 && Settings.sessionToken != null) {
            reloadButton = new Command2(Settings.sessionToken, new ReloadAction2(this));
            reloadButton.enabled = false;
        }

        this.closeButton = new Command2(Strings.getInstance().exitLabel, new PictureViewerCloseAction(this));
        backButton = new Command2(Strings.getInstance().backLabel, new PictureViewerBackAction(this));
        copyButton = new Command2(Strings.getInstance().copyLabel, new CopyAction(this));
        refreshButton = new Command2(Strings.getInstance().sendLabel, new RefreshAction5(this));
        // Every command created disabled here (send, clear, save, reload, exit menu) has an action
        // that opens a dialog list.
        refreshButton.enabled = false;
        // Clears the menu before re-adding, as onResize also does through clearMenuItems.
        this.menuItems = null;
        if (screenMode == 1) {
            shareButton = new Command2(Strings.getInstance().shareLabel, new SharePromptAction(this));
            addMenuItem(shareButton);
            forwardButton = new Command2(Strings.getInstance().forwardLabel, new ForwardAction(this));
            addMenuItem(forwardButton);
        } else if (screenMode == 2) {
            openChatButton = new Command2(Strings.getInstance().openChatLabel, new OpenChatAction(this));
            inviteButton = new Command2(Strings.getInstance().inviteLabel, new InviteFriendsAction(this));
        }

        // Send is added in every mode and counts toward totalItems only.
        addMenuItem(refreshButton);
        ++totalItems;
        if (screenMode == 0) {
            clearButton = new Command2(Strings.getInstance().clearLabel, new ClearAction(this));
            clearButton.enabled = false;
            addMenuItem(clearButton);
            ++totalItems;
        }

        saveButton = new Command2(Strings.getInstance().saveLabel, new SaveAction5(this));
        saveButton.enabled = false;
        addMenuItem(saveButton);
        ++visibleItems;
        ++totalItems;
        // Logout appears only in mode 0 with Settings.soundEnabled.
        if (screenMode == 0 && Settings.soundEnabled) {
            addMenuItem(logoutButton);
            ++visibleItems;
            ++totalItems;
        }

        if (screenMode == 2) {
            // Invite only when the shown user is the logged-in user, compared ignoring case.
            if (userName != null && userName.equalsIgnoreCase(Client.getInstance().userName)) {
                addMenuItem(inviteButton);
                ++visibleItems;
                ++totalItems;
            }

            if (MainMenuScreen.startCommand != null) {
                addMenuItem(MainMenuScreen.startCommand);
                ++visibleItems;
                ++totalItems;
            }
            if (PageListScreen.listCommand != null) {
                addMenuItem(PageListScreen.listCommand);
                ++visibleItems;
                ++totalItems;
            }
            if (reloadButton != null) {
                addMenuItem(reloadButton);
                ++visibleItems;
                ++totalItems;
                ++rowCount;
            }
            // screenMode is 2 here, so openChatButton was created above and is non-null.
            if (userName != null) {
                addMenuItem(openChatButton);
                ++visibleItems;
                ++totalItems;
                ++rowCount;
            }
        }

        exitMenuButton = new Command2(Strings.getInstance().exitMenuLabel, new ExitMenuAction(this));
        exitMenuButton.enabled = false;
        addMenuItem(exitMenuButton);
        ++visibleItems;
        ++totalItems;
        ++rowCount;
        addMenuItem(this.closeButton);
        ++visibleItems;
        ++totalItems;
        ++rowCount;
        // In mode 0 without sound, rowCount is 2, totalItems 5 and visibleItems 3. With
        // screenHeight 320, barHeight 20 and rowHeight 17 that gives 266, 215 and 269.
        this.firstRowY = Ui.screenHeight - this.barHeight - rowCount * this.rowHeight;
        this.secondRowY = Ui.screenHeight - this.barHeight - totalItems * this.rowHeight;
        this.thirdRowY = Ui.screenHeight - this.barHeight - visibleItems * this.rowHeight;
    }

    /**
     * Drops the static image before disposing so its memory can be reclaimed. Any other reader of
     * CameraScreen.image sees null afterwards.
     */
    @Override
    public final void dispose() {
        CameraScreen.image = null;
        System.gc();
        super.dispose();
    }

    /**
     * Fills the body with white (0xFFFFFF), draws the image at the pan offset with the current
     * transform, then draws the overlay for the mode.
     */
    @Override
    protected final void paintBody(Graphics g) {
        g.setColor(16777215);
        g.fillRect(this.x, this.y, this.width, this.height);
        if (CameraScreen.image != null) {
            g.drawRegion(CameraScreen.image, 0, 0, CameraScreen.image.getWidth(), CameraScreen.image.getHeight(), this.transform,
                    this.offsetX, this.offsetY, 0);
        }

        String text1utf;
        if (screenMode == 1) {
            text1utf = new StringBuffer(String.valueOf(Strings.getInstance().priceLabel)).append(" ").append(Ui.formatAmount(Ui.price))
                    .append(" Ken").toString();
            String text2utf = new StringBuffer(String.valueOf(Strings.getInstance().balanceLabel)).append(" ")
                    .append(Ui.formatAmount(Ui.balance)).append(" Ken").toString();
            // The box is as wide as the wider of the two lines and tall enough for two large-font
            // lines.
            int width2 = TextLayout.largeFont.stringWidth(text1utf);
            int width23 = TextLayout.largeFont.stringWidth(text2utf);
            if (width2 < width23) {
                width2 = width23;
            }

            g.setColor(16777215);
            g.fillRect(2, 3, width2 + 1, (TextLayout.largeFont.getHeight() << 1) + 1);
            // The frame sits one pixel outside the white box on every side: the box spans (2,3)
            // with width+1, the frame (1,2) with width+3.
            Ui.drawFrame(g, Ui.frameImages[60], 1, 2, width2 + 3, (TextLayout.largeFont.getHeight() << 1) + 3, 1);
            TextLayout.largeFont.setColor(0);
            TextLayout.largeFont.drawString(g, text1utf, 3, 3, 0);
            TextLayout.largeFont.setColor(0);
            TextLayout.largeFont.drawString(g, text2utf, 3, 3 + TextLayout.largeFont.getHeight(), 0);
        } else if (screenMode == 0) {
            // Arrows for switching to the previous ('*') or next ('#') image.
            if (Ui.images != null && Ui.images.length > 1 && Ui.imageIndex > 0) {
                g.drawRegion(Emoticons.iconImage, Emoticons.frameX[18], Emoticons.frameY[18], Emoticons.frameWidth[18], Emoticons.frameHeight[18],
                        7, 0 + this.leftArrowFrame, this.height / 2, 36);
                TextLayout.smallFont.setColor(16777215);
                TextLayout.smallFont.drawString(g, "*", 0, this.height / 2 + 2, 0);
            }

            // Drawn only before the last image, with transform 4 and moved left by
            // rightArrowFrame.
            if (Ui.images != null && Ui.images.length > 1 && Ui.imageIndex < Ui.images.length - 1) {
                g.drawRegion(Emoticons.iconImage, Emoticons.frameX[18], Emoticons.frameY[18], Emoticons.frameWidth[18], Emoticons.frameHeight[18],
                        4, this.width - this.rightArrowFrame, this.height / 2, 40);
                TextLayout.smallFont.setColor(16777215);
                TextLayout.smallFont.drawString(g, "#", this.width, this.height / 2 + 2, 2);
            }
        }
    }

    /**
     * this.mode is inherited and separate from screenMode; only mode 0 handles keys here. Digit
     * keys 2, 8, 4 and 6 pan 20 pixels with clamps, 1 and 3 turn the image, * and # switch images,
     * and other keys go to Screen with -5 passed on as -6. Keys that reach the end trigger a
     * repaint.
     */
    @Override
    public final void keyPressed(int key) {
        // Key codes 49 to 56 are the characters '1' to '8', and 42 and 35 are '*' and '#'.
        if (this.mode == 0) {
            if (key == -1) {
                if (CameraScreen.image == null) {
                    return;
                }

                // Moves down 5 only while offsetY is at most 5, so the top margin stops at 10.
                if (this.offsetY <= 5) {
                    this.offsetY += 5;
                }
            } else if (key == -2) {
                if (CameraScreen.image == null) {
                    return;
                }

                // Moves up 5 only while the image's bottom still reaches within 5 pixels of the
                // bar.
                if (this.offsetY + CameraScreen.image.getHeight() >= Ui.screenHeight - this.barHeight - 5) {
                    this.offsetY -= 5;
                }
            } else if (key != 49 && key != 51) {
                if (key == 50) {
                    if (CameraScreen.image == null) {
                        return;
                    }

                    this.offsetY += 20;
                    // Caps the top margin at 20; offsetY 10 becomes 30 and is cut back to 20.
                    if (this.offsetY > 20) {
                        this.offsetY = 20;
                    }
                } else if (key == 56) {
                    if (CameraScreen.image == null) {
                        return;
                    }

                    this.offsetY -= 20;
                    // Keeps the image bottom no higher than 20 above the bar. With screenHeight
                    // 320, barHeight 20 and a 400-pixel image, offsetY stops at 320-20-20-400 =
                    // -120.
                    if (this.offsetY + CameraScreen.image.getHeight() < Ui.screenHeight - this.barHeight - 20) {
                        this.offsetY = Ui.screenHeight - this.barHeight - 20 - CameraScreen.image.getHeight();
                    }
                } else if (key == 52) {
                    if (CameraScreen.image == null) {
                        return;
                    }

                    this.offsetX += 20;
                    if (this.offsetX > 20) {
                        this.offsetX = 20;
                    }
                } else if (key == 54) {
                    if (CameraScreen.image == null) {
                        return;
                    }

                    this.offsetX -= 20;
                    // Same rule for width: screenWidth 240 with a 300-wide image stops at
                    // 240-20-300 = -80.
                    if (this.offsetX + CameraScreen.image.getWidth() < Ui.screenWidth - 20) {
                        this.offsetX = Ui.screenWidth - 20 - CameraScreen.image.getWidth();
                    }
                } else if (key == 42) {
                    Ui.previousImage();
                } else if (key == 35) {
                    Ui.nextImage();
                } else {
                    if (key == -5) {
                        key = -6;
                    }

                    super.keyPressed(key);
                }
            } else {
                if (CameraScreen.image == null) {
                    return;
                }

                // Any transform other than 0 resets to 0.
                if (this.transform == 0) {
                    this.transform = 3;
                } else {
                    this.transform = 0;
                }
            }

            this.refresh();
        } else {
            super.keyPressed(key);
        }

    }

    /**
     * In mode 0 the pan keys repeat their move on release, so a press and release moves twice.
     */
    @Override
    public final void keyReleased(int key) {
        if (this.mode == 0) {
            if (key == -1 || key == -2 || key == 50 || key == 56 || key == 52 || key == 54) {
                this.keyPressed(key);
                return;
            }

            super.keyPressed(key);
            return;
        }

        super.keyReleased(key);
    }

    /**
     * Scroll callbacks pan by the given amount with none of keyPressed's clamps.
     */
    @Override
    protected final void scrollVertical(int amount) {
        this.offsetY += amount;
        this.refresh();
    }

    @Override
    protected final void scrollHorizontal(int amount) {
        this.offsetX += amount;
        this.refresh();
    }

    /**
     * A tap in the outer tenth of the width, within height/20 of the vertical centre, acts as * or
     * # and starts the arrow animation. For 240x300 the left zone is x 0..24 and y 135..165. Every
     * tap still goes on to Screen.
     */
    @Override
    public final void handlePointer(int x, int y) {
        if (x >= 0 && x <= this.width / 10 && y >= this.height / 2 - this.height / 20 && y <= this.height / 2 + this.height / 20) {
            this.leftArrowFrame = 1;
            this.keyPressed(42);
        } else if (x >= this.width - this.width / 10 && x <= this.width && y >= this.height / 2 - this.height / 20 && y <= this.height / 2 + this.height / 20) {
            this.rightArrowFrame = 1;
            this.keyPressed(35);
        }

        super.handlePointer(x, y);
    }

    /**
     * Resets to no transform, centres each axis smaller than the screen and aligns larger axes at
     * 0.
     */
    public final void getFocused() {
        if (CameraScreen.image != null) {
            this.transform = 0;
            if (CameraScreen.image.getWidth() < this.width) {
                this.offsetX = (this.width - CameraScreen.image.getWidth()) / 2;
            } else {
                this.offsetX = 0;
            }

            if (CameraScreen.image.getHeight() < this.height) {
                this.offsetY = (this.height - CameraScreen.image.getHeight()) / 2;
            } else {
                this.offsetY = 0;
            }
        }
    }

    public final void setTitle(String value) {
        this.title2 = value;
    }

    /**
     * screenMode is static, so this changes the mode for every viewer before Ui.updateScreen is
     * called.
     */
    public static void setScreenMode(int mode) {
        screenMode = mode;
        Ui.updateScreen();
    }

    /**
     * Runs each active arrow animation through 1, 2 and 3, then back to 0 (idle).
     */
    @Override
    protected final void onTick() {
        super.onTick();
        if (this.leftArrowFrame > 0) {
            ++this.leftArrowFrame;
            if (this.leftArrowFrame > 3) {
                this.leftArrowFrame = 0;
            }
        }

        if (this.rightArrowFrame > 0) {
            ++this.rightArrowFrame;
            if (this.rightArrowFrame > 3) {
                this.rightArrowFrame = 0;
            }
        }
    }

    /**
     * Static getters let the action classes read this screen's private state.
     */
    static int getFirstRowY(PictureViewerScreen screen) {
        return screen.firstRowY;
    }

    static String getTitle(PictureViewerScreen screen) {
        return screen.title2;
    }

    static int getSecondRowY(PictureViewerScreen screen) {
        return screen.secondRowY;
    }

    static Command2 getConfirmButton() {
        return confirmButton;
    }

    static Command2 getDeleteButton() {
        return deleteButton;
    }

    static Command2 getCopyButton() {
        return copyButton;
    }

    static int getThirdRowY(PictureViewerScreen screen) {
        return screen.thirdRowY;
    }
}
