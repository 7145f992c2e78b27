package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class RemoveContactAction
    implements Action
{

    private final String contactName;

    RemoveContactAction(ChatScreenController controller, String contactName)
    {
        this.contactName = contactName;
    }

    public final void run()
    {
        Client.getInstance().removeContact(contactName);
        Ui.dismissPopup();
    }
}
