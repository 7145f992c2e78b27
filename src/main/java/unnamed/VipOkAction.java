package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class VipOkAction
    implements Action
{

    private final String query;

    VipOkAction(ChatScreenController controller, String query)
    {
        this.query = query;
    }

    public final void run()
    {
        Ui.dismissPopup();
        Client.getInstance().requestVip(query);
        Ui.showMessage(Strings.getInstance().vipActivatedText + " @" + query);
    }
}
