package unnamed;

final class RefreshAction4 implements Action
{
    private DetailForm owner;

    RefreshAction4(DetailForm form)
    {
        super();
        owner = form;
    }

    public final void run()
    {
        owner.clearDialogItems();
        owner.addDialogItem(Settings.getHistoryStore());
        owner.addDialogItem(Settings.getFaqStore());
        owner.openDialog(13, -1);
    }
}
