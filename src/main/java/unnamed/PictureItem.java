/*
 * Shows an image at its natural size, or a white boxed placeholder with default text when there is
 * no image, with an optional bold label centred above it. The select key or a tap inside the
 * bounds passes caption to Ui.openUrl, but only when caption is non-null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PictureItem extends Item2 {
    public Image image;
    private boolean visible;
    private int minWidth;
    private int minHeight;
    private int padding;
    private int gap;
    private String caption;
    public String label;
    private String defaultText;
    public static int DEFAULT_SIZE = 96;

    public final void paint(Graphics g) {
        if (label != null) {
            TextLayout.largeFont.setColor(0x000000);
            TextLayout.largeFont.setStyle(1);
            // The label is drawn above posY, outside the item's own bounds.
            TextLayout.largeFont.drawString(g, label, posX + width / 2,
                posY - TextLayout.largeFont.getHeight() - 2, Graphics.HCENTER);
            TextLayout.largeFont.resetStyle();
        }
        if (image != null) {
            g.drawImage(image, posX, posY, 0);
        } else {
            g.setColor(0xFFFFFF);
            g.fillRect(posX + 1, posY + 1, width - 2,
                height - 2);
            Ui.drawBox(g, 0, posX, posY, width, height, 1);
            TextLayout.mainFont.setColor(0x000000);
            TextLayout.mainFont.drawString(g, this.defaultText, posX + width / 2,
                posY + (height - TextLayout.mainFont.getHeight()) / 2, Graphics.HCENTER);
        }
        // Focus is shown by an edge drawn one pixel inside the bounds, over either the image or
        // the placeholder.
        if (isFocused()) {
            Ui.drawEdge(g, colorIndex, posX + 1, posY + 1,
                width - 2, height - 2, 0);
        }
    }

    public final String getType() {
        return "imageItem";
    }

    private void showCaption() {
        if (caption != null) {
            Ui.openUrl(caption);
        }
    }

    public final void keyPressed(int key) {
        if (key == -5) {
            showCaption();
        }
    }

    public final void pointerPressed(int x, int y) {
        // The tap bounds include the right and bottom edges.
        if (x >= posX && x <= posX + width &&
            y >= posY && y <= posY + height) {
            showCaption();
        }
    }

    public final void pointerReleased(int x, int y) {
    }

    public final void dispose() {
        image = null;
    }

    public PictureItem(Image image, int x, int y) {
        this(image, x, y, false, null);
    }

    private PictureItem(Image image, int x, int y, boolean attached, String caption) {
        visible = false;
        minWidth = 0;
        minHeight = 0;
        padding = 0;
        gap = 0;
        this.caption = null;
        label = null;
        defaultText = Strings.get().placeholderText;
        active = false;
        this.image = image;
        // The size follows the image. Without one, the item is a DEFAULT_SIZE square, 96 by 96
        // unless that static is changed.
        if (image != null) {
            width = image.getWidth();
            height = image.getHeight();
        } else {
            width = DEFAULT_SIZE;
            height = DEFAULT_SIZE;
        }
        posX = x;
        posY = y;
    }
}
