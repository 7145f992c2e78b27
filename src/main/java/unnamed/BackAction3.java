package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class BackAction3
    implements Action
{

    BackAction3(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
    }
}
