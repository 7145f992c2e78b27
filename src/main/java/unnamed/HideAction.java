package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class HideAction
    implements Action
{

    HideAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
    }
}
