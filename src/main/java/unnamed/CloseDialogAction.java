package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class CloseDialogAction
    implements Action
{

    CloseDialogAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
    }
}
