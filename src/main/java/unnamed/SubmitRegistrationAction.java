/*
 * Submit action shared by the registration button and menu entry. It first calls validateForm and
 * does nothing if that fails. Otherwise it shows a registering message and passes the fields to
 * the client's register call. The name is lower-cased, and the date item's milliseconds are boxed
 * as a Long.
 */
package unnamed;

final class SubmitRegistrationAction implements Action
{
    private RegistrationForm registrationForm;
    
    SubmitRegistrationAction(final RegistrationForm registrationForm) {
        this.registrationForm = registrationForm;
    }
    
    public final void run() {
        if (RegistrationForm.validateForm(this.registrationForm)) {
            Ui.showInfo(Strings.get().registeringMessage);
            Client.getInstance().register(this.registrationForm.nameField.getText().toLowerCase(), this.registrationForm.passwordField.getText(), this.registrationForm.emailField.getText(), this.registrationForm.addressField.getText(), new Long(this.registrationForm.ageField.getDateMillis()), this.registrationForm.countryField.getText(), RegistrationForm.getGenderValue(this.registrationForm));
        }
    }
}
