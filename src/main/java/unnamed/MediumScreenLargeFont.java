package unnamed;

// title font of medium screens
public final class MediumScreenLargeFont extends GlyphTextRenderer {
	public MediumScreenLargeFont() {
		// Differs from the medium main font only in its name and in its last argument, which is 1.
		super("font_m_large", 0, 0, 1);
	}
}
