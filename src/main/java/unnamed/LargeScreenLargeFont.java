package unnamed;

// title font of large screens
public final class LargeScreenLargeFont extends GlyphTextRenderer {
	public LargeScreenLargeFont() {
		super("font_l_large", 0, 16, 1);
	}
}
