/*
 * Fills the form's popup with the FAQ and menu commands from Settings, clearing earlier items
 * first, then opens it.
 */
package unnamed;

final class DetailMoreMenuAction implements Action
{
    private DetailForm owner;

    DetailMoreMenuAction(DetailForm form)
    {
        super();
        owner = form;
    }

    public final void run()
    {
        owner.clearDialogItems();
        owner.addDialogItem(Settings.getFaqCommand());
        owner.addDialogItem(Settings.getMenuCommand());
        owner.openDialog(13, -1);
    }
}
