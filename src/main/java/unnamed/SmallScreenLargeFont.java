package unnamed;

// title font of small screens (medium bold without the glyph strip)
public final class SmallScreenLargeFont extends GlyphTextRenderer {
	public SmallScreenLargeFont() {
		super("font_s_large", 0, 0, 1);
	}
}
