package unnamed;

// small font of medium screens
public final class MediumScreenSmallFont extends GlyphTextRenderer {
	public MediumScreenSmallFont() {
		// The only font here whose second argument is non-zero (8).
		super("font_m_small", 0, 8, 0);
	}
}
