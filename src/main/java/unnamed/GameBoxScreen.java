package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * The "gameBox" tab: the egg-smashing game ("dap trung").
 */
public final class GameBoxScreen extends Screen {

    private int columns;
    private int selectedIndex = 0;
    private int originX = 0;
    private int originY = 0;
    private int[] eggs;
    private ButtonItem dialog2;
    private int peckTimer = 0;
    private boolean pecked = false;
    private int hatchedCount = 0;
    private Command2 helpCommand;
    private Command2 hatchCommand;
    private Command2 closeCommand;
    private Command2 shareCommand;
    private static boolean firstRun = true;
    private String playerName = null;
    private String message = null;
    private int messageDelay = 0;
    private boolean initialized = false;
    private static Random random = new Random();

    /**
     * @param avatar the server's game-box signature (login reply, tag 217); the egg game itself does not use it
     */
    public GameBoxScreen(String avatar) {
        hatchCommand = new Command2(Strings.getInstance().helpLabel, new HelpLinkAction(this));
        addMenuItem(hatchCommand);
        closeCommand = new Command2(Strings.getInstance().joinLabel, new ChatJoinAction(this));
        addMenuItem(closeCommand);
        shareCommand = new Command2(Strings.getInstance().resetLabel, new ResetAction(this));
        shareCommand.enabled = false;
        addMenuItem(shareCommand);
        helpCommand = new Command2(Strings.getInstance().clearLabel, new ClearInputAction(this));
        addMenuItem(helpCommand);
        initGame();
    }

    public void onResize(int newWidth, int newHeight) {
        // Each egg takes a 32-pixel column. On a screen 176 wide, (176 - 5) / 32 = 5 columns,
        // capped by the number of eggs held.
        columns = (Ui.screenWidth - 5) / 32;
        if (columns > Ui.eggCount) {
            columns = Ui.eggCount;
        }
        // Centres the row. columns << 5 is columns * 32, so 5 columns at width 176 give originX 8.
        originX = (width - (columns << 5)) / 2;
        originY = (height - 30) / 2;
    }

    private void initGame() {
        random.setSeed(System.currentTimeMillis());
        initialized = false;
        columns = (Ui.screenWidth - 5) / 32;
        if (columns > Ui.eggCount) {
            columns = Ui.eggCount;
        }
        originX = (width - (columns << 5)) / 2;
        originY = (height - 30) / 2;
        // With no eggs, columns is 0: eggs is not created and the button is not added, and
        // paintBody shows the empty state.
        if (columns > 0) {
            eggs = new int[columns];
            for (int i = 0; i < eggs.length; i++) {
                eggs[i] = 0;
            }
        }
        clearWidgets();
        // The button is created only once and is re-added on each restart.
        if (dialog2 == null) {
            dialog2 = new ButtonItem(Strings.getInstance().hatchLabel,
                    new HatchAction(this), width / 2 - 50, height * 3 / 4 - 15, 100, TextLayout.largeFont.getHeight() + 10);
        }
        if (columns > 0) {
            initialized = true;
            addWidget(dialog2);
            dialog2.setFocused(true);
        }
        selectedIndex = 0;
    }

