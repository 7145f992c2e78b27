package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class NoticeViewAction
    implements Action
{

    NoticeViewAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        Ui.showDetail(Ui.selectedItem);
    }
}
