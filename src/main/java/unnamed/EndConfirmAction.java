package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class EndConfirmAction
    implements Action
{

    EndConfirmAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        // Disconnects after closing the popup, then returns to the login screen.
        Client.getInstance().disconnect();
        Ui.showLogin();
    }
}
