package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

// Single-line text field drawn on a Screen; the text is edited in a native TextBox.
public final class TextInput extends Item2 {
    public int inputMode;      // 0 text, 1 plain, 2 password
    public int caretPos;
    public int cursor;
    public boolean editing;
    public boolean pending;
    public boolean dirty;
    public boolean expanded;
    public boolean focusable = true;
    public boolean mandatory;
    public String hint;
    public Action enterHandler;
    public Action sendHandler;
    private String title;      // caption above the box
    private String label;      // title of the native editor
    private String text = "";
    private String mask = "";
    private int maxLength = 256;
    private int constraints;
    private boolean editable = true;

    public TextInput(String title, String text, int x, int y, int width, int mode) {
        this.title = title;
        this.label = title;
        this.posX = x;
        this.posY = y;
        this.targetX = x;
        this.targetY = y;
        this.width = width;
        this.inputMode = mode;
        // Only mode 2 puts a constraint on the native editor; modes 0 and 1 both open it with ANY.
        this.constraints = mode == 2 ? TextField.PASSWORD : TextField.ANY;
        setText(text);
        // This does nothing while TextLayout.mainFont is null, so a field built before the fonts
        // keeps its height until measure or setTitle runs again.
        measure();
    }

    // Height of caption + box; fonts exist only after TextLayout.init().
    public final void measure() {
        if (TextLayout.mainFont == null) {
            return;
        }
        // With a main font 12 high, the box is 18 and an expanded box is 3 * 14 + 6 = 48; a
        // caption in a 10-high small font adds 12.
        int h = TextLayout.mainFont.getHeight() + 6;
        if (expanded) {
            h = 3 * (TextLayout.mainFont.getHeight() + 2) + 6;
        }
        if (title != null && title.length() > 0) {
            h += TextLayout.smallFont.getHeight() + 2;
        }
        height = h;
    }

    public final String getType() {
        return "olaTextInput";
    }

    public final String getText() {
        return text;
    }

    public final String getValue() {
        return text;
    }

    public final void setText(String s) {
        text = s == null ? "" : s;
        // Longer text is cut to maxLength, and the caret always ends after the last character.
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        caretPos = text.length();
        cursor = caretPos;
        updateMask();
        refresh();
    }

    public final void clear() {
        setText("");
        dirty = false; // no typed text: a status placeholder set later is not sent
    }

    public final void insertText(String s) {
        if (s == null) {
            return;
        }
        // Only with a layout: without one there is no status text to throw away.
        if (layout != null && !dirty) {
            text = ""; // a status placeholder is replaced, as in openEditor
        }
        // A cursor outside the text appends at the end.
        int at = cursor < 0 || cursor > text.length() ? text.length() : cursor;
        String t = text.substring(0, at) + s + text.substring(at);
        // An insert that would pass maxLength is dropped whole, not cut, and the text stays as it
        // was.
        if (t.length() > maxLength) {
            return;
        }
        text = t;
        dirty = true;
        caretPos = at + s.length();
        updateMask();
        refresh();
    }

