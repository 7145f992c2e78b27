package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class ApplyOrderAction
    implements Action
{

    private final AnsiCode code;

    ApplyOrderAction(ChatScreenController controller, AnsiCode code)
    {
        this.code = code;
    }

    public final void run()
    {
        if(code.kind == 1)
        {
            CameraScreen.fileName = code.fileName;
            CameraScreen.timestamp = code.timestamp;
        }
        Ui.dismissPopup();
        Ui.setRefreshing(true);
        Settings.soundEnabled = true;
        Client.getInstance().openItem(code.fileName);
        MapScreen.messageTitle = String.valueOf(code.count);
    }
}
