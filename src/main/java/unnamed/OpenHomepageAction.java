package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class OpenHomepageAction
    implements Action
{

    OpenHomepageAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.closeScreen();
        Ui.openUrl("http://wap.chat.example");
    }
}
