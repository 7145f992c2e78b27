package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class NoObserversOkAction
    implements Action
{

    NoObserversOkAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
    }
}
