/*
 * Menu action that closes the current screen by calling Ui.closeScreen(true).
 */
package unnamed;

final class CloseRegistrationAction implements Action
{
    CloseRegistrationAction(final RegistrationForm registrationForm) {
    }
    
    public final void run() {
        Ui.closeScreen(true);
    }
}
