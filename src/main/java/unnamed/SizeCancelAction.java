package unnamed;

final class SizeCancelAction
    implements Action
{

    SizeCancelAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        // Clearing downloading marks the transfer as stopped; no further chunk is requested.
        AppController.getInstance().downloading = false;
    }
}
