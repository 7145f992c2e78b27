package unnamed;

// Metrics of the left/right option toggles (set by TextLayout from the main font).
public final class OptionPicker {
	public static int arrowWidth = 12;

	private OptionPicker() {
	}
}
