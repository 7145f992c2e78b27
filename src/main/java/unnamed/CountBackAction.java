package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class CountBackAction
    implements Action
{

    CountBackAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
    }
}
