package unnamed;

// main font of large screens
public final class LargeScreenFonts extends GlyphTextRenderer {
	public LargeScreenFonts() {
		super("font_l", 0, 0, 0);
	}
}
