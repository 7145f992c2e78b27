package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class VideoUploadOkAction
    implements Action
{

    VideoUploadOkAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        if(Ui.videoRecorder != null)
        {
            Ui.videoRecorder.close();
            Ui.videoRecorder = null;
        }
        Ui.showHome();
    }
}
