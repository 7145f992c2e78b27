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
        // not enough Ken: "Nap Ken", the top-up SMS (NapAction)
        Ui.closeDialog();
        new NapAction().run();
    }
}
