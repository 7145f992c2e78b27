package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class VipNoAction
    implements Action
{

    private final String contactName;

    VipNoAction(ChatScreenController controller, String contactName)
    {
        this.contactName = contactName;
    }

    public final void run()
    {
        Ui.dismissPopup();
        Client.getInstance().dismissItem(contactName);
    }
}
