package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class NoticeBackAction
    implements Action
{

    NoticeBackAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
    }
}