    protected void paintBody(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, width, height);
        if (columns == 0) {
            g.drawRegion(Ui.spriteSheet, 48, 0, 33, 30, 0,
                    width / 2 - 15, height / 2 - 30, 0);
            TextLayout.mainFont.drawString(g, Strings.getInstance().noSlotsText, width / 2, height / 2, 1);
            return;
        }
        for (int i = 0; i < eggs.length; i++) {
            // State 0 draws a whole egg. States 1 and 2 draw the broken one, and 2 adds a sprite
            // above it.
            if (eggs[i] == 0) {
                g.drawRegion(Ui.spriteSheet, 20, 0, 28, 30, 0,
                        originX + (i << 5), originY, 0);
            } else {
                if (eggs[i] == 2) {
                    g.drawRegion(Ui.spriteSheet, 0, 0, 20, 30, 0,
                            originX + (i << 5) + 5, originY - 3, 0);
                }
                g.drawRegion(Ui.spriteSheet, 48, 0, 33, 30, 0,
                        originX + (i << 5) - 3, originY + 8, 0);
            }
        }
        // Ticks 1 and 7 or later use the raised sprite, ticks 2-3 use a lower one, and ticks 4-6
        // use a different sprite.
        if (peckTimer > 0) {
            if (peckTimer < 2 || peckTimer > 6) {
                g.drawRegion(Ui.spriteSheet, 107, 0, 24, 24, 0, originX + (selectedIndex << 5) + 6, originY - 25, 0);
            } else if (peckTimer < 4) {
                g.drawRegion(Ui.spriteSheet, 107, 0, 24, 24, 0, originX + (selectedIndex << 5) + 6, originY - 21, 0);
            } else {
                g.drawRegion(Ui.spriteSheet, 81, 0, 26, 24, 0, originX + (selectedIndex << 5) + 6, originY - 5, 0);
            }
        } else {
            if (!firstRun) {
                // When idle, the sprite shifts by one pixel every 4 frames.
                if ((frameCount / 4) % 2 == 0) {
                    g.drawRegion(Ui.spriteSheet, 107, 0, 24, 24, 0, originX + (selectedIndex << 5) + 6, originY - 19, 0);
                } else {
                    g.drawRegion(Ui.spriteSheet, 107, 0, 24, 24, 0, originX + (selectedIndex << 5) + 6, originY - 18, 0);
                }
            } else {
                // On the first run, the icon 12 from the end is drawn at the egg instead.
                if ((frameCount / 4) % 2 == 0) {
                    Emoticons.drawIcon(g, -12, originX + (selectedIndex << 5) + 9, originY + 20, 0);
                } else {
                    Emoticons.drawIcon(g, -12, originX + (selectedIndex << 5) + 9, originY + 22, 0);
                }
            }
        }
        TextLayout.mainFont.setColor(0);
        // The score shows the eggs left, not the ones broken.
        TextLayout.mainFont.drawString(g, Strings.getInstance().scoreLabel + ": " + Ui.eggCount, width / 2, y + height / 4, 1);
    }

    public void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        // Selection is locked while a peck animates or a result dialog is pending.
        if (columns == 0 || peckTimer > 0 || messageDelay > 0) {
            return;
        }
        if (keyCode == -3) {
            // Adding columns before subtracting keeps the value non-negative, so moving left from
            // 0 wraps to the last egg.
            selectedIndex = (selectedIndex + columns - 1) % columns;
        } else if (keyCode == -4) {
            selectedIndex = (selectedIndex + 1) % columns;
        }
    }

    public void keyReleased(int keyCode) {
        keyPressed(keyCode);
    }

    public void handlePointer(int x, int y) {
        super.handlePointer(x, y);
        if (columns == 0 || peckTimer > 0 || messageDelay > 0) {
            return;
        }
        // The hit area spans all egg columns, from 10 pixels above originY to 40 below it. x picks
        // the 32-pixel column.
        if (x >= originX && x < originX + (columns << 5) && y >= originY - 10 && y <= originY + 40) {
            selectedIndex = (x - originX) / 32;
        }
    }

    protected void onTick() {
        super.onTick();
        refresh();
        if (peckTimer > 0) {
            peckTimer++;
            // Once the animation ends, the egg breaks only if setPlayer has set pecked. Otherwise
            // the animation restarts at 1 until that happens.
            if (peckTimer > 6 && eggs[selectedIndex] == 0) {
                if (pecked) {
                    if (playerName == null || playerName.length() <= 0) {
                        // No name gives an ordinary broken egg (1). A name marks the egg 2 and
                        // starts the dialog delay.
                        eggs[selectedIndex] = 1;
                    } else {
                        eggs[selectedIndex] = 2;
                        messageDelay = 1;
                    }
                    // The spent egg is taken from the stored count and saved at once.
                    Ui.eggCount--;
                    Preferences.getInstance().save();
                    hatchedCount++;
                    peckTimer = 0;
                } else {
                    peckTimer = 1;
                }
                // When as many eggs have broken as there are columns, the button turns into
                // "done".
                if (hatchedCount >= columns) {
                    dialog2.label = Strings.getInstance().doneLabel;
                }
            }
        }
        if (messageDelay > 0) {
            messageDelay++;
            // About 20 ticks pass before the result dialog opens.
            if (messageDelay > 20) {
                messageDelay = 0;
                if (playerName == null || playerName.length() == 0) {
                    Ui.showDialog(Strings.getInstance().promptTitle + " " + "1 tr\u1ee9ng Ola",
                            Strings.getInstance().confirmLabel,
                            new AddOneAction(this), 1);
                } else {
                    int image = 19;
                    // "e" is the name setPlayer gives the local bonus, which gets a different
                    // dialog image.
                    if (playerName.equals("e")) {
                        image = 1;
                    }
                    Action[] claimAction = new Action[]{new ClaimAction(this), Ui.cancelAction};
                    String[] labels = new String[]{Strings.getInstance().confirmLabel, Strings.getInstance().cancelLabel};
                    Ui.showDialog(Strings.getInstance().promptTitle + " " + message, labels, claimAction,
                            image);
                }
            }
        }
    }

    public void setPlayer(String message, String name) {
        playerName = name;
        this.message = message;
        if (playerName == null || playerName.length() == 0) {
            // Negation leaves Integer.MIN_VALUE negative. Its % 10 is then negative and never
            // matches the clock digit.
            int i = random.nextInt();
            if (i < 0) {
                i = -i;
            }
            // There is about a one-in-ten chance, when the clock and the random number end in the
            // same digit and fewer than 100 eggs are held, of granting the bonus locally.
            if (System.currentTimeMillis() % 10 == i % 10 && Ui.eggCount < 100) {
                playerName = "e";
                this.message = "10 tr\u1ee9ng Ola";
            }
        }
        // Marks the result as arrived, so onTick can break the egg.
        pecked = true;
    }

    public void hideDialog() {
        // Clearing pecked and the timer stops the animation without breaking the egg.
        pecked = false;
        peckTimer = 0;
    }

    public void getFocused() {
        // Rebuilds only while no game is set up, for example after a start with no eggs.
        if (!initialized) {
            initGame();
        }
    }

    // Accessors used by the action classes.
    static void clearPlayerName(GameBoxScreen screen, String value) {
        screen.playerName = null;
    }

    static ButtonItem getDialog(GameBoxScreen screen) {
        return screen.dialog2;
    }

    static boolean isFirstRun() {
        return firstRun;
    }

    static void disableFirstRun(boolean value) {
        firstRun = false;
    }

    static int[] getEggs(GameBoxScreen screen) {
        return screen.eggs;
    }

    static int getSelectedIndex(GameBoxScreen screen) {
        return screen.selectedIndex;
    }

    static int getPeckTimer(GameBoxScreen screen) {
        return screen.peckTimer;
    }

    static void clearPecked(GameBoxScreen screen, boolean value) {
        screen.pecked = false;
    }

    static void clearMessage(GameBoxScreen screen, String value) {
        screen.message = null;
    }

    static void startPeck(GameBoxScreen screen, int value) {
        screen.peckTimer = 1;
    }

    static int getMessageDelay(GameBoxScreen screen) {
        return screen.messageDelay;
    }

    static void restartGame(GameBoxScreen screen) {
        screen.initGame();
    }

    static void resetHatched(GameBoxScreen screen, int value) {
        screen.hatchedCount = 0;
    }

    static String getPlayerName(GameBoxScreen screen) {
        return screen.playerName;
    }
}
