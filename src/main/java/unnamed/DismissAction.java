package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class DismissAction
    implements Action
{

    DismissAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
    }
}
