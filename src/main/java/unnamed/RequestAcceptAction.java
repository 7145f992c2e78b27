package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class RequestAcceptAction
    implements Action
{

    private final long userId;
    private final String name;
    private final short kind;

    RequestAcceptAction(ChatScreenController controller, long userId, String name, short kind)
    {
        this.userId = userId;
        this.name = name;
        this.kind = kind;
    }

    public final void run()
    {
        Ui.dismissPopup();
        Client.getInstance().acceptInvite(userId, name);
    }
}
