package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class Code14ConfirmAction
    implements Action
{

    Code14ConfirmAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.closeDialog();
        Ui.showProgress(Strings.getInstance().loadingMessage);
        Client.getInstance().startSession();
    }
}
