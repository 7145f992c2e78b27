/*
 * Builds and runs the account login screen in one of two modes, 0 or 1, chosen by the constructor
 * argument. Two TextInputs and two CheckBoxItems are prefilled from Preferences.values, registered
 * as widgets and slid in from off-screen by layoutFields. The constructor also builds the menu
 * commands, and some of them go into static fields that RefreshLayoutAction and
 * RefreshLayoutWideAction read when they open their popups. SaveAccountAction later reads the text
 * fields directly and the toggles through the static accessors at the end. onResize reruns the
 * same geometry when the screen size changes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AccountSettingsScreen
extends Screen {
    /**
     * Repeats the constructor's geometry. The column is 7/8 of the screen width, capped at 200 px
     * and centred. The block of rows (six font heights plus 27 px of gaps) is centred vertically,
     * then pushed down by half of topOffset. With screenHeight 320, font height 15 and topOffset
     * 32, the first row lands at (320 - 90 - 27) / 2 + 16 = 117.
     */
    public final void onResize(int n, int n2) {
        int n3;
        if ((n3 = 7 * Ui.screenWidth / 8) > 200) {
            n3 = 200;
        }
        int n4 = (this.width - n3) / 2;
        int n5 = (Ui.screenHeight - 6 * TextLayout.mainFont.height() - 27) / 2 + this.topOffset / 2;
        this.userField.posY = n5;
        // These row offsets must match the constructor's. The last row, at 5 heights plus 27, plus
        // its own height gives the 6h + 27 block used for centring.
        this.passwordField.posY = n5 + 2 * TextLayout.mainFont.height() + 15;
        this.olaToggle.posY = n5 + 4 * TextLayout.mainFont.height() + 20;
        this.yahooToggle.posY = n5 + 5 * TextLayout.mainFont.height() + 27;
        // layoutFields puts posX off-screen again, so in mode 0 a resize replays the slide-in
        // animation.
        this.layoutFields(n4);
    }

    /**
     * 0 selects the first set of Preferences slots and the full menu; any other value takes the
     * else branches and reads the second set.
     */
    public AccountSettingsScreen(byte screenMode) {
        // The field stays 0 until every widget exists. It is assigned just before layoutFields,
        // which reads it.
        this.screenMode = 0;
        this.topOffset = 0;
        this.rowHeight = TextLayout.mainFont.height() + 5;
        this.title = Strings.getInstance().accountTitle;
        // topOffset follows the global TextLayout.screenMode, not the argument: 18 for 1, 32 for
        // 0, and 0 otherwise.
        if (TextLayout.screenMode == 1) {
            this.topOffset = 18;
        } else if (TextLayout.screenMode == 0) {
            this.topOffset = 32;
        }
        this.colorIndex = 75;
        int n = 7 * Ui.screenWidth / 8;
        if (n > 200) {
            n = 200;
        }
        int n2 = (Ui.screenHeight - 6 * TextLayout.mainFont.height() - 27) / 2 + this.topOffset / 2;
        int n3 = (this.width - n) / 2;
        if (screenMode == 0) {
            // values[1] is where SaveAccountAction stores the mode 0 user name; it is shown
            // lower-cased, and a null stays null.
            String string = Preferences.values[1];
            if (string != null) {
                string = string.toLowerCase();
            }
            this.userField = new TextInput(Strings.getInstance().userLabel, string, n3 + Ui.screenWidth, n2, n, 0);
            this.userField.setLabel(String.valueOf(Strings.getInstance().addTitle) + " Ola");
        } else {
            String string = Preferences.values[4];
            if (string != null) {
                string = string.toLowerCase();
            }
            // Mode 1 prefills from values[4] only when values[7] still matches the current
            // Ui.yahooId; otherwise the field starts empty. A mode 1 save writes Ui.yahooId into
            // values[7], and each mode 0 save sets Ui.yahooId to its user name.
            this.userField = Ui.yahooId.equals(Preferences.values[7]) ? new TextInput(Strings.getInstance().userLabel, string, n3 + Ui.screenWidth, n2, n, 0) : new TextInput(Strings.getInstance().userLabel, "", n3 + Ui.screenWidth, n2, n, 0);
            this.userField.setLabel(String.valueOf(Strings.getInstance().addTitle) + " Yahoo");
        }
        this.userField.setEditable(false);
        this.addWidget(this.userField);
        this.userField.colorIndex = this.colorIndex;
        this.userField.setFocused(true);
        if (screenMode == 0) {
            this.passwordField = new TextInput(Strings.getInstance().secondLabel, Preferences.values[2], n3 + 2 * Ui.screenWidth, n2 + 2 * TextLayout.mainFont.height() + 15, n, 2);
            this.passwordField.setLabel(String.valueOf(Strings.getInstance().editTitle) + " Ola");
        } else {
            this.passwordField = Ui.yahooId.equals(Preferences.values[7]) ? new TextInput(Strings.getInstance().secondLabel, Preferences.values[5], n3 + 2 * Ui.screenWidth, n2 + 2 * TextLayout.mainFont.height() + 15, n, 2) : new TextInput(Strings.getInstance().secondLabel, "", n3 + 2 * Ui.screenWidth, n2 + 2 * TextLayout.mainFont.height() + 15, n, 2);
            this.passwordField.setLabel(String.valueOf(Strings.getInstance().editTitle) + " Yahoo");
        }
        this.passwordField.colorIndex = this.colorIndex;
        this.addWidget(this.passwordField);
        this.olaToggle = new CheckBoxItem(Strings.getInstance().olaToggleLabel);
        this.yahooToggle = new CheckBoxItem(Strings.getInstance().yahooToggleLabel);
        // These starting X positions are overwritten by layoutFields at the end of the
        // constructor.
        this.olaToggle.posX = n3 + 3 * Ui.screenWidth;
        this.olaToggle.posY = n2 + 4 * TextLayout.mainFont.height() + 20;
        if (screenMode == 0) {
            // The first toggle is checked unless its stored flag is exactly "0"; mode 1 reads
            // values[9] instead of values[0].
            if (Preferences.values[0].equals("0")) {
                this.olaToggle.checked = false;
            } else {
                this.olaToggle.checked = true;
            }
        } else if (Preferences.values[9].equals("0")) {
            this.olaToggle.checked = false;
        } else {
            this.olaToggle.checked = true;
        }
        this.olaToggle.colorIndex = this.colorIndex;
        this.yahooToggle.posX = n3 + 4 * Ui.screenWidth;
        this.yahooToggle.posY = n2 + 5 * TextLayout.mainFont.height() + 27;
        if (screenMode == 0) {
            // The second toggle needs the flag "1". In mode 1 it also needs the same owner match
            // as the prefilled fields.
            if (Preferences.values[3].equals("1")) {
                this.yahooToggle.checked = true;
            } else {
                this.yahooToggle.checked = false;
            }
        } else if (Preferences.values[6].equals("1") && Ui.yahooId.equals(Preferences.values[7])) {
            this.yahooToggle.checked = true;
        } else {
            this.yahooToggle.checked = false;
        }
        this.yahooToggle.colorIndex = this.colorIndex;
        this.addWidget(this.olaToggle);
        this.addWidget(this.yahooToggle);
        this.screenMode = screenMode;
        // yahooIcon is still null here, so every mode 1 screen loads the image. A load failure is
        // swallowed and leaves the field null.
        if (screenMode == 1 && this.yahooIcon == null) {
            this.userField.setTitle(Strings.getInstance().yahooUserLabel);
            try {
                this.yahooIcon = Ui.loadImage(this.getClass(), "yahooicon", 828);
            }
            catch (Throwable throwable) {
            }
        } else {
            this.userField.setTitle(Strings.getInstance().userLabel);
        }
        // SaveAccountAction captures this screen and its mode; the mode decides which Preferences
        // slots it writes.
        this.saveCommand = new Command2(Strings.getInstance().loginLabel, new SaveAccountAction(this, screenMode));
        this.addMenuItem(this.saveCommand);
        if (screenMode == 0) {
            this.helpCommand = new Command2(Strings.getInstance().optionsLabel, new OpenOptionsAction(this));
            this.addMenuItem(this.helpCommand);
            this.addMenuItem(new Command2(Strings.getInstance().registerTitle, Ui.registerAction));
        }
        if (screenMode == 0) {
            // Only a mode 0 screen rebuilds these two static commands. RefreshLayoutAction reads
            // them from the static fields, so a later mode 1 screen leaves the earlier ones in
            // place.
            AccountSettingsScreen.moveUpCommand = new Command2(Strings.getInstance().setPinLabel, new SetPinAction(this));
            AccountSettingsScreen.moveDownCommand = new Command2(Strings.getInstance().xtLabel, new XtMenuAction(this));
            this.refreshCommand = new Command2(Strings.getInstance().refreshLabel, new RefreshLayoutAction(this));
            this.refreshCommand.enabled = false;
            this.addMenuItem(this.refreshCommand);
        }
        if (screenMode == 0) {
            // okCommand exists only in mode 0, where RefreshLayoutWideAction is also created, so
            // getOkCommand is non-null when that popup builds its list.
            this.okCommand = new Command2(Strings.getInstance().closeLabel, Ui.closeAction);
        }
        // Screens of either mode rebuild these shared commands. RefreshLayoutWideAction takes
        // logoutCommand, editCommand and removeCommand from these fields.
        AccountSettingsScreen.logoutCommand = new Command2(Strings.getInstance().logoutLabel, new ConfirmActionMenu(this));
        AccountSettingsScreen.editCommand = new Command2(Strings.getInstance().aboutLabel, new OpenAboutAction(this));
        AccountSettingsScreen.removeCommand = new Command2(Strings.getInstance().menuLabel, new OpenMenuAction(this));
        if (screenMode == 0) {
            this.cancelCommand = new Command2(Strings.getInstance().refreshWideLabel, new RefreshLayoutWideAction(this));
            this.cancelCommand.enabled = false;
            this.addMenuItem(this.cancelCommand);
        }
        this.backCommand = new Command2(Strings.getInstance().exitLabel, Ui.exitAction);
        this.addMenuItem(this.backCommand);
        // In mode 0 this quits the MIDlet; otherwise it returns to the main screen.
        this.addMenuItem(new Command2(Strings.getInstance().quitLabel, new ExitOrBackAction(this, screenMode)));
        // This call must come after screenMode is assigned, because in mode 1 the widgets are
        // placed at their targets at once.
        this.layoutFields(n3);
    }

    /**
     * Gives each widget its final position: text inputs at the column edge n, toggles indented 4
     * px. Each start X is two screen widths to the right or left, alternating, so the widgets
     * slide in from both sides while animated is set. In mode 1 each start equals its target, so
     * nothing slides.
     */
    private void layoutFields(int n) {
        this.userField.posX = n + 2 * Ui.screenWidth;
        this.userField.targetX = n;
        this.userField.targetY = this.userField.posY;
        this.passwordField.posX = n - 2 * Ui.screenWidth;
        this.passwordField.targetX = n;
        this.passwordField.targetY = this.passwordField.posY;
        this.yahooToggle.posX = n + 2 * Ui.screenWidth;
        this.yahooToggle.targetX = n + 4;
        this.yahooToggle.targetY = this.yahooToggle.posY;
        this.olaToggle.posX = n - 2 * Ui.screenWidth;
        this.olaToggle.targetX = n + 4;
        this.olaToggle.targetY = this.olaToggle.posY;
        this.userField.animated = true;
        this.passwordField.animated = true;
        this.yahooToggle.animated = true;
        this.olaToggle.animated = true;
        if (this.screenMode == 1) {
            this.userField.posX = n;
            this.passwordField.posX = n;
            this.yahooToggle.posX = n + 4;
            this.olaToggle.posX = n + 4;
        }
    }

    /**
     * Drops the icon reference before the base class disposes the screen.
     */
    public final void dispose() {
        this.yahooIcon = null;
        super.dispose();
    }

    /**
     * Clears to white and draws the shared background. In mode 1, unless TextLayout.screenMode is
     * 2, it then draws the icon with anchor 17 (Graphics.HCENTER | Graphics.TOP). The icon's top
     * sits one large-font height, one main-font height and 14 px above the user field.
     */
    protected final void paintBody(Graphics graphics) {
        graphics.setColor(0xFFFFFF);
        graphics.fillRect(0, 0, this.width, this.height);
        Ui.drawBackground(graphics, 0);
        if (this.screenMode == 1 && TextLayout.screenMode != 2) {
            graphics.drawImage(this.yahooIcon, this.x + this.width / 2, this.userField.posY - TextLayout.largeFont.height() - TextLayout.mainFont.height() - 14, 17);
        }
    }

    // state of a login in progress: the wait popup and its text
    public final boolean isMenuOpen() {
        return this.isSuspended();
    }

    /**
     * SaveAccountAction also sets the suspended state to true directly in mode 1, and
     * DisableAccountAction clears it when the confirmation is cancelled.
     */
    public final void setMenuOpen(boolean open) {
        this.setSuspended(open);
    }

    /**
     * statusText is a one-shot hand-off: it is copied into the title once, then cleared so later
     * ticks do not repaint for nothing.
     */
    protected final void onTick() {
        if (this.statusText != null) {
            this.title = this.statusText;
            this.statusText = null;
            this.invalidate();
        }
    }

    public final void resume() {
        super.resume();
        this.shown = true;
    }

    /**
     * shown is cleared before the base pause runs. In mode 1 with a user name entered, focus moves
     * to the second toggle, so that toggle is focused when the screen comes back.
     */
    public final void pause() {
        this.shown = false;
        super.pause();
        if (this.screenMode == 1 && this.userField.getText().length() > 0) {
            this.deselectAll();
            this.yahooToggle.setFocused(true);
        }
    }

    public byte screenMode;
    /**
     * True between resume and pause.
     */
    public boolean shown;
    /**
     * When non-null, onTick moves it into the title on the next tick.
     */
    public String statusText;
    public TextInput userField;
    public TextInput passwordField;
    private CheckBoxItem olaToggle;
    private CheckBoxItem yahooToggle;
    private int topOffset;
    private Image yahooIcon;
    /**
     * These static commands are shared by all instances and read by the popup actions.
     */
    public static Command2 editCommand;
    public static Command2 logoutCommand;
    public static Command2 moveUpCommand;
    public static Command2 moveDownCommand;
    public static Command2 removeCommand;
    private Command2 okCommand;
    private Command2 helpCommand;
    private Command2 saveCommand;
    private Command2 cancelCommand;
    private Command2 refreshCommand;
    private Command2 backCommand;
    /**
     * Height of one menu row, the main font height plus 5 px; the popup actions use it to place
     * their dialogs.
     */
    protected int rowHeight;

    /**
     * Static accessors let the action classes reach the private toggles and commands.
     */
    static CheckBoxItem getYahooToggle(AccountSettingsScreen accountSettingsScreen) {
        return accountSettingsScreen.yahooToggle;
    }

    static CheckBoxItem getOlaToggle(AccountSettingsScreen accountSettingsScreen) {
        return accountSettingsScreen.olaToggle;
    }

    static Command2 getOkCommand(AccountSettingsScreen accountSettingsScreen) {
        return accountSettingsScreen.okCommand;
    }
}
