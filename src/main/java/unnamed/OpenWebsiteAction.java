/*
 * Opens the home screen's homeUrl, read through HomeScreen.getHomeUrl, with Ui.openLink.
 */
package unnamed;

final class OpenWebsiteAction implements Action {
    private HomeScreen parent;

    OpenWebsiteAction(HomeScreen parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Ui.openLink(HomeScreen.getHomeUrl(parent));
    }
}
