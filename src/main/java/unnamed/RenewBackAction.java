package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class RenewBackAction
    implements Action
{

    RenewBackAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
    }
}
