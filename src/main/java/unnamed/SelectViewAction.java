package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class SelectViewAction
    implements Action
{

    SelectViewAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        Ui.selectView(Ui.selectedItem);
    }
}
