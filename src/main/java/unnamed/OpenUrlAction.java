/*
 * Opens a URL in one of three ways chosen by mode, which MenuSelectAction derives from the URL's
 * prefix.
 */
package unnamed;

final class OpenUrlAction implements Action
{
    private final int mode;
    private final String url;

    OpenUrlAction(MenuSelectAction owner, int mode, String url)
    {
        super();
        this.mode = mode;
        this.url = url;
    }

    public final void run()
    {
        switch(mode)
        {
        // Any Throwable from showBusy or fetch is swallowed.
        case 1: try
		{
            Ui.showBusy();
            // strip the "rss://" prefix
            Client.getInstance().fetch(url.substring(6));
            break;
		} catch (Throwable e) {}
            break;

        default:
            Ui.openUrl((new StringBuffer("http://")).append(url).toString());
            break;

        case 2:
            Ui.openUrl(url);
            break;
        }
    }
}
