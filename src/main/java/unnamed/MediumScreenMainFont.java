package unnamed;

// main font of medium screens
public final class MediumScreenMainFont extends GlyphTextRenderer {
	public MediumScreenMainFont() {
		// Same arguments as the large-screen main font, with the name font_m.
		super("font_m", 0, 0, 0);
	}
}
