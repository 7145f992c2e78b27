package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class Code40OkAction
    implements Action
{

    Code40OkAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.closeDialog();
    }
}
