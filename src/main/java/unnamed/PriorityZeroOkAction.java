package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class PriorityZeroOkAction
    implements Action
{

    PriorityZeroOkAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        // the session was reset (AppController.reset()): back to the login screen
        Ui.dismissPopup();
        Ui.showLogin();
    }
}
