/*
 * Asks whether to send the photo to the current account and shows its size, e.g. a title ending in
 * "(48KB)?". Confirming runs PickSourceConfirmAction. After the dialog is opened, the shared
 * camera player is stopped, deallocated, closed and forgotten through CameraScreen's static
 * accessors.
 */
package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

final class PickSourceAction implements Action {
    /**
     * Package-visible so that PickSourceConfirmAction can close this screen.
     */
    final CameraScreen camera;

    PickSourceAction(CameraScreen camera) {
        this.camera = camera;
    }

    public final void run() {
        String[] labels = new String[]{Strings.getInstance().optionA, Strings.getInstance().optionB};
        Action[] actions = new Action[]{new PickSourceConfirmAction(this), Ui.cancelAction};
        Ui.showChoice("" + Strings.getInstance().photoPrefix + " " + Ui.session.account.getName() + " (" + CameraScreen.kilobytesOf(this.camera) + "KB)" + "?", labels, actions, 1);
        if (CameraScreen.getPlayer() != null) {
            try {
                CameraScreen.getPlayer().stop();
                CameraScreen.getPlayer().deallocate();
            } catch (Throwable ignored) {
            }

            // Only stop and deallocate are guarded; close and the clearing calls run after them.
            CameraScreen.getPlayer().close();
            CameraScreen.clearPlayer((Player)null);
            CameraScreen.clearVideoControl((VideoControl)null);
            System.gc();
        }

    }
}
