/*
 * Help-prompt No action: closes the menu through Ui.closeMenu and nothing more.
 */
package unnamed;

final class ReturnToMenuAction2 implements Action
{
    ReturnToMenuAction2(final RecorderForm2 recorderForm2) {
    }
    
    public final void run() {
        Ui.closeMenu();
    }
}
