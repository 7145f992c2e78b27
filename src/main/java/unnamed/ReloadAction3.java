package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class ReloadAction3
    implements Action
{

    ReloadAction3(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        Ui.showBusy();
        Client.getInstance().reload();
    }
}
