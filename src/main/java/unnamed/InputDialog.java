package unnamed;

import javax.microedition.lcdui.Graphics;

// Modal box drawn over the screen beneath it: a message, optional input fields and one button per action.
public final class InputDialog extends Screen {
    public Screen owner;
    private String[] lines;
    private int boxX;
    private int boxY;
    private int boxW;
    private int boxH;
    private int timeout;
    private Action[] actions;
    private boolean hasFields;

    // fields: text inputs (the dialog stays until its action closes it) or check boxes (it closes on a button)
    public InputDialog(Screen owner, String message, String[] labels, Action[] actions, Item2[] fields, int seconds) {
        this.owner = owner;
        this.actions = actions;
        this.chatEnabled = false;
        // The timeout is kept in ticks, seconds * 20, so 3 seconds give 60. Zero or a negative
        // value means no timeout.
        this.timeout = seconds > 0 ? seconds * 20 : 0;
        int lineH = TextLayout.mainFont.getHeight() + 2;
        // A margin of 1/16 on each side: width 240 gives a margin of 15 and a box width of 210.
        int margin = width / 16;
        boxW = width - 2 * margin;
        boxX = margin;
        lines = TextLayout.wrapText(message == null ? "" : message, boxW - 10, TextLayout.mainFont);
        // Fields start below the text: 6 pixels of top padding, then the lines, then a 4-pixel
        // gap.
        int y = 6 + lines.length * lineH + 4;
        if (fields != null) {
            for (int i = 0; i < fields.length; i++) {
                Item2 f = fields[i];
                // y here is relative to the box. boxY is added once the box height is known.
                f.posX = f.targetX = boxX + 5;
                if (f instanceof TextInput) {
                    f.width = boxW - 10;
                    ((TextInput) f).measure();
                    hasFields = true;
                }
                f.posY = f.targetY = y;
                f.setFocused(false);
                addWidget(f);
                y += f.height + 4;
            }
        }
        int n = labels == null ? 0 : labels.length;
        int bh = TextLayout.mainFont.getHeight() + 6;
        // Up to two buttons share one row. Three or more are stacked at full width.
        boolean row = n <= 2;
        for (int i = 0; i < n; i++) {
            // A label with no matching action gets closeAction.
            Action a = actions != null && i < actions.length ? actions[i] : Ui.closeAction;
            DialogAction da = new DialogAction(this, a);
            ButtonItem b;
            if (row) {
                // For two buttons in a 210-wide box: (200 - 4) / 2 = 98 pixels each.
                int bw = (boxW - 10 - (n - 1) * 4) / n;
                b = new ButtonItem(labels[i], da, boxX + 5 + i * (bw + 4), y, bw, bh);
            } else {
                b = new ButtonItem(labels[i], da, boxX + 5, y + i * (bh + 3), boxW - 10, bh);
            }
            b.targetX = b.posX;
            b.targetY = b.posY;
            addWidget(b);
            addMenuItem(new Command2(labels[i], da));
        }
        if (n > 0) {
            y += row ? bh + 4 : n * (bh + 3) + 1;
        }
        boxH = y + 2;
        // The box is centred above the soft-key bar, but never closer than 2 pixels to the top.
        boxY = (height - barHeight - boxH) / 2;
        if (boxY < 2) {
            boxY = 2;
        }
        if (widgets != null) {
            for (int i = 0; i < widgets.length; i++) {
                widgets[i].posY += boxY;
                widgets[i].targetY = widgets[i].posY;
            }
            // The first widget takes focus, so a field is focused before any button.
            widgets[0].setFocused(true);
        }
    }

    public final boolean hasFields() {
        return hasFields;
    }

    // Runs a button's action; a dialog without fields goes away after its action.
    final void press(Action a) {
        if (a != null) {
            a.run();
        }
        // Dialogs with text inputs stay open, and their action has to remove them.
        if (!hasFields) {
            Ui.removeDialog(this);
        }
    }

    protected final void onTick() {
        if (timeout > 0) {
            --timeout;
            if (timeout == 0) {
                Ui.removeDialog(this);
            }
        }
    }

    protected final void paintBody(Graphics g) {
        if (owner != null) {
            // The screen beneath is painted first, so the box appears on top of it.
            owner.paint(g);
        } else {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, width, height);
        }
        g.setColor(0xFFFFFF);
        g.fillRect(boxX, boxY, boxW, boxH);
        g.setColor(Ui.palette[40]);
        g.drawRect(boxX, boxY, boxW - 1, boxH - 1);
        g.drawRect(boxX + 1, boxY + 1, boxW - 3, boxH - 3);
        TextLayout.mainFont.setColor(0);
        int lineH = TextLayout.mainFont.getHeight() + 2;
        for (int i = 0; i < lines.length; i++) {
            TextLayout.mainFont.drawString(g, lines[i], boxX + boxW / 2, boxY + 6 + i * lineH, Graphics.HCENTER);
        }
    }

    protected final void handleNavKey(int key) {
        Item2 f = null;
        if (widgets != null) {
            for (int i = 0; i < widgets.length; i++) {
                if (widgets[i].isFocused()) {
                    f = widgets[i];
                }
            }
        }
        if (f instanceof CompoList) { // a choice (the friend to send to) takes every key; up/down move the focus on
            f.keyPressed(key);
            return;
        }
        // Left and right move the focus between widgets, except when a text input or
        // OnionSelectForm has it.
        if ((key == -3 || key == -4) && !(f instanceof TextInput) && !(f instanceof OnionSelectForm)) {
            if (key == -3) {
                focusPrevious();
            } else {
                focusNext();
            }
            return;
        }
        super.handleNavKey(key);
    }

    public final void keyPressed(int key) {
        // right soft key / back: the last button (usually cancel)
        if ((key == -7 || key == -11) && mode == 0 && !isSuspended()) {
            if (actions != null && actions.length > 0) {
                // Back runs the last action as if its button were pressed, so a dialog without
                // fields closes as well.
                press(actions[actions.length - 1]);
            } else {
                Ui.removeDialog(this);
            }
            return;
        }
        super.keyPressed(key);
    }

    public final void onResize(int w, int h) {
    }
}

final class DialogAction implements Action {
    private InputDialog dialog;
    private Action action;

    DialogAction(InputDialog dialog, Action action) {
        this.dialog = dialog;
        this.action = action;
    }

    public final void run() {
        dialog.press(action);
    }
}
