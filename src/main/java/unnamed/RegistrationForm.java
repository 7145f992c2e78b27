/*
 * Scrollable registration screen built from custom widgets: six text inputs, a date item, a
 * three-option choice list, a picture and a submit button. The constructor creates and registers
 * the widgets, and updateLayout stacks them vertically starting from scrollOffset. The button and
 * the Submit menu entry share one SubmitRegistrationAction. That action calls validateForm and
 * reads the public fields only if validation passes. The choice list's listener keeps genderValue
 * in step with the selection.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class RegistrationForm extends ScrollPanel {
    public TextInput nameField;
    public TextInput emailField;
    public TextInput passwordField;
    private TextInput confirmPasswordField;
    public TextInput addressField;
    public TextInput countryField;
    public DateItem ageField;
    private CompoList genderChoice;
    /**
     * Starts at 0 to match the first option, which the constructor selects; GenderChangeAction
     * updates it after that.
     */
    private byte genderValue;
    private PictureItem imageItem;
    /**
     * Width shared by the text inputs: five sixths of the panel, centred by an x offset of (width
     * - fieldWidth) / 2. For example, width 240 gives fieldWidth 200 at x 20.
     */
    private int fieldWidth;
    private ButtonItem submitButton;
    private Action submitAction;
    private Command2 closeCommand;
    private Command2 submitCommand;
    
    public RegistrationForm(final Image image) {
        this.genderValue = 0;
        // Every widget below is given this same colorIndex.
        this.colorIndex = 76;
        this.fieldWidth = this.width * 5 / 6;
        (this.nameField = new TextInput(Strings.get().nameLabel, "", (this.width - this.fieldWidth) / 2, 0, this.fieldWidth, 0)).setHint(Strings.get().credentialHint);
        this.nameField.setMaxLength(40);
        this.nameField.setEditable(false);
        this.nameField.colorIndex = this.colorIndex;
        this.addWidget(this.nameField);
        (this.emailField = new TextInput(Strings.get().emailLabel, "", (this.width - this.fieldWidth) / 2, 0, this.fieldWidth, 0)).setHint(Strings.get().emailHint);
        this.emailField.setMaxLength(32);
        this.emailField.colorIndex = this.colorIndex;
        this.addWidget(this.emailField);
        (this.passwordField = new TextInput(Strings.get().passwordLabel, "", (this.width - this.fieldWidth) / 2, 0, this.fieldWidth, 2)).setHint(Strings.get().credentialHint);
        this.passwordField.setMaxLength(32);
        this.passwordField.colorIndex = this.colorIndex;
        this.addWidget(this.passwordField);
        (this.confirmPasswordField = new TextInput(Strings.get().confirmPasswordLabel, "", (this.width - this.fieldWidth) / 2, 0, this.fieldWidth, 2)).setHint(Strings.get().confirmPasswordHint);
        this.confirmPasswordField.setMaxLength(32);
        this.confirmPasswordField.colorIndex = this.colorIndex;
        this.addWidget(this.confirmPasswordField);
        (this.addressField = new TextInput(Strings.get().addressLabel, "", (this.width - this.fieldWidth) / 2, 0, this.fieldWidth, 1)).setHint(Strings.get().addressHint);
        this.addressField.setMaxLength(14);
        this.addressField.colorIndex = this.colorIndex;
        this.addWidget(this.addressField);
        this.ageField = new DateItem(Strings.get().ageLabel, (this.width - this.fieldWidth) / 2, 0);
        (this.genderChoice = new CompoList(Strings.get().genderLabel, new String[] { Strings.get().firstGenderOption, Strings.get().secondGenderOption, Strings.get().otherGenderOption }, 10, 100)).select(0, false);
        this.genderChoice.posX = (this.width - this.fieldWidth) / 2;
        // First position, just under the date item. updateLayout recomputes it, and layoutEntries
        // is called after each move of the list.
        this.genderChoice.posY = this.ageField.posY + this.ageField.height + 5;
        this.genderChoice.layoutEntries();
        this.genderChoice.listener = new GenderChangeAction(this);
        (this.imageItem = new PictureItem(image, (this.width - image.getWidth()) / 2, 0)).colorIndex = this.colorIndex;
        this.ageField.colorIndex = this.colorIndex;
        this.addWidget(this.imageItem);
        this.addWidget(this.ageField);
        this.addWidget(this.genderChoice);
        (this.countryField = new TextInput(Strings.get().countryLabel, "", (this.width - this.fieldWidth) / 2, 0, this.fieldWidth, 1)).setHint(Strings.get().countryHint);
        this.countryField.setMaxLength(10);
        this.countryField.colorIndex = this.colorIndex;
        this.addWidget(this.countryField);
        // One action instance is shared by the button and the Submit menu entry, so both run the
        // same validation.
        this.submitAction = new SubmitRegistrationAction(this);
        (this.submitButton = new ButtonItem(Strings.get().submitLabel, this.submitAction, (this.width - 100) / 2, 0, 100, TextLayout.mainFont.getHeight() + 6)).colorIndex = this.colorIndex;
        this.addWidget(this.submitButton);
        // Lays out once so that submitButton.posY is known before minOffset is derived from it.
        this.updateLayout();
        // Lets the panel scroll until the button and two lines of text clear the bottom. For
        // example, screen 320, button at 600 and 20 tall, font 16: 320 - (620 + 32) = -332.
        this.minOffset = Ui.screenHeight - (this.submitButton.posY + this.submitButton.height + 2 * TextLayout.mainFont.getHeight());
        this.closeCommand = new Command2(Strings.get().closeLabel, new CloseRegistrationAction(this));
        this.submitCommand = new Command2(Strings.get().submitLabel, this.submitAction);
        this.addMenuItem(this.submitCommand);
        this.addMenuItem(this.closeCommand);
        this.nameField.setFocused(true);
    }
    
    /**
     * Each widget's y is taken from the one above it, starting at scrollOffset, so a new offset
     * shifts the whole form. For example, with font 16 and edgeMargin 2, the email field sits 2 +
     * 32 + 4 = 38 below the name field.
     */
    protected final void updateLayout() {
        this.nameField.posY = this.scrollOffset + this.edgeMargin + this.itemSpacing;
        this.emailField.posY = this.nameField.posY + this.edgeMargin + 2 * TextLayout.mainFont.getHeight() + 4;
        this.passwordField.posY = this.emailField.posY + this.edgeMargin + 2 * TextLayout.mainFont.getHeight() + 4;
        this.confirmPasswordField.posY = this.passwordField.posY + this.edgeMargin + 2 * TextLayout.mainFont.getHeight() + 4;
        this.addressField.posY = this.confirmPasswordField.posY + this.edgeMargin + 2 * TextLayout.mainFont.getHeight() + 4;
        this.ageField.posY = this.addressField.posY + this.edgeMargin + 2 * TextLayout.mainFont.getHeight() + 4;
        this.genderChoice.posY = this.ageField.posY + this.edgeMargin + TextLayout.mainFont.getHeight() + 2;
        // Runs again after every change to the list's posY.
        this.genderChoice.layoutEntries();
        this.imageItem.posY = this.genderChoice.posY + this.edgeMargin + 3 * TextLayout.mainFont.getHeight() + 2;
        // Uses the picture's real height, so a taller image pushes the country field and the
        // button further down.
        this.countryField.posY = this.imageItem.posY + this.imageItem.image.getHeight() + 2 * TextLayout.mainFont.getHeight() + 4;
        this.submitButton.posY = this.countryField.posY + this.edgeMargin + TextLayout.mainFont.getHeight() + 1;
        this.updateIndicatorPos();
    }
    
    /**
     * Codes -1 and -2, the ones handleNavKey uses to move focus, go to keyPressed; all other codes
     * go to screenKeyReleased.
     */
    public final void keyReleased(final int n) {
        if (n != -1 && n != -2) {
            this.screenKeyReleased(n);
        }
        else {
            this.keyPressed(n);
        }
    }
    
    /**
     * Only the first focused widget is acted on. A focused CompoList gets every key, and for any
     * other widget only -1 and -2 move focus, to the previous or next widget. With no widget
     * focused, nothing happens.
     */
    protected final void handleNavKey(final int n) {
        for (int i = 0; i < this.widgets.length; ++i) {
            if (this.widgets[i].isFocused()) {
                if (this.widgets[i] instanceof CompoList || (n != -1 && n != -2)) {
                    this.forwardKey(n);
                    return;
                }
                if (n == -1) {
                    this.focusPrevious();
                    return;
                }
                if (n == -2) {
                    this.focusNext();
                    return;
                }
            }
        }
    }
    
    static CompoList getGenderChoice(final RegistrationForm registrationForm) {
        return registrationForm.genderChoice;
    }
    
    static void setGenderValue(final RegistrationForm registrationForm, final byte genderValue) {
        registrationForm.genderValue = genderValue;
    }
    
    /**
     * Runs the checks in a fixed order and stops at the first failure. A failure shows its alert,
     * focuses the offending field, calls snapEdgeItems and returns false. It returns true only
     * when every check passes.
     */
    static boolean validateForm(final RegistrationForm registrationForm) {
        for (int i = 0; i < registrationForm.widgets.length; ++i) {
            // Every TextInput widget is checked, so a TextInput added to the form becomes
            // mandatory. Text that trimSpaces reduces to nothing counts as blank.
            if (registrationForm.widgets[i] instanceof TextInput && TextLayout.trimSpaces(((TextInput)registrationForm.widgets[i]).getText()).length() == 0) {
                Ui.showAlert(Strings.get().emptyFieldAlert, 5);
                registrationForm.deselectAll();
                registrationForm.widgets[i].setFocused(true);
                registrationForm.snapEdgeItems();
                return false;
            }
        }
        // The name may not contain any of these characters; for example, "bob@x" fails here.
        for (int j = 0; j < ",?!\"-()@/:*+<=>;$%&".length(); ++j) {
            if (registrationForm.nameField.getText().indexOf(",?!\"-()@/:*+<=>;$%&".charAt(j)) >= 0) {
                Ui.showAlert(Strings.get().invalidCharsAlert, 5);
                registrationForm.deselectAll();
                registrationForm.nameField.setFocused(true);
                registrationForm.snapEdgeItems();
                return false;
            }
        }
        // The remaining name rules: no space, no leading or trailing underscore or dot, and no
        // leading digit. For example, "_bob", "bob." and "7bob" all fail.
        if (registrationForm.nameField.getText().indexOf(" ") >= 0) {
            Ui.showAlert(Strings.get().spaceInNameAlert, 5);
            registrationForm.deselectAll();
            registrationForm.nameField.setFocused(true);
            registrationForm.snapEdgeItems();
            return false;
        }
        if (registrationForm.nameField.getText().startsWith("_") || registrationForm.nameField.getText().startsWith(".")) {
            Ui.showAlert(Strings.get().invalidNameStartAlert, 5);
            registrationForm.deselectAll();
            registrationForm.nameField.setFocused(true);
            registrationForm.snapEdgeItems();
            return false;
        }
        if (registrationForm.nameField.getText().endsWith("_") || registrationForm.nameField.getText().endsWith(".")) {
            Ui.showAlert(Strings.get().invalidNameEndAlert, 5);
            registrationForm.deselectAll();
            registrationForm.nameField.setFocused(true);
            registrationForm.snapEdgeItems();
            return false;
        }
        for (int k = 0; k < "0123456789".length(); ++k) {
            if (registrationForm.nameField.getText().startsWith(String.valueOf("0123456789".charAt(k)))) {
                Ui.showAlert(Strings.get().invalidNameStartAlert, 5);
                registrationForm.deselectAll();
                registrationForm.nameField.setFocused(true);
                registrationForm.snapEdgeItems();
                return false;
            }
        }
        // The password must be at least 6 characters, counted as typed, so "abc12" fails.
        if (registrationForm.passwordField.getText().length() < 6) {
            Ui.showAlert(Strings.get().passwordTooShortAlert, 5);
            registrationForm.deselectAll();
            registrationForm.passwordField.setFocused(true);
            registrationForm.snapEdgeItems();
            return false;
        }
        // The confirmation must match exactly. On a mismatch the password field gets focus, not
        // the confirmation field.
        if (!registrationForm.passwordField.getText().equals(registrationForm.confirmPasswordField.getText())) {
            Ui.showAlert(Strings.get().passwordMismatchAlert, 5);
            registrationForm.deselectAll();
            registrationForm.passwordField.setFocused(true);
            registrationForm.snapEdgeItems();
            return false;
        }
        return true;
    }
    
    static byte getGenderValue(final RegistrationForm registrationForm) {
        return registrationForm.genderValue;
    }
}
