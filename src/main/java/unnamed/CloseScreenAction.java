package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class CloseScreenAction
    implements Action
{

    CloseScreenAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
    }
}
