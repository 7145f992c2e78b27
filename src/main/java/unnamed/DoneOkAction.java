package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class DoneOkAction
    implements Action
{

    DoneOkAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        // The flag is cleared before logging out, so a later OK does not log out again.
        if(Ui.passwordChanged)
        {
            // the password change is done: log in again with the new password
            Ui.passwordChanged = false;
            Client.getInstance().logout();
            Ui.showLogin();
        }
        else if(Ui.loginForm != null && Ui.getCurrentScreen() == Ui.loginForm && Ui.loginScreen != null)
        {
            // registered: back to the login form, filled in with the new account
            Ui.loginScreen.userField.setText(Ui.loginForm.nameField.getText());
            Ui.loginScreen.passwordField.setText(Ui.loginForm.passwordField.getText());
            // The name and password are copied from the registration form before it is closed.
            Ui.closeScreen(true);
        }
    }
}
