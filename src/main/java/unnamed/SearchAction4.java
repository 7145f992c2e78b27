package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class SearchAction4
    implements Action
{

    private final String query;

    SearchAction4(ChatScreenController controller, String query)
    {
        this.query = query;
    }

    public final void run()
    {
        Ui.dismissPopup();
        Ui.showBusy();
        Client.getInstance().search(query);
    }
}
