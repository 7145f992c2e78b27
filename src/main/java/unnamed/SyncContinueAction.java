package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class SyncContinueAction
    implements Action
{

    SyncContinueAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        Ui.showProgress(Strings.getInstance().loadingMessage);
        Client.getInstance().reload();
    }
}
