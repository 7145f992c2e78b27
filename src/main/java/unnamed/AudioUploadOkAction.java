package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class AudioUploadOkAction
    implements Action
{

    AudioUploadOkAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        if(Ui.audioRecorder != null)
        {
            Ui.audioRecorder.close();
            Ui.audioRecorder = null;
        }
        Ui.showHome();
    }
}
