package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class RequestCancelAction
    implements Action
{

    private final long userId;
    private final String name;
    private final short kind;

    RequestCancelAction(ChatScreenController controller, long userId, String name, short kind)
    {
        this.userId = userId;
        this.name = name;
        this.kind = kind;
    }

    public final void run()
    {
        Client.getInstance().declineInvite(userId, name);
        Ui.dismissPopup();
    }
}
