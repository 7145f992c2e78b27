/*
 * Action that does nothing except ask Ui to show its screen.
 */
package unnamed;

final class ShowScreenAction implements Action
{

    public final void run()
    {
        Ui.showScreen();
    }
}
