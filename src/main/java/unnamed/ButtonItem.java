/*
 * Draws a framed push button with a centred label and runs its Action after a short pressed delay.
 * A key or tap sets pressTimer to 3, and paint shows the pressed border while it is positive. tick
 * counts the timer down and fires the action, so the screen must keep calling tick for a press to
 * complete.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ButtonItem extends Item2 {
    public Action action;
    public String label;
    private int pressTimer = 0;
    // when set, the button keeps this width
    public int fixedWidth = 0;

    public final void paint(Graphics g) {
        // fixedWidth is reapplied on every paint, so it overrides any width set elsewhere.
        if (fixedWidth > 0) {
            width = fixedWidth;
        }
        g.setColor(Ui.palette[40]);
        g.fillRect(posX + 1, posY + 1, width - 2, height - 2);
        if (pressTimer > 0) {
            Ui.drawBorder(g, posX, posY, width, height,
                Ui.palette[50]);
        } else {
            Ui.drawFrame(g, posX, posY, width, height);
        }
        if (isFocused()) {
            TextLayout.smallFont.setColor(0xFFFFFF);
            TextLayout.smallFont.drawString(g, label, posX + width / 2,
                posY + (height - TextLayout.smallFont.getHeight()) / 2, Graphics.HCENTER);
        } else {
            TextLayout.mainFont.setColor(0x000000);
            TextLayout.mainFont.drawString(g, label, posX + width / 2,
                posY + (height - TextLayout.mainFont.getHeight()) / 2, Graphics.HCENTER);
        }
        if (isFocused()) {
            Ui.drawEdge(g, colorIndex, posX + 1, posY + 1, width - 2,
                height - 2, 0);
        }
    }

    public final void tick() {
        // Timeline after a press: 3, then 2 on the next tick, then 1, where the action runs and
        // the timer is reset to 0. With no action the timer just runs down to 0.
        if (pressTimer > 0 && pressTimer <= 3) {
            pressTimer--;
        }
        if (pressTimer == 1 && action != null) {
            pressTimer = 0;
            screen.invalidate();
            action.run();
        }
    }

    public final String getType() {
        return "olaButton";
    }

    public final void keyPressed(int key) {
        if (key == -5) {
            pressTimer = 3;
            screen.invalidate();
        }
    }

    public final void pointerPressed(int x, int y) {
        if (x < posX || x > posX + width ||
            y < posY || y > posY + height) {
            return;
        }
        // A button with active false skips the delay and runs its action at once.
        if (!this.active) {
            if (action != null) {
                action.run();
                screen.refresh();
            }
            return;
        }
        pressTimer = 3;
        screen.invalidate();
    }

    public final void pointerReleased(int x, int y) {
    }

    public final void setFocused(boolean focused) {
        // Any focus change cancels a pending press.
        super.setFocused(focused);
        pressTimer = 0;
    }

    public final void dispose() {
    }

    public ButtonItem(String label, Action action, int x, int y, int width, int height) {
        this.label = label;
        this.action = action;
        this.posX = x;
        this.posY = y;
        this.width = width;
        this.height = height;
    }
}
