package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class ToggleViewAction
    implements Action
{

    ToggleViewAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.showScreen();
        Ui.dismissPopup();
        Ui.refreshDisplay();
    }
}
