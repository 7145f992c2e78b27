package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class InviteDeclinedOkAction
    implements Action
{

    private final String contactName;

    InviteDeclinedOkAction(ChatScreenController controller, String contactName)
    {
        this.contactName = contactName;
    }

    public final void run()
    {
        // the invitation to contactName was declined: leave the game mode of that chat
        ChatView view = Ui.chats.findChat(contactName, (short)0);
        if(view != null)
        {
            view.mode = 0;
            view.title = null;
            if(Ui.chatScreen != null && Ui.chatScreen.getSession() == view)
                Ui.chatScreen.cancelInvite();
            else
                view.menuHolder = null;
        }
        Ui.dismissPopup();
    }
}
