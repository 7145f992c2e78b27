package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Full-screen canvas hosting the Screen objects: paints the current one into a back buffer,
// ticks it every 50 ms and forwards key and pointer events.
public final class UiCanvas extends Canvas implements Runnable {
    private Image buffer;
    private boolean running;
    private int lastWidth;
    private int lastHeight;

    public UiCanvas() {
        setFullScreenMode(true);
    }

    public final void start() {
        if (!running) {
            running = true;
            new Thread(this).start();
        }
    }

    public final void stop() {
        running = false;
    }

    // SmileyPicker: Ui.current.goBack()
    public final void goBack() {
        Ui.goBack();
    }

    // Ui.dialog.close(), Ui.paymentDialog.hide(): the open dialog
    public final void close() {
        Ui.closeDialog();
    }

    public final void hide() {
        Ui.closeDialog();
    }

    public final void run() {
        while (running) {
            long start = System.currentTimeMillis();
            try {
                synchronized (this) {
                    if (Ui.actionFlag == 1) {
                        Ui.actionFlag = 0;
                        Ui.showTabBar();
                    }
                    Screen s = Ui.currentScreen();
                    if (s != null) {
                        s.tick();
                    }
                    Ui.tickToast();
                }
                Screen s = Ui.currentScreen();
                if (s != null && s.dirty != 0 && isShown()) {
                    repaint();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            long spent = System.currentTimeMillis() - start;
            try {
                Thread.sleep(spent < 50 ? 50 - spent : 5);
            } catch (InterruptedException e) {
            }
        }
    }

    protected final void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        boolean fresh = false;
        if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
            buffer = Image.createImage(w, h);
            fresh = true;
        }
        synchronized (this) {
            Screen s = Ui.currentScreen();
            if (s != null && (s.dirty != 0 || fresh)) {
                s.dirty = 0;
                Graphics bg = buffer.getGraphics();
                bg.setClip(0, 0, w, h);
                try {
                    s.paint(bg);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        Ui.paintToast(g);
    }

    protected final void sizeChanged(int w, int h) {
        if (w == lastWidth && h == lastHeight) {
            return;
        }
        lastWidth = w;
        lastHeight = h;
        Ui.screenWidth = w;
        Ui.screenHeight = h;
        Screen s = Ui.currentScreen();
        if (s != null) {
            s.setSize(w, h);
            s.invalidate();
        }
        repaint();
    }

    protected final void keyPressed(int key) {
        synchronized (this) {
            Screen s = Ui.currentScreen();
            if (s != null) {
                s.keyPressed(key);
            }
        }
        repaint();
    }

    // Screens treat keyReleased as the auto-repeat of a held key.
    protected final void keyRepeated(int key) {
        synchronized (this) {
            Screen s = Ui.currentScreen();
            if (s != null) {
                s.keyReleased(key);
            }
        }
        repaint();
    }

    protected final void pointerPressed(int x, int y) {
        synchronized (this) {
            Screen s = Ui.currentScreen();
            if (s != null) {
                s.pointerPressed(x, y);
            }
        }
        repaint();
    }

    protected final void pointerReleased(int x, int y) {
        synchronized (this) {
            Screen s = Ui.currentScreen();
            if (s != null) {
                s.pointerReleased(x, y);
            }
        }
        repaint();
    }

    protected final void pointerDragged(int x, int y) {
        synchronized (this) {
            Screen s = Ui.currentScreen();
            if (s != null) {
                s.pointerDragged(x, y);
            }
        }
        repaint();
    }
}
