package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class SizeCancelAction
    implements Action
{

    SizeCancelAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        AppController.getInstance().downloading = false;
    }
}
