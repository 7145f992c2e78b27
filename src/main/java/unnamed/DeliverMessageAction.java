package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class DeliverMessageAction
    implements Action
{

    private final Entry notification;
    private final long messageId;

    DeliverMessageAction(ChatScreenController controller, Entry notification, long messageId)
    {
        this.notification = notification;
        this.messageId = messageId;
    }

    public final void run()
    {
        Ui.dismissPopup();
        Ui.showBusy();
        Client.getInstance().updateStatus(new long[] {
            notification.startTime
        }, new byte[] {
            1
        });
        if(Ui.chatHandler != null)
            Ui.chatHandler.deliver(messageId, notification);
    }
}
