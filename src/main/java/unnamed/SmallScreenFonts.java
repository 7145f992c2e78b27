package unnamed;

// main font of small screens (system small font without the glyph strip)
public final class SmallScreenFonts extends GlyphTextRenderer {
	public SmallScreenFonts() {
		super("font_s", 0, 8, 0);
	}
}
