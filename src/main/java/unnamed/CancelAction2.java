package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class CancelAction2
    implements Action
{

    CancelAction2(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
    }
}
