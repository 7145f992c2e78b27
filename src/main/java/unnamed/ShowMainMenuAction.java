package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class ShowMainMenuAction
    implements Action
{

    ShowMainMenuAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        Ui.showBusy();
        Ui.resetState();
        Ui.setMenuVisible(true);
        Ui.showScreen();
    }
}