    private void updateMask() {
        // In other modes mask keeps its last value; paint reads it only in mode 2.
        if (inputMode == 2) {
            StringBuffer b = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                b.append('*');
            }
            mask = b.toString();
        }
    }

    public final void setMaxLength(int n) {
        // A limit of 0 or less becomes 1; setText then cuts the text and puts the caret at its
        // end.
        maxLength = n > 0 ? n : 1;
        if (text.length() > maxLength) {
            setText(text);
        }
    }

    public final void setLimit(int n) {
        setMaxLength(n);
    }

    public final void setConstraints(int c) {
        constraints = c == 2 ? TextField.PASSWORD : c; // 2: the constructor's mode numbering, a password
        // PASSWORD is a modifier flag, so PASSWORD|ANY still gives mode 2; ANY gives 0, and any
        // other constraint (PHONENUMBER, say) gives 1.
        inputMode = (constraints & TextField.PASSWORD) != 0 ? 2 : (constraints & TextField.CONSTRAINT_MASK) == TextField.ANY ? 0 : 1;
        updateMask();
    }

    public final void setHint(String s) {
        hint = s;
    }

    public final void setTitle(String s) {
        title = s;
        measure();
    }

    public final void setLabel(String s) {
        label = s;
    }

    public final void setEditable(boolean b) {
        editable = b;
    }

    public final boolean isOnline() {
        return editable;
    }

    // With a layout (GameScreen) the unfocused empty field shows a status text from layout.update();
    // dirty tells typed text from that placeholder.
    public final void setFocused(boolean f) {
        super.setFocused(f);
        // Nothing more when there is no layout, or when the base class did not take the focus
        // change.
        if (layout == null || isFocused() != f) {
            return;
        }
        // On focus without typed text, the status text goes, so the user starts on an empty field.
        if (f && !dirty) {
            text = "";
            caretPos = 0;
            cursor = 0;
            updateMask();
        } else if (!f && text.length() == 0) {
            layout.update();
            dirty = false;
        }
    }

    public final void focus() {
        // Siblings are deselected first, so only one item on the screen is focused.
        if (screen != null) {
            screen.deselectAll();
        }
        setFocused(true);
    }

    // Opens the native editor; PasswordMaskAction copies the text back and calls finish().
    public final void openEditor(String start) {
        if (!focusable) {
            return;
        }
        editing = true;
        // Cut to maxLength as well, because EditBox gets that same size limit.
        String t = layout != null && !dirty ? "" : start; // a status placeholder is not edited
        if (t.length() > maxLength) {
            t = t.substring(0, maxLength);
        }
        String caption = label != null && label.length() > 0 ? label : (title != null ? title : "");
        EditBox box;
        try {
            // A TextBox rejects text longer than its size or not valid for its constraints with
            // IllegalArgumentException.
            box = new EditBox(caption, t, maxLength, constraints);
        } catch (IllegalArgumentException e) {
            // The fallback opens an empty, unconstrained box, so the old text is not shown in the
            // editor.
            box = new EditBox(caption, "", maxLength, TextField.ANY);
        }
        box.setCallback(new PasswordMaskAction(this));
        Ui.displayable = box;
        OlaMEMIDlet.display.setCurrent(box);
    }

    public final void finish() {
        editing = false;
        // An editor closed with empty text clears dirty, so the status text can come back on blur.
        dirty = text.length() > 0;
        pending = false;
        caretPos = text.length();
        cursor = caretPos;
        // Control returns to the host canvas only once both it and the display exist.
        if (Ui.canvas != null && OlaMEMIDlet.display != null) {
            OlaMEMIDlet.display.setCurrent(Ui.canvas);
        }
        refresh();
    }

    public final void keyPressed(int key) {
        if (key == -5) {
            // Sends only typed text; the status text shown with a layout is never sent.
            if (sendHandler != null && text.length() > 0 && (dirty || layout == null)) {
                sendHandler.run();
            } else {
                openEditor(text);
            }
        } else if (key == -3) {
            if (caretPos > 0) {
                caretPos--;
            }
        } else if (key == -4) {
            if (caretPos < text.length()) {
                caretPos++;
            }
        } else if (key == -8) {
            if (caretPos > 0) {
                text = text.substring(0, caretPos - 1) + text.substring(caretPos);
                caretPos--;
                updateMask();
            }
        } else if (key == 42 && enterHandler != null) {
            enterHandler.run();
        } else if (key >= 48 && key <= 57 && inputMode != 1) {
            // phone keypad: letters are typed in the native editor
            openEditor(text);
        } else if (key >= 32 && key < 0xFFFF && text.length() < maxLength) {
            // Other printable keys go in at the caret, but only while the text is below maxLength.
            text = text.substring(0, caretPos) + (char) key + text.substring(caretPos);
            caretPos++;
            dirty = true;
            updateMask();
        }
        // After every key the insert cursor follows the caret.
        cursor = caretPos;
        refresh();
    }

    // Screens forward typed keys here (GameScreen); drag distances below 32 are ignored.
    public final void keyReleased(int key) {
        if (key >= 32) {
            keyPressed(key);
        }
    }

    public final void pointerPressed(int x, int y) {
        // The test includes both edges, so a press on x == posX + width still opens the editor.
        if (x >= posX && x <= posX + width && y >= posY && y <= posY + height) {
            openEditor(text);
        }
    }

    public final void pointerReleased(int x, int y) {
    }

    public final void paint(Graphics g) {
        if (TextLayout.mainFont == null) {
            return;
        }
        int y = posY;
        if (title != null && title.length() > 0) {
            TextLayout.smallFont.setColor(0);
            TextLayout.smallFont.drawString(g, title, posX, y, 0);
            y += TextLayout.smallFont.getHeight() + 2;
        }
        // The box gets whatever height is left below the caption.
        int h = posY + height - y;
        g.setColor(0xFFFFFF);
        g.fillRect(posX, y, width, h);
        g.setColor(isFocused() ? Ui.palette[40] : 0x888888);
        g.drawRect(posX, y, width - 1, h - 1);
        if (isFocused()) {
            g.drawRect(posX + 1, y + 1, width - 3, h - 3);
        }
        String shown = inputMode == 2 ? mask : text;
        // The clip is saved, narrowed to the inside of the box, then restored at the end, so text
        // and caret never draw past the frame on the shared Graphics.
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        g.clipRect(posX + 2, y + 2, width - 4, h - 4);
        // The hint shows only on an empty, unfocused field.
        if (shown.length() == 0 && hint != null && !isFocused()) {
            TextLayout.mainFont.setColor(0x999999);
            TextLayout.mainFont.drawString(g, hint, posX + 4, y + 3, 0);
        } else if (expanded) {
            String[] lines = TextLayout.wrapText(shown, width - 8, TextLayout.mainFont);
            TextLayout.mainFont.setColor(0);
            int from = lines.length > 3 ? lines.length - 3 : 0;
            for (int i = from; i < lines.length; i++) {
                TextLayout.mainFont.drawString(g, lines[i], posX + 4, y + 3 + (i - from) * (TextLayout.mainFont.getHeight() + 2), 0);
            }
        } else {
            int before = TextLayout.mainFont.getWidth(shown.substring(0, caretPos > shown.length() ? shown.length() : caretPos));
            // The text scrolls left to keep the caret in view: width 100 and 120 pixels before the
            // caret give shift 30.
            int shift = before > width - 10 ? before - (width - 10) : 0;
            TextLayout.mainFont.setColor(0);
            TextLayout.mainFont.drawString(g, shown, posX + 4 - shift, y + 3, 0);
            // The caret blinks, on for 10 frames and off for 10.
            if (isFocused() && (Screen.frameCount / 10) % 2 == 0) {
                g.setColor(0);
                g.drawLine(posX + 4 - shift + before, y + 2, posX + 4 - shift + before, y + h - 3);
            }
        }
        g.setClip(cx, cy, cw, ch);
    }

    public static int getMode(TextInput t) {
        return t.inputMode;
    }

    public static String getText(TextInput t) {
        return t.text;
    }

    public static String getMask(TextInput t) {
        return t.mask;
    }

    public static void setMask(TextInput t, String m) {
        t.mask = m;
    }
}
