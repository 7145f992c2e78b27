package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class ClearStatsAction
    implements Action
{

    ClearStatsAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        Preferences.getInstance().clear();
        Ui.refreshDisplay();
    }
}
