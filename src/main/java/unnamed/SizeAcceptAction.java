package unnamed;

final class SizeAcceptAction
    implements Action
{

    SizeAcceptAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        // accept the large download and let it continue
        Ui.dismissPopup();
        Ui.showProgress(Strings.getInstance().loadingMessage);
        // The download continues from chunk 0 once the popup is dismissed and the progress screen
        // is shown.
        AppController.getInstance().requestMediaChunk(0);
    }
}
