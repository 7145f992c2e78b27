package unnamed;

// main font of large screens
public final class LargeScreenMainFont extends GlyphTextRenderer {
	public LargeScreenMainFont() {
		// Uses the glyph set named font_l, with all three extra arguments at 0.
		super("font_l", 0, 0, 0);
	}
}
