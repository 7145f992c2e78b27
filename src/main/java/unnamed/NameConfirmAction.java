package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class NameConfirmAction
    implements Action
{

    private final String contactName;

    NameConfirmAction(ChatScreenController controller, String contactName)
    {
        this.contactName = contactName;
    }

    public final void run()
    {
        // The contact is named alone; the id and the flag are both passed as 0.
        Client.getInstance().acceptContact(0L, contactName, (short) 0);
        Ui.dismissPopup();
    }
}
