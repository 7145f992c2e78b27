package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class IncomingFileAcceptAction
    implements Action
{

    private final AnsiCode code;

    IncomingFileAcceptAction(ChatScreenController controller, AnsiCode code)
    {
        this.code = code;
    }

    public final void run()
    {
        Ui.dismissPopup();
        if(code.kind == 1)
            CameraScreen.fileName = code.fileName;
        Client.getInstance().openItem(code.fileName);
    }
}
