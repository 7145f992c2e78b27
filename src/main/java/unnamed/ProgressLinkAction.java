package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class ProgressLinkAction
    implements Action
{

    private final Entry notification;
    private final long messageId;

    ProgressLinkAction(ChatScreenController controller, Entry notification, long messageId)
    {
        this.notification = notification;
        this.messageId = messageId;
    }

    public final void run()
    {
        Ui.dismissPopup();
        Client.getInstance().markRead(new long[] {
            notification.startTime
        }, new byte[] {
            1
        });
        if(notification.title != null)
            Ui.openUrl(notification.title);
    }
}
