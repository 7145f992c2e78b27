package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class HideScreenAction
    implements Action
{

    HideScreenAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
    }
}
