/*
 * Listener for the registration form's choice list. It copies the selected index into the form's
 * stored gender byte. Indices 0 and 1 are stored as they are and any other index is stored as 3,
 * so picking the third option (index 2) stores 3, and 2 is never stored.
 */
package unnamed;

final class GenderChangeAction implements Action
{
    private RegistrationForm registrationForm;
    
    GenderChangeAction(final RegistrationForm registrationForm) {
        this.registrationForm = registrationForm;
    }
    
    public final void run() {
        switch (RegistrationForm.getGenderChoice(this.registrationForm).getSelectedIndex()) {
            case 0: {
                RegistrationForm.setGenderValue(this.registrationForm, (byte)0);
                break;
            }
            case 1: {
                RegistrationForm.setGenderValue(this.registrationForm, (byte)1);
                break;
            }
            default: {
                RegistrationForm.setGenderValue(this.registrationForm, (byte)3);
                break;
            }
        }
    }
}
