package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class Code39ConfirmAction
    implements Action
{

    Code39ConfirmAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        // not enough Ken: open the Ken top-up help page
        Ui.closeDialog();
        AppController.getInstance().openUrl("ola/help/2010/07/olaken2");
    }
}
