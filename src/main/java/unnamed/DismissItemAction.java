package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class DismissItemAction
    implements Action
{

    private final String contactName;

    DismissItemAction(ChatScreenController controller, String contactName)
    {
        this.contactName = contactName;
    }

    public final void run()
    {
        Ui.dismissPopup();
        Client.getInstance().dismissItem(contactName);
    }
}
