package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class SetModeAction
    implements Action
{

    SetModeAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        Ui.showBusy();
        Ui.view.setMode((short)1);
        Ui.refreshView();
        Ui.showScreen();
    }
}
