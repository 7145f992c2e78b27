package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class LogoutAction3
    implements Action
{

    LogoutAction3(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        Ui.showBusy();
        Client.getInstance().logout();
    }
}
