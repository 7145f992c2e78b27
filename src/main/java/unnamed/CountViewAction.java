package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class CountViewAction
    implements Action
{

    CountViewAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        Ui.selectView(Ui.selectedItem);
    }
}
