package unnamed;

// getSnapshot() arguments by image quality, each size in two spellings (the second is the fallback):
// 0/1 small (quality 1), 2/3 medium (quality 0 and 2), 4/5 large (quality 3).
public final class SnapshotFormats {
	private SnapshotFormats() {
	}

	public static String[] getAll() {
		return new String[] {
			"encoding=jpeg&width=160&height=120",
			"encoding=image/jpeg&width=160&height=120",
			"encoding=jpeg&width=320&height=240",
			"encoding=image/jpeg&width=320&height=240",
			"encoding=jpeg&width=640&height=480",
			"encoding=image/jpeg&width=640&height=480"
		};
	}
}
