package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Displayable;

// the conversation's media items (ListMenu): 1 the camera (CameraScreen, sent to the open chat's contact),
// 2 the voice recorder (Ui.audioRecorder), 3 the video recorder (Ui.videoRecorder)
final class MediaMenuAction implements Action {
    private final int kind;

    MediaMenuAction(int kind) {
        this.kind = kind;
    }

    public final void run() {
        Ui.hideMenus();
        if (this.kind == 1) {
            Ui.pendingScreen = new CameraScreen(null, true);
        } else if (this.kind == 2) {
            Ui.audioRecorder = new RecorderForm();
            OlaMEMIDlet.display.setCurrent((Displayable) Ui.audioRecorder);
        } else {
            Ui.videoRecorder = new RecorderForm2();
            OlaMEMIDlet.display.setCurrent((Displayable) Ui.videoRecorder);
        }
    }
}
