package unnamed;

// small font of large screens
public final class LargeScreenSmallFont extends GlyphTextRenderer {
	public LargeScreenSmallFont() {
		super("font_l_small", 0, 8, 0);
	}
}
