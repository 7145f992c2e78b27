package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class MediaUploadOkAction
    implements Action
{

    MediaUploadOkAction(ChatScreenController controller)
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
        if(Ui.videoRecorder != null)
        {
            Ui.videoRecorder.close();
            Ui.videoRecorder = null;
        }
        Ui.showHome();
    }
}
