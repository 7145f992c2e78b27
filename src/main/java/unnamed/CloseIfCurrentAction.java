package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class CloseIfCurrentAction
    implements Action
{

    private final String contactName;

    CloseIfCurrentAction(ChatScreenController controller, String contactName)
    {
        this.contactName = contactName;
    }

    public final void run()
    {
        if(Ui.currentChat != null)
        {
            UserRecord user = Ui.currentChat.user;
            if(user.id.equals(contactName))
                Ui.currentChat.close();
        }
        Ui.closeScreen();
    }
}
