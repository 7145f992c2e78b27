package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class PriorityOneOkAction
    implements Action
{

    PriorityOneOkAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        Ui.showHome();
    }
}
