/*
 * Help-prompt Yes action that closes the menu, then calls Ui.showStatus with status 10.
 */
package unnamed;

final class ResetMenuAction implements Action
{
    ResetMenuAction(final RecorderForm2 recorderForm2) {
    }
    
    public final void run() {
        Ui.closeMenu();
        Ui.showStatus((short)10);
    }
}
