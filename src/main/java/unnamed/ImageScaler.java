package unnamed;

// Nearest-neighbour scaling of ARGB pixel arrays (camera snapshots).
public final class ImageScaler {
	// source column of each target column, kept between rows
	private static int[] columns;

	private ImageScaler() {
	}

	// drops the cached tables before a new image
	public static void reset() {
		columns = null;
	}

	public static int[] scale(int[] argb, int w, int h, int newW, int newH) {
		if (argb == null || w <= 0 || h <= 0 || newW <= 0 || newH <= 0) {
			return argb;
		}
		if (columns == null || columns.length != newW) {
			columns = new int[newW];
			for (int x = 0; x < newW; x++) {
				columns[x] = x * w / newW;
			}
		}
		int[] out = new int[newW * newH];
		for (int y = 0; y < newH; y++) {
			int src = (y * h / newH) * w;
			int dst = y * newW;
			for (int x = 0; x < newW; x++) {
				out[dst + x] = argb[src + columns[x]];
			}
		}
		return out;
	}
}
