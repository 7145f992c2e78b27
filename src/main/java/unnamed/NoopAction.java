package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class NoopAction
    implements Action
{

    NoopAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
    }
}
