package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class ReloadListAction
    implements Action
{

    ReloadListAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        Ui.showBusy();
        Client.getInstance().loadFolder(Ui.selectedItem);
    }
}
