package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class ShowDetailAction
    implements Action
{

    ShowDetailAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        Ui.showDetail(Ui.selectedItem);
    }
}
