package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

// Native text box used for typing: OK runs the callback, Back returns to the host canvas.
public final class EditBox extends TextBox implements CommandListener {
    private Action callback;
    private final Command okCommand = new Command("OK", Command.OK, 1);
    private final Command backCommand = new Command("Back", Command.BACK, 2);

    public EditBox(String title, String text, int maxSize, int constraints) {
        super(title, text, maxSize, constraints);
        addCommand(okCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void setCallback(Action callback) {
        this.callback = callback;
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand && callback != null) {
            callback.run();
        }
        // the callback may have shown something else; otherwise go back to the screens
        if (OlaMEMIDlet.display.getCurrent() == this && Ui.canvas != null) {
            OlaMEMIDlet.display.setCurrent(Ui.canvas);
        }
    }
}
