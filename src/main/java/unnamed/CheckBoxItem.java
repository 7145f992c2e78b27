/*
 * Draws a labelled check box and toggles it with the select key or a tap, running onCheck or
 * onUncheck after each change. Its size comes from the main font height read in the constructor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CheckBoxItem extends Item2 {
    /**
     * Because this field is static, each constructor call overwrites it for every check box with
     * the current main font height.
     */
    private static int BOX_HEIGHT = 14;
    public boolean checked;
    public Action onCheck;
    public Action onUncheck;
    public boolean showFocus;
    private String text;
    private int highlightWidth;

    public final void paint(Graphics g) {
        if (isFocused()) {
            if (showFocus) {
                Ui.fillGradient(g, posX - 2, posY - 2, highlightWidth + 4,
                    TextLayout.mainFont.getHeight() + 3, 40, 75);
            }
        }
        g.setColor(Ui.palette[colorIndex]);
        // The 13-pixel box is centred vertically in BOX_HEIGHT, so a height of 19 puts it 3 pixels
        // down. The 9 by 9 inner square is filled black when checked and otherwise left in the
        // palette colour.
        g.fillRect(posX + 5, posY +
            (BOX_HEIGHT - 13) / 2 + 2, 9, 9);
        if (checked) {
            Ui.drawBox(g, Ui.palette[20], posX + 3,
                posY + (BOX_HEIGHT - 13) / 2, 13, 13, 1);
            g.setColor(0x000000);
            g.fillRect(posX + 5, posY +
                (BOX_HEIGHT - 13) / 2 + 2, 9, 9);
        } else {
            Ui.drawBox(g, Ui.palette[20], posX + 3,
                posY + (BOX_HEIGHT - 13) / 2, 13, 13, 1);
        }

        if (!isFocused()) {
            TextLayout.mainFont.setColor(0x000000);
            TextLayout.mainFont.drawString(g, this.text, posX + 13 + 5,
                posY + (BOX_HEIGHT - TextLayout.mainFont.getHeight())
                / 2, 0);
        } else if (showFocus) {
            TextLayout.smallFont.setColor(0xFFFFFF);
            TextLayout.smallFont.drawString(g, this.text, posX + 13 + 5,
                posY + (BOX_HEIGHT - TextLayout.smallFont.getHeight())
                / 2, 0);
            TextLayout.smallFont.resetStyle();
        } else {
            TextLayout.mainFont.setColor(0x000000);
            TextLayout.mainFont.drawString(g, this.text, posX + 13 + 5,
                posY + (BOX_HEIGHT - TextLayout.mainFont.getHeight())
                / 2, 0);
            TextLayout.mainFont.resetStyle();
        }
    }

    public final String getType() {
        return null;
    }

    public final void keyPressed(int key) {
        // Only a focused box toggles. Checking runs onCheck alone and returns; unchecking runs
        // onUncheck.
        if (isFocused() && key == -5) {
            checked = !checked;
            screen.invalidate();
            if (onCheck != null && checked) {
                onCheck.run();
                return;
            }

            if (onUncheck != null && !checked) {
                onUncheck.run();
            }
        }
    }

    public final void pointerPressed(int x, int y) {
        if (x >= posX && x <= (posX + width)
            && y >= posY && y <= (posY + height)) {
            // A tap inside the bounds goes through keyPressed, so it also needs focus to toggle.
            keyPressed(-5);
        }
    }

    public final void pointerReleased(int x, int y) {
    }

    public final void dispose() {
    }

    public CheckBoxItem(String text) {
        checked = false;
        showFocus = true;
        BOX_HEIGHT = TextLayout.mainFont.getHeight();
        this.text = text;
        height = BOX_HEIGHT;
        // Width is the box height, plus a 5-pixel gap, plus the text width. highlightWidth keeps
        // this value for the focus gradient.
        width = (BOX_HEIGHT + 5) + TextLayout.mainFont.getWidth(text);
        this.highlightWidth = width;
    }
}
