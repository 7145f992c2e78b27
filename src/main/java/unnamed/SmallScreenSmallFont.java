package unnamed;

// small font of small screens
public final class SmallScreenSmallFont extends GlyphTextRenderer {
	public SmallScreenSmallFont() {
		super("font_s_small", 0, 8, 0);
	}
}
