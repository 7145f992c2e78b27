package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Font2 over a system font (face, style, size as in Font.getFont).
public class GenericFont extends Font2 {
	private final int face;
	private final int baseStyle;
	private final int size;
	private Font font;

	public GenericFont(int face, int style, int size) {
		this.face = face;
		this.baseStyle = style;
		this.size = size;
		this.font = Font.getFont(face, style, size);
	}

	public final Font getFont() {
		return font;
	}

	public void setStyle(int s) {
		super.setStyle(s);
		update();
	}

	public void resetStyle() {
		super.resetStyle();
		update();
	}

	private void update() {
		int st = (baseStyle | style) & (Font.STYLE_BOLD | Font.STYLE_ITALIC);
		if (font.getStyle() != st) {
			font = Font.getFont(face, st, size);
		}
	}

	public int getHeight() {
		return font.getHeight();
	}

	public int charWidth(char c) {
		return font.charWidth(c);
	}

	public int stringWidth(String s) {
		return s == null ? 0 : font.stringWidth(s);
	}

	protected void paint(Graphics g, String s, int x, int y) {
		g.setFont(font);
		g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
