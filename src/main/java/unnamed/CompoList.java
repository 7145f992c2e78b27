package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A titled choice ("title" above "&lt; option &gt;"). Left/right step through the options; fire opens the
 * list of all options, in which up/down move and fire picks. While the list is closed, up/down move the
 * focus on (the forms forward every key to a focused CompoList).
 */
public final class CompoList extends Item2 {

	/** Run whenever the user changes the selection. */
	public Action listener;

	private String title;
	private String[] options;
	private int selectedIndex = 0;
	private int cursor = 0;
	private boolean open = false;
	private int gap;
	private int boxWidth;
	private int rowHeight;

	/**
	 * @param title the caption drawn above the choice
	 * @param options the option texts
	 * @param gap the indent of the option box from the caption
	 * @param boxWidth the width of the option box
	 */
	public CompoList(String title, String[] options, int gap, int boxWidth) {
		this.title = title;
		this.options = options == null ? new String[0] : options;
		this.gap = gap;
		this.boxWidth = boxWidth;
		layoutEntries();
	}

	public final String getType() {
		return "compoList";
	}

	/** Recomputes the size from the fonts and the open state (call after moving the item). */
	public final void layoutEntries() {
		rowHeight = TextLayout.mainFont.getHeight() + 6;
		int w = TextLayout.mainFont.stringWidth(title == null ? "" : title);
		if (gap + boxWidth > w) {
			w = gap + boxWidth;
		}
		width = w;
		height = TextLayout.mainFont.getHeight() + 2 + rowHeight;
		if (open) {
			height += options.length * rowHeight;
		}
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	/** Selects the option; with fire set the listener is told. */
	public final void select(int index, boolean fire) {
		if (index < 0 || index >= options.length) {
			return;
		}
		selectedIndex = index;
		cursor = index;
		if (fire && listener != null) {
			listener.run();
		}
		if (screen != null) {
			screen.refresh();
		}
	}

	private void setOpen(boolean open) {
		this.open = open;
		cursor = selectedIndex;
		layoutEntries();
		if (screen != null) {
			screen.refresh();
		}
	}

	public final void paint(Graphics g) {
		Font2 f = TextLayout.mainFont;
		f.setColor(isFocused() ? Ui.palette[20] : 0x555555);
		f.drawString(g, title == null ? "" : title, posX, posY, Graphics.LEFT | Graphics.TOP);
		int boxX = posX + gap;
		int boxY = posY + f.getHeight() + 2;

		g.setColor(isFocused() ? 0xffffff : 0xcccccc);
		g.fillRect(boxX, boxY, boxWidth, rowHeight - 2);
		g.setColor(isFocused() ? 0x3f6fbf : 0x808080);
		g.drawRect(boxX, boxY, boxWidth - 1, rowHeight - 3);
		int mid = boxY + (rowHeight - 2) / 2;
		int a = (rowHeight - 2) / 4;
		if (options.length > 1) {
			g.fillTriangle(boxX + 3, mid, boxX + 3 + a, mid - a, boxX + 3 + a, mid + a);
			g.fillTriangle(boxX + boxWidth - 4, mid, boxX + boxWidth - 4 - a, mid - a, boxX + boxWidth - 4 - a, mid + a);
		}
		f.setColor(0x000000);
		if (options.length > 0) {
			f.drawString(g, options[selectedIndex], boxX + boxWidth / 2, boxY + 2, Graphics.HCENTER | Graphics.TOP);
		}

		if (open) {
			int y = boxY + rowHeight;
			for (int i = 0; i < options.length; i++) {
				g.setColor(i == cursor ? 0x3f6fbf : 0xffffff);
				g.fillRect(boxX, y, boxWidth, rowHeight);
				f.setColor(i == cursor ? 0xffffff : 0x000000);
				f.drawString(g, options[i], boxX + 4, y + 3, Graphics.LEFT | Graphics.TOP);
				y += rowHeight;
			}
			g.setColor(0x808080);
			g.drawRect(boxX, boxY + rowHeight, boxWidth - 1, options.length * rowHeight - 1);
		}
		f.reset();
	}

	public final void keyPressed(int key) {
		if (options.length == 0) {
			return;
		}
		if (open) {
			if (key == -1) {
				cursor = (cursor + options.length - 1) % options.length;
			} else if (key == -2) {
				cursor = (cursor + 1) % options.length;
			} else if (key == -5) {
				int picked = cursor;
				setOpen(false);
				if (picked != selectedIndex) {
					select(picked, true);
				}
				return;
			} else if (key == -3 || key == -4 || key == -7) {
				setOpen(false);
				return;
			}
		} else if (key == -3) {
			select((selectedIndex + options.length - 1) % options.length, true);
		} else if (key == -4) {
			select((selectedIndex + 1) % options.length, true);
		} else if (key == -5) {
			setOpen(true);
		} else if (screen != null) {
			if (key == -1) {
				screen.focusPrevious();
			} else if (key == -2) {
				screen.focusNext();
			}
		}
		if (screen != null) {
			screen.refresh();
		}
	}

	public final void pointerPressed(int x, int y) {
	}

	public final void pointerReleased(int x, int y) {
		int boxX = posX + gap;
		int boxY = posY + TextLayout.mainFont.getHeight() + 2;
		if (x < boxX || x > boxX + boxWidth) {
			return;
		}
		if (open && y >= boxY + rowHeight) {
			int i = (y - boxY - rowHeight) / rowHeight;
			if (i >= 0 && i < options.length) {
				cursor = i;
				keyPressed(-5);
			}
		} else if (y >= boxY && y < boxY + rowHeight) {
			if (x < boxX + boxWidth / 4) {
				keyPressed(-3);
			} else if (x > boxX + 3 * boxWidth / 4) {
				keyPressed(-4);
			} else {
				keyPressed(-5);
			}
		}
	}
}
