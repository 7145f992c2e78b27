/*
 * Stand-in for the JSR-135 (MMAPI) RecordControl interface of a phone's microphone.
 * MicroEmulator 2.0.4 has no JSR-135 capture and no jar of it is served, so this
 * device API is written here from the calls the MIDlet makes. It is a stand-in, not OlaME code.
 */
package javax.microedition.media.control;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface RecordControl extends Control {
    void setRecordStream(OutputStream stream);

    int setRecordSizeLimit(int size) throws MediaException;

    void startRecord();

    void stopRecord();

    void commit() throws IOException;

    void reset() throws IOException;
}
