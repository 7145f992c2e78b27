package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class ResetStateAction2
    implements Action
{

    ResetStateAction2(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.resetAll();
        Ui.dismissPopup();
    }
}
