package unnamed;

// main font of medium screens
public final class MediumScreenFonts extends GlyphTextRenderer {
	public MediumScreenFonts() {
		super("font_m", 0, 0, 0);
	}
}
