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
        if(Ui.passwordChanged)
        {
            // the password change is done: log in again with the new password
            Ui.passwordChanged = false;
            Client.getInstance().logout();
            Ui.showLogin();
        }
    }
}
