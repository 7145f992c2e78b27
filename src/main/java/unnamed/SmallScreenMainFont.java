package unnamed;

// main font of small screens (system small font without the glyph strip)
public final class SmallScreenMainFont extends GlyphTextRenderer {
	public SmallScreenMainFont() {
		// Loads the "font_s" glyph resource; the three numbers go unchanged to the
		// GlyphTextRenderer constructor.
		super("font_s", 0, 8, 0);
	}
}
