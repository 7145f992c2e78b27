package unnamed;

import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Bitmap font: one image strip "/<name>.png" holding the glyphs of charMap side by side, and
// "/<name>.w" with one width byte per glyph. Without those resources the text is drawn with a
// system font of the given size, and charWidths hold that font's widths (minus the 1 pixel gap).
public class GlyphTextRenderer extends Font2 {
	public static final String charMap = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"
			+ "àáảãạăằắẳẵặâầấẩẫậèéẻẽẹêềếểễệìíỉĩịòóỏõọôồốổỗộơờớởỡợùúủũụưừứửữựỳýỷỹỵđÀÁẢÃẠĂẰẮẲẴẶÂẦẤẨẪẬÈÉẺẼẸÊỀẾỂỄỆÌÍỈĨỊÒÓỎÕỌÔỒỐỔỖỘƠỜỚỞỠỢÙÚỦŨỤƯỪỨỬỮỰỲÝỶỸỴĐ";

	// advance of glyph i is charWidths[i] + 1
	public int[] charWidths;
	private int[] offsets;
	private Image glyphs;
	private int glyphHeight;
	private GenericFont fallback;

	public GlyphTextRenderer(String name, int height, int size, int fallbackStyle) {
		glyphHeight = height;
		charWidths = new int[charMap.length()];
		try {
			byte[] w = readResource("/" + name + ".w");
			Image img = Image.createImage("/" + name + ".png");
			if (w != null && w.length >= charWidths.length) {
				offsets = new int[charWidths.length];
				int x = 0;
				for (int i = 0; i < charWidths.length; i++) {
					offsets[i] = x;
					charWidths[i] = w[i] & 0xff;
					x += charWidths[i];
				}
				glyphs = img;
				if (glyphHeight <= 0) {
					glyphHeight = img.getHeight();
				}
			}
		} catch (Throwable e) {
			glyphs = null;
		}
		if (glyphs == null) {
			fallback = new GenericFont(0, fallbackStyle, size);
			for (int i = 0; i < charWidths.length; i++) {
				charWidths[i] = fallback.charWidth(charMap.charAt(i)) - 1;
			}
			glyphHeight = fallback.getHeight();
		}
	}

	private static byte[] readResource(String path) {
		InputStream in = null;
		try {
			in = GlyphTextRenderer.class.getResourceAsStream(path);
			if (in == null) {
				return null;
			}
			byte[] buf = new byte[charMap.length()];
			int n = 0;
			int r;
			while (n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0) {
				n += r;
			}
			return n == buf.length ? buf : null;
		} catch (Throwable e) {
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Throwable e) {
			}
		}
	}

	public void setStyle(int s) {
		super.setStyle(s);
		if (fallback != null) {
			fallback.setStyle(s);
		}
	}

	public void resetStyle() {
		super.resetStyle();
		if (fallback != null) {
			fallback.resetStyle();
		}
	}

	public int getHeight() {
		return glyphHeight;
	}

	public int charWidth(char c) {
		if (fallback != null) {
			return fallback.charWidth(c);
		}
		int code = charMap.indexOf(c);
		return charWidths[code < 0 ? 0 : code] + 1;
	}

	public int stringWidth(String s) {
		if (fallback != null) {
			return fallback.stringWidth(s);
		}
		return super.stringWidth(s);
	}

	protected void paint(Graphics g, String s, int x, int y) {
		if (fallback != null) {
			fallback.paint(g, s, x, y);
			return;
		}
		for (int i = 0; i < s.length(); i++) {
			int code = charMap.indexOf(s.charAt(i));
			if (code < 0) {
				code = 0;
			}
			if (charWidths[code] > 0) {
				g.drawRegion(glyphs, offsets[code], 0, charWidths[code], glyphHeight, 0, x, y, Graphics.TOP | Graphics.LEFT);
			}
			x += charWidths[code] + 1;
		}
	}
}
