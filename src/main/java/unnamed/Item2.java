/*
 * Base class for screen widgets. It holds bounds, focus and enable flags, the owning Screen and a
 * lazily created list of Command2 listeners, while subclasses supply painting and input.
 * updatePosition slides animated items towards targetX and targetY and asks the screen to repaint
 * after each step.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Item2 {
    public int posX;
    public int posY;
    public int width;
    public int height;
    private boolean enabled;
    private boolean focused;
    public boolean active;
    protected Screen screen;
    private boolean dirty;
    public boolean animated;
    public int targetX;
    public int targetY;
    public int colorIndex;
    public ObjectList listeners;
    public boolean selected;
    protected Updatable layout;

    public abstract String getType();

    public abstract void keyPressed(int key);

    public void keyReleased(int key) {
    }

    public void keyRepeated(int key) {
    }

    public void handleKey(int key) {
        // Routes every key to keyPressed by default; a subclass can override this to intercept
        // keys first.
        keyPressed(key);
    }

    public void addCommand2(Command2 c) {
        // The list is created on the first add and dropped again by dispose.
        if (listeners == null) {
            listeners = new ObjectList();
        }
        listeners.add(c);
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public void dispose() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    public final boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        // A disabled item keeps its focus state unchanged and requests no repaint.
        if (!enabled) {
            return;
        }
        this.focused = focused;
        if (screen != null) {
            screen.refresh();
        }
    }

    public abstract void paint(Graphics g);

    public abstract void pointerPressed(int x, int y);

    public abstract void pointerReleased(int x, int y);

    public final Screen getScreen() {
        return screen;
    }

    public final void setScreen(Screen screen) {
        this.screen = screen;
    }

    // Moves the item towards its target position, halving the distance each step when smooth scrolling is on
    public final void updatePosition() {
        if (this.animated) {
            if (this.posX != this.targetX || this.posY != this.targetY) {
                if (Ui.animated) {
                    // Worked steps for X moving from 0 towards 10: 5, 7, 8, 9, and then the gap of
                    // 1 snaps to 10. Halving alone would stall at a gap of 1, since 1 / 2 is 0.
                    if (targetX - posX >= -1 && targetX - posX <= 1) {
                        posX = targetX;
                    } else {
                        posX += (targetX - posX) / 2;
                    }
                    // Y snaps only at a gap of exactly 1. A gap of 0 leaves posY unchanged because
                    // 0 / 2 is 0.
                    if (targetY - posY == -1 || targetY - posY == 1) {
                        posY = targetY;
                    } else {
                        posY += (targetY - posY) / 2;
                    }
                } else {
                    posX = targetX;
                    posY = targetY;
                }
                // A repaint is requested for each step taken and none once the item sits at its
                // target.
                screen.refresh();
            }
        }
    }

    public void tick() {
    }

    // Asks the owning screen to repaint.
    public void refresh() {
        if (screen != null) {
            screen.refresh();
        }
    }

    public final void setLayout(Updatable layout) {
        this.layout = layout;
    }

    public Item2() {
        // Defaults are enabled, active, unfocused and not animated, with colorIndex 70.
        enabled = true;
        focused = false;
        active = true;
        dirty = false;
        animated = false;
        colorIndex = 70;
        listeners = null;
        selected = false;
    }
}
