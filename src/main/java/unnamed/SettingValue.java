package unnamed;

// Small mutable holder behind Settings.settings/logging/logFlags ("also post to Yahoo" toggle)
// and Settings.current (the sprite picked in the code dialog).
public final class SettingValue {
	public boolean enabled;
	public boolean verbose;
	public int id;

	public SettingValue() {
	}
}
