/*
 * Stand-in for the JSR-135 (MMAPI) VideoControl interface of a phone's camera.
 * MicroEmulator 2.0.4 has no JSR-135 capture and no jar of it is served, so this
 * device API is written here from the calls the MIDlet makes. It is a stand-in, not OlaME code.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {
    int USE_GUI_PRIMITIVE = 0;
    int USE_DIRECT_VIDEO = 1;

    Object initDisplayMode(int mode, Object arg);

    void setDisplayLocation(int x, int y);

    void setDisplaySize(int width, int height) throws MediaException;

    void setDisplayFullScreen(boolean fullScreen) throws MediaException;

    int getDisplayWidth();

    int getDisplayHeight();

    void setVisible(boolean visible);

    byte[] getSnapshot(String imageType) throws MediaException;
}
