package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Sprite atlases: the 28 smileys ("/smileys.png", 7 per row) and the list/status icons
// ("/icons.png", one row). Missing images are replaced by transparent ones of the same size,
// so all metrics stay valid and nothing is drawn.
public final class Emoticons {
	public static final int FACE_COUNT = 28;
	public static final int ICON_COUNT = 32;
	private static final int FACE_SIZE = 18;
	private static final int ICON_SIZE = 16;

	// typed codes of the smileys; "|0NN" in a text stands for smiley NN
	public static final String[] smileyCodes = {
		":)", ":(", ";)", ":D", ";;)", ">:D<", ":-/", ":x", ":\">", ":P",
		":-*", "=((", ":-O", "X(", ":>", "B-)", ":-S", "#:-S", ">:)", ":((",
		":))", ":|", "/:)", "=))", "O:-)", ":-B", "=;", ":-c"
	};

	public static int[] faceX = new int[FACE_COUNT];
	public static int[] faceY = new int[FACE_COUNT];
	public static int[] faceWidths = new int[FACE_COUNT];
	public static int[] faceHeights = new int[FACE_COUNT];
	// horizontal correction of the face in its picker cell
	public static int[] faceShift = new int[FACE_COUNT];
	// vertical offset of the face from its row top
	public static int[] faceDy = new int[FACE_COUNT];
	public static Image faceImage;

	public static int[] frameX = new int[ICON_COUNT];
	public static int[] frameY = new int[ICON_COUNT];
	public static int[] frameWidth = new int[ICON_COUNT];
	public static int[] frameHeight = new int[ICON_COUNT];
	// the same tables under the names OnionSelectForm uses
	public static int[] iconX = frameX;
	public static int[] iconY = frameY;
	public static int[] iconWidths = frameWidth;
	public static int[] iconHeights = frameHeight;
	public static Image iconImage;

	// codes ordered longest first, so ":((" wins over ":("
	private static int[] matchOrder;

	static {
		for (int i = 0; i < FACE_COUNT; i++) {
			// Seven faces per row: face 9 sits at column 2, row 1, so x = 36 and y = 18.
			faceX[i] = (i % 7) * FACE_SIZE;
			faceY[i] = (i / 7) * FACE_SIZE;
			faceWidths[i] = FACE_SIZE;
			faceHeights[i] = FACE_SIZE;
		}
		for (int i = 0; i < ICON_COUNT; i++) {
			// The icons sit in one row, so frameY keeps its default of 0.
			frameX[i] = i * ICON_SIZE;
			frameWidth[i] = ICON_SIZE;
			frameHeight[i] = ICON_SIZE;
		}
		// The sizes here are used only by the blank fallback: 126 x 72 for faces, 512 x 16 for
		// icons.
		faceImage = load("/smileys.png", 7 * FACE_SIZE, 4 * FACE_SIZE);
		iconImage = load("/icons.png", ICON_COUNT * ICON_SIZE, ICON_SIZE);
		matchOrder = new int[FACE_COUNT];
		for (int i = 0; i < FACE_COUNT; i++) {
			matchOrder[i] = i;
		}
		// Insertion sort by code length, longest first. The comparison is strict, so codes of
		// equal length keep their table order.
		for (int i = 1; i < FACE_COUNT; i++) {
			int k = matchOrder[i];
			int j = i - 1;
			while (j >= 0 && smileyCodes[matchOrder[j]].length() < smileyCodes[k].length()) {
				matchOrder[j + 1] = matchOrder[j];
				j--;
			}
			matchOrder[j + 1] = k;
		}
	}

	private Emoticons() {
	}

	private static Image load(String path, int w, int h) {
		try {
			return Image.createImage(path);
		} catch (Throwable e) {
			// Any load failure yields a fully transparent image of the atlas size, so the frame
			// tables stay in range.
			return Image.createRGBImage(new int[w * h], w, h, true);
		}
	}

	// Draws smiley idx; returns the horizontal space it takes.
	public static int drawFace(Graphics g, int idx, int x, int y, int anchor) {
		if (idx < 0 || idx >= FACE_COUNT) {
			return 0;
		}
		// A frame that does not fit the loaded image is skipped, but its width is still returned.
		if (faceX[idx] + faceWidths[idx] <= faceImage.getWidth() && faceY[idx] + faceHeights[idx] <= faceImage.getHeight()) {
			g.drawRegion(faceImage, faceX[idx], faceY[idx], faceWidths[idx], faceHeights[idx], 0, x, y + faceDy[idx], anchor);
		}
		// The extra pixel is the gap after the face.
		return faceWidths[idx] + 1;
	}

	// icon number of an id: ids >= 0 count from the start, negative ids from the end (-1 = last)
	private static int index(int id) {
		// Example: id -12 gives icon 20. Ids below -32 or above 31 give -1.
		int i = id < 0 ? ICON_COUNT + id : id;
		return i < 0 || i >= ICON_COUNT ? -1 : i;
	}

	public static void drawIcon(Graphics g, int id, int x, int y, int anchor) {
		int i = index(id);
		if (i < 0) {
			return;
		}
		if (frameX[i] + frameWidth[i] <= iconImage.getWidth() && frameY[i] + frameHeight[i] <= iconImage.getHeight()) {
			g.drawRegion(iconImage, frameX[i], frameY[i], frameWidth[i], frameHeight[i], 0, x, y, anchor);
		}
	}

	// height of the icon for id (rows centre their icons with it)
	public static int getIconHeight(int id) {
		int i = index(id);
		return i < 0 ? 0 : frameHeight[i];
	}

	// Replaces typed smiley codes with "|0NN" markers (TextLayout.drawMarkedText draws them).
	public static String encodeSmileys(String text) {
		if (text == null) {
			// Null yields an empty result instead of throwing.
			return "";
		}
		StringBuffer buf = new StringBuffer();
		int n = text.length();
		int i = 0;
		while (i < n) {
			int found = -1;
			// Codes are tried longest first, so at each position the longest code starting there
			// wins.
			for (int m = 0; m < FACE_COUNT; m++) {
				String code = smileyCodes[matchOrder[m]];
				if (text.startsWith(code, i)) {
					found = matchOrder[m];
					break;
				}
			}
			if (found >= 0) {
				// The number is padded to two digits: face 5 becomes "|005" and face 23 becomes
				// "|023".
				buf.append(found < 10 ? "|00" : "|0").append(found);
				// The whole code is skipped, while unmatched characters are copied one at a time.
				i += smileyCodes[found].length();
			} else {
				buf.append(text.charAt(i));
				i++;
			}
		}
		return buf.toString();
	}
}
