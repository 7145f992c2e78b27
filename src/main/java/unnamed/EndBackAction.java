package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class EndBackAction
    implements Action
{

    EndBackAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        // Only the popup is closed. The session and the screen stay as they are.
        Ui.dismissPopup();
    }
}
