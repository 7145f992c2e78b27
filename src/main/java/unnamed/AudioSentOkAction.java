package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class AudioSentOkAction
    implements Action
{

    AudioSentOkAction(ChatScreenController controller)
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
    }
}
