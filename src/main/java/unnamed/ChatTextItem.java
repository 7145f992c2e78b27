package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One message of a ChatView: its text wrapped into lines of the given font, painted at an offset
 * given by the view's scrolling.
 */
public final class ChatTextItem extends Item2 {

	/** The link that is opened instead of the message menu when the item is highlighted. */
	public String caption;

	/** The wrapped text, one entry per line (each line keeps its trailing space). */
	public String[] lines;

	/** Number of lines, summed up by the view to limit its length. */
	public int lineCount;

	/** The kind of message (0 own, 1 received, 2 room, 7 notice, 8 banner, 9 header, 10/12 list rows, 11 page text). */
	public int kind;

	/** Set when the item stands for a link (caption). */
	public boolean highlighted;

	/** The banner shown by this item, with the links it offers. */
	public Banner style;

	/** The value given on creation (the arrival time or message type of the sender). */
	public int arrivalTime;

	private int color;
	private Font2 font;
	private ChatView owner;
	private MediaItem[] subItems;
	private MediaTag meta;
	private int blink;

	private static final int margin = 3;

	/**
	 * Tags in the text are parsed into meta and stripped from what is shown. A message that is
	 * only a tag shows the tag's sourceId.
	 */
	public ChatTextItem(String text, int x, int color, Font2 font, int width, ChatView owner, int kind, int arrivalTime) {
		this.posX = x;
		this.color = color;
		this.font = font;
		this.width = width;
		this.owner = owner;
		this.kind = kind;
		this.arrivalTime = arrivalTime;
		this.meta = MediaTag.parse(text);
		String shown = MediaTag.strip(text);
		if (shown.length() == 0 && meta != null) {
			shown = meta.sourceId;
		}
		lines = TextLayout.wrapText(shown, width - 2 * margin, font);
		// A null from wrapText becomes no lines, but lineCount is kept at 1 or more so an empty
		// message still takes one line of height.
		if (lines == null) {
			lines = new String[0];
		}
		lineCount = lines.length;
		if (lineCount == 0) {
			lineCount = 1;
		}
		// Two lines of a 12-pixel font give 2 * 12 + 2 * 3 = 30.
		height = lineCount * font.getHeight() + 2 * margin;
	}

	public final String getType() {
		return "chatText";
	}

	/** Paints the item moved down by offsetY (the view's scroll offset). */
	public final void paintAt(Graphics g, int offsetY) {
		int y = posY + offsetY;
		// color 0 or more is the fill itself, -2 white, -3 light grey. Any other negative value
		// leaves the background unpainted.
		int background = -1;
		if (color >= 0) {
			background = color;
		} else if (color == -2) {
			background = 0xffffff;
		} else if (color == -3) {
			background = 0xeeeeee;
		}
		if (background >= 0) {
			g.setColor(background);
			// height - 1 leaves a one-pixel gap to the next item.
			g.fillRect(posX, y, width, height - 1);
		}
		if (isFocused()) {
			g.setColor(0x3f6fbf);
			g.drawRect(posX, y, width - 1, height - 2);
		}

		int textColor = 0x000000;
		if (highlighted) {
			textColor = 0x0000cc;
		} else if (kind == 7) {
			textColor = 0x555555;
		}
		font.setColor(textColor);
		int lineY = y + margin;
		for (int i = 0; i < lines.length; i++) {
			TextLayout.drawMarkedText(font, g, lines[i], posX + margin, lineY, lineY + font.getHeight());
			// While focused the underline shows for blink 0..3 and hides for 4..7, so a selected
			// link flashes. Unfocused, it always shows.
			if (highlighted && (blink < 4 || !isFocused())) {
				g.setColor(textColor);
				g.drawLine(posX + margin, lineY + font.getHeight() - 1, posX + margin + font.stringWidth(lines[i]), lineY + font.getHeight() - 1);
			}
			lineY += font.getHeight();
		}
		font.reset();

		// a small marker on the right for the links and the file the message carries
		if ((subItems != null && subItems.length > 0) || (meta != null && meta.mediaType != 0) || style != null) {
			// With a 12-pixel font the triangle side is 12 / 3 + 2 = 6, placed 2 pixels in from
			// the right edge.
			int s = font.getHeight() / 3 + 2;
			int mx = posX + width - s - 2;
			int my = y + margin + (font.getHeight() - s) / 2;
			g.setColor(0x3f6fbf);
			g.fillTriangle(mx, my, mx, my + s, mx + s, my + s / 2);
		}
	}

	public final void paint(Graphics g) {
		paintAt(g, 0);
	}

	/** Blinks the underline of a selected link. */
	public final void tick() {
		if (highlighted && isFocused()) {
			// blink runs 0..7. The screen is refreshed only at 0 and 4, when the underline turns
			// on or off.
			blink = (blink + 1) % 8;
			if ((blink == 0 || blink == 4) && owner != null && owner.getScreen() != null) {
				owner.getScreen().refresh();
			}
		}
	}

	public final boolean isHighlighted() {
		return highlighted;
	}

	/** The links found in the message (opened from its menu). */
	public final MediaItem[] getSubItems() {
		return subItems;
	}

	public final void setSubItems(MediaItem[] items) {
		this.subItems = items;
	}

	/** The file the message refers to, or null. */
	public final MediaTag getMeta() {
		return meta;
	}

	public final void keyPressed(int key) {
	}

	public final void pointerPressed(int x, int y) {
	}

	public final void pointerReleased(int x, int y) {
	}
}
