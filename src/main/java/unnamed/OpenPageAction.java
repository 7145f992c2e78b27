/*
 * Switches the UI to its loading state, then asks the client to open the code's page id.
 */
package unnamed;

final class OpenPageAction implements Action
{
    private final AnsiCode page;

    OpenPageAction(MenuSelectAction owner, AnsiCode code)
    {
        super();
        page = code;
    }

    public final void run()
    {
        Ui.setLoading(true);
        Client.getInstance().openPage(page.pageId);
    }
}
