package unnamed;

// Name of the album (folder) chosen last in the list (ReloadTask).
public final class Album {
	public static String selected = null;

	private Album() {
	}
}
