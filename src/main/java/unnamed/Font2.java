package unnamed;

import javax.microedition.lcdui.Graphics;

// Base of the screen fonts: metrics, colour and style state, anchored drawing.
// Anchors are the Graphics ones; a missing vertical part means TOP, 0 means TOP|LEFT.
public abstract class Font2 {
	protected int color = 0;
	// Font.STYLE_BOLD (1) / Font.STYLE_ITALIC (2) bits set with setStyle
	protected int style = 0;
	protected boolean underlined = false;
	protected boolean scrolling = false;

	public abstract int getHeight();

	public abstract int charWidth(char c);

	// draws s with its top left corner at x, y
	protected abstract void paint(Graphics g, String s, int x, int y);

	public int stringWidth(String s) {
		int w = 0;
		if (s == null) {
			return 0;
		}
		for (int i = 0; i < s.length(); i++) {
			w += charWidth(s.charAt(i));
		}
		return w;
	}

	public final int height() {
		return getHeight();
	}

	public final int getWidth(String s) {
		return stringWidth(s);
	}

	public final int getCharWidth(char c) {
		return charWidth(c);
	}

	public void drawString(Graphics g, String s, int x, int y, int anchor) {
		if (s == null) {
			return;
		}
		int w = stringWidth(s);
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= w / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= w;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= getHeight() / 2;
		} else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
			y -= getHeight();
		}
		g.setColor(color);
		paint(g, s, x, y);
		if (underlined) {
			g.drawLine(x, y + getHeight() - 1, x + w - 1, y + getHeight() - 1);
		}
	}

	public final void drawText(Graphics g, String s, int x, int y, int anchor) {
		drawString(g, s, x, y, anchor);
	}

	public final void setColor(int rgb) {
		color = rgb;
	}

	public void setStyle(int s) {
		style |= s;
	}

	public void resetStyle() {
		style = 0;
	}

	// style, underline and scrolling back to plain (the colour stays)
	public final void reset() {
		resetStyle();
		underlined = false;
		scrolling = false;
	}

	public final void setUnderlined(boolean on) {
		underlined = on;
	}

	// the next label is a marquee (TreeView scrolls and clips it)
	public final void setScrolling(boolean on) {
		scrolling = on;
	}
}
