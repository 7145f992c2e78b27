/*
 * Base class for the program's lcdui screens. It keeps an ordered array of widgets, plus a pop-up
 * command menu and a dialog, both MenuList objects. The mode field decides where painting, key and
 * pointer input go: 0 is the widgets, 1 the menu, 2 the dialog. tick is meant to be called once
 * per frame: it counts down the screen's timers, ticks the open list and the focused widget, and
 * calls invalidate to request repaints. Subclasses draw through paintBody and paintForeground, run
 * per-frame logic in onTick, and must implement onResize.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Screen {

	/**
	 * Static, so every screen shares it; the status bar layout and the pointer hit tests on the
	 * bottom strip both use it.
	 */
	public static int barHeight = 20;
	public int x = 0;
	public int y = 0;
	public int width = Ui.screenWidth;
	public int height = Ui.screenHeight;
	/**
	 * Index order matters: focus moves by index, pointer hit-testing takes the first match, and a
	 * focused widget is painted after all the others. After the last widget is removed the array
	 * becomes null, not empty.
	 */
	protected Item2[] widgets;
	/**
	 * invalidate and refresh set this to 1; nothing in this class clears it.
	 */
	public int dirty = 1;
	/**
	 * A press on soft key -6, or a tap on the bar image, sets this to 3. tick opens the menu when
	 * the count reaches 1, which is two ticks later. While it is above 0, the bar image is drawn
	 * 1px lower.
	 */
	private int flashTicks = 0;
	private int pressY;
	private int pressX;
	/**
	 * In 0 keys -1/-2 move focus, in 1 keys -3/-4, in 2 both pairs; any other value sends every
	 * key to the focused widget, and 4 also stops pointer taps from moving focus.
	 */
	public int navMode = 0;
	public int colorIndex = 78;
	public ObjectList menuItems = new ObjectList();
	public ObjectList dialogItems = new ObjectList();
	private MenuList menu;
	private MenuList dialog;
	public int mode = 0;
	private boolean pointerDown = false;
	protected static int frameCount = 0;
	private TabView handler = null;
	/**
	 * Tapping the centre of the bar sets this to 3; Ui.resetState runs when tick brings it back to
	 * 0, and the arrow is drawn 1px lower meanwhile.
	 */
	private int centerTimer = 0;
	public boolean paused = false;
	private boolean suspended = false;
	private int suspendTimer;
	/**
	 * Shown under the spinner in the suspension pop-up, unless Ui.state is 2.
	 */
	public String title = Strings.getInstance().waitMessage;
	public boolean chatEnabled = true;
	/**
	 * True when the dialog was opened while no menu was open (mode not 1); closeMenu then closes
	 * everything instead of going back to the menu.
	 */
	private boolean fromDialog;
	// 0 idle, 1 dragged by the pointer, 2 scrolling started by a list (startScroll)
	public int scrollState = 0;
	public boolean autoScroll = true;
	private int scrollTicks = 0;
	// spinner dot sizes and per-dot offsets around the centre
	private static int[] spinSizes = new int[8];
	private static int[] spinTableX = new int[8];
	private static int[] spinTableY = new int[8];

	static {
		{
			int i = 0;

			while ((i < spinSizes.length)) {
				spinSizes[i] = i;
				++i;
			}
		}

		// Offsets place the eight dots around the centre: index 0 above at (0,-12), 2 to the right
		// at (12,0), 4 below at (0,12), 6 to the left at (-12,0), and odd indexes on the diagonals
		// at 8. Entries not set here stay 0.
		spinTableX[1] = 8;
		spinTableX[2] = 12;
		spinTableX[3] = 8;
		spinTableX[5] = -8;
		spinTableX[6] = -12;
		spinTableX[7] = -8;
		spinTableY[0] = -12;
		spinTableY[1] = -8;
		spinTableY[3] = 8;
		spinTableY[4] = 12;
		spinTableY[5] = 8;
		spinTableY[7] = -8;
	}

	/**
	 * Centres a framed box on the screen with the title and the spinner. For example, with
	 * screenWidth 240, w = 240 - (2*240)/30 = 224. The height is three large-font lines plus 6px
	 * each, plus one more line.
	 */
	private void drawPopup(Graphics g) {
		{
			g.setColor(Ui.palette[40]);

			int w = Ui.screenWidth - 2 * Ui.screenWidth / 30;
			int x = ((this.x) + (((this.width) - w) / 2));
			int h = (((TextLayout.largeFont.getHeight()) + 6) * 3) + (TextLayout.largeFont.getHeight());
			int y = ((this.y) + (((this.height) - h) / 2));
			{
				Ui.drawRoundRect(g, x + 3, y + 3, w - 7, h - 7, 50, 40);
				Ui.drawFrame(g, Ui.palette[70], x + 2, y + 2, w - 4, h - 4, 0);
				Ui.drawFrame(g, Ui.palette[70], x + 1, y + 1, w - 2, h - 2, 0);
				Ui.drawFrame(g, Ui.palette[40], x, y, w, h, 1);

				if ((Ui.state) != 2) {

					{
						TextLayout.smallFont.setColor(16777215);
						TextLayout.smallFont.drawString(g, title, x + w / 2, y + h - 2 * TextLayout.smallFont.getHeight(),
								1);
					}
				}
				drawSpinner(g, x + w / 2, y + 15 + 12 - 5);
			}
		}
	}

	/**
	 * Paints in this order: body, every enabled unfocused widget that is selected or overlaps the
	 * screen vertically, the focused widget, the foreground, any open list, the status bar, and
	 * last the suspension pop-up.
	 */
	public final void paint(Graphics g) {
		paintBody(g);

		if (widgets != null) {
			int pos = -1;

			{
				int i = 0;

				while ((i < widgets.length)) {

					// The three position tests accept a widget whose top edge is on screen, whose
					// bottom edge is on screen, or which spans the whole height. Widgets entirely
					// above or below the screen are skipped.
					if (widgets[i].isEnabled() && !(widgets[i].isFocused())) {
						if ((widgets[i]).selected) {
							widgets[i].paint(g);

						} else if (((widgets[i]).posY) >= 0 && ((widgets[i]).posY) <= Ui.screenHeight) {
							widgets[i].paint(g);
						} else if ((((widgets[i]).posY) + ((widgets[i]).height)) >= 0
								&& (((widgets[i]).posY) + ((widgets[i]).height)) <= Ui.screenHeight) {
							widgets[i].paint(g);
						} else if (((widgets[i]).posY) <= 0
								&& (((widgets[i]).posY) + ((widgets[i]).height)) >= Ui.screenHeight) {
							widgets[i].paint(g);
						}
					} else if (widgets[i].isFocused()) {
						pos = i;
					}
					++i;
				}
			}

			if ((pos) >= 0) {

				{
					widgets[pos].paint(g);
				}
			}
		}

		paintForeground(g);

		if ((mode) == 1) {
			menu.paint(g);
		} else if ((mode) == 2) {

			// A dialog may be opened over the menu, so the menu underneath is painted first when
			// it still exists.
			if ((menu) != null) {
				menu.paint(g);
			}
			dialog.paint(g);
		}
		paintStatusBar(g);

		if (suspended) {
			drawPopup(g);
		}
	}

	/**
	 * Lighter repaint: paints only the focused enabled widgets, or only the open list (in mode 2
	 * just the dialog, not the menu beneath it), then the status bar and the pop-up.
	 */
	public final void paintOverlay(Graphics g) {

		if ((mode) == 0) {

			if ((widgets) != null) {

				{
					int i = 0;

					while ((i < widgets.length)) {

						if (widgets[i].isEnabled()) {

							if (widgets[i].isFocused()) {

								{
									widgets[i].paint(g);
								}
							}
						}
						++i;
					}
				}
			}
			paintStatusBar(g);

		} else {

			if ((mode) == 1) {
				menu.paint(g);
			} else if ((mode) == 2) {
				dialog.paint(g);
			}
			paintStatusBar(g);
		}

		if (suspended) {
			drawPopup(g);
		}
	}

	/**
	 * Runs in this order: the suspension countdown, the flash countdown, the open list, the
	 * subclass onTick, the focused widgets, position updates for every widget, then the scroll and
	 * centre countdowns.
	 */
	public final void tick() {

		if (suspended) {

			if (suspendTimer > 0) {
				--suspendTimer;

				if ((suspendTimer) == 0) {
					setSuspended(false);
				}
			}
		}
		// Static and bumped by every screen's tick; drawSpinner only advances its animation on
		// even counts.
		++frameCount;

		if ((flashTicks) > 0) {
			--flashTicks;
		}

		// Reaching 1 rather than 0 opens the menu on the second tick after the press, while the
		// pressed bar image is still showing.
		if ((flashTicks) == 1) {
			openMenu(3, -1);
		}

		if ((mode == 1) && ((menu) != null)) {
			menu.refresh();
			menu.tick();
		} else if (((mode) == 2) && ((dialog) != null)) {
			dialog.refresh();
			dialog.tick();
		}
		onTick();

		if ((widgets) != null) {

			{
				int i = 0;

				while ((i < widgets.length)) {

					if (!(widgets[i] == null)) {

						if (widgets[i].isFocused()) {

							if (widgets[i].isEnabled()) {

								{
									widgets[i].tick();
								}
							}
						}
						// Runs for each non-null widget, whether or not it is focused or enabled.
						widgets[i].updatePosition();
					}
					++i;
				}
			}
		}

		// startScroll sets 10, which gives ten ticks of forced repaints before scrollState returns
		// to 0.
		if (scrollTicks > 0) {
			--scrollTicks;
			invalidate();

			if (scrollTicks == 0) {
				scrollState = 0;
			}
		}

		if (centerTimer > 0) {
			--centerTimer;

			if ((centerTimer) == 0) {
				Ui.resetState();
			}
		}

		// The spinner only moves when the screen is repainted, so a suspended screen repaints
		// every tick.
		if (suspended) {
			invalidate();
		}

	}

	protected void onTick() {
	}

	protected void paintBody(Graphics g) {
	}

	protected void paintForeground(Graphics g) {
	}

	/**
	 * Draws the bar background and its top line. When Ui.showStats is set it adds the stats label
	 * and the memory figure, then the bar image, and the centre arrow when a handler is set.
	 */
	protected void paintStatusBar(Graphics g) {
		Ui.fillBar(g, -2, height - (barHeight) + 1, width + 4, barHeight);
		Ui.drawLine(g, 0, height - (barHeight) + 2, width);

		if (Ui.showStats) {

			{
				TextLayout.smallFont.setColor(16777215);
				TextLayout.smallFont.drawString(g, "" + Ui.statsLabel + ":" + Ui.statsValue, Ui.statsX,
						Ui.screenHeight - barHeight + (barHeight - TextLayout.smallFont.getHeight()) / 2 + 1, 1);
			}
		}

		if (Ui.showStats) {

			{
				TextLayout.smallFont.setColor(16777215);
				// Integer division, so a pageCount of 2048 shows "2Kb" and anything below 1024
				// shows "0Kb".
				TextLayout.smallFont.drawString(g, ((Settings.pageCount) / 1024) + "Kb", Ui.memoryX,
						Ui.screenHeight - barHeight + (barHeight - TextLayout.smallFont.getHeight()) / 2 + 1, 1);
			}
		}

		if ((mode) == 0) {
			g.drawImage(Ui.barImage, 0, height - (Ui.barImage.getHeight()) + (flashTicks > 0 ? 1 : 0), 0);
		} else {
			g.drawImage(Ui.barImageAlt, 0, height - (Ui.barImageAlt.getHeight()), 0);
		}

		if (Ui.showArrow) {

			if ((handler) != null) {

				if ((centerTimer) == 0) {
					g.drawImage(Ui.arrowImage, width / 2, y + height - 10, 3);
				} else {
					g.drawImage(Ui.arrowImage, width / 2, y + height - 9, 3);
				}
			}
		}
	}

	public final void refresh() {
		invalidate();
	}

	public final void invalidate() {
		dirty = 1;
	}

	/**
	 * Empties and drops both command lists and disposes each widget. If anything throws, the
	 * widget array is still dropped.
	 */
	public void dispose() {
		try {

			if (menuItems != null) {
				menuItems.clear();
				menuItems = null;
			}
			if (dialogItems != null) {
				dialogItems.clear();
				dialogItems = null;
			}
			if (widgets != null) {

				if (widgets.length != 0) {

					{
						{
							int i = 0;

							while ((i < widgets.length)) {

								if (!(widgets[i] == null)) {
									widgets[i].dispose();
								}
								++i;
							}
						}
						widgets = null;
						return;
					}
				}
			}

		}

		catch (final Throwable t) {
			widgets = null;
		}
	}

	/**
	 * Recreates the list when clearMenuItems or dispose has set it to null.
	 */
	public final void addMenuItem(Command2 item) {

		if ((menuItems) == null) {
			menuItems = new ObjectList();
		}
		menuItems.add(item);
	}

	public final void addDialogItem(Command2 item) {

		if ((dialogItems) == null) {
			dialogItems = new ObjectList();
		}
		dialogItems.add(item);
	}

	public final void addWidget(Item2 item) {

		if ((widgets) == null) {
			insertWidget(item, 0);
		} else {
			insertWidget(item, widgets.length);
		}
	}

	/**
	 * Inserts by copying into an array one element longer. For example, inserting X at 1 into
	 * [A,B,C] gives [A,X,B,C]. When widgets exist, an index outside 0..length leaves both the
	 * array and the item untouched.
	 */
	public final void insertWidget(Item2 item, int i) {

		if (widgets == null && i == 0) {
			widgets = new Item2[1];
			{
				{
					widgets[0] = item;

					{
						item.setScreen(Screen.this);
					}
					return;
				}
			}
		}

		if ((i >= 0) && (i <= (widgets.length))) {

			{
				item.setScreen(Screen.this);
				Item2[] copy = new Item2[widgets.length + 1];
				System.arraycopy(widgets, 0, copy, 0, i);
				copy[i] = item;
				System.arraycopy(widgets, i, copy, i + 1, widgets.length - i);
				widgets = copy;
				return;
			}
		}
	}

	public final Item2[] getWidgets() {
		return widgets;
	}

	/**
	 * Returns the removed widget, or null for a missing array or an out-of-range index. For
	 * example, removing index 1 from [A,B,C] leaves [A,C].
	 */
	public final Item2 removeWidget(int i) {

		if (widgets == null) {
			return null;
		} else if (i < 0) {
			return null;
		} else if (i >= (widgets.length)) {
			return null;
		} else {

			{
				Item2 removed = widgets[i];

				// Removing the only widget sets the array to null; the null checks elsewhere rely
				// on this.
				if ((widgets.length) == 1) {
					widgets = null;
					return removed;
				}

				if ((i) == ((widgets.length) - 1)) {

					{
						Item2[] copy = new Item2[widgets.length - 1];
						System.arraycopy(widgets, 0, copy, 0, widgets.length - 1);
						widgets = copy;
						return removed;
					}
				}

				{
					Item2[] copy = new Item2[widgets.length - 1];
					System.arraycopy(widgets, 0, copy, 0, i);
					System.arraycopy(widgets, i + 1, copy, i, widgets.length - 1 - i);
					widgets = copy;
					return removed;
				}
			}
		}

	}

	/**
	 * Drops the array without calling dispose on the widgets.
	 */
	public final void clearWidgets() {

		widgets = null;
		System.gc();
	}

	/**
	 * Takes every widget whose getType equals label out of the screen and returns them in their
	 * original order, or null when none match.
	 */
	public final Item2[] findWidgets(String label) {

		if (((widgets) != null) && (((widgets.length) != 0) && (label != null))) {

			{
				final ObjectList cells = new ObjectList(10);

				{
					int i = 0;

					// removing shrinks the array, so the scan restarts from the first widget
					while ((widgets != null) && (i < widgets.length)) {

						if (widgets[i].getType().equals(label)) {

							{
								cells.add(removeWidget(i));
								i = 0;
							}
						} else {
							++i;
						}
					}
				}

				if ((cells.size()) == 0) {
					return null;

				} else {

					{
						Item2[] arr = new Item2[cells.size()];

						{
							int i = 0;

							while ((i < arr.length)) {

								{
									arr[i] = (Item2) cells.get(i);
								}
								++i;
							}
						}
						return arr;
					}
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * In mode 0, keys first go through tab switching, then the soft keys, then dispatchKey. In
	 * menu or dialog mode, navigation and soft keys go to the open list.
	 */
	public void keyPressed(int key) {

		if ((mode) == 0) {

			{
				// With a TabView handler set, left (-3) goes to Ui.display as a tab action. The
				// exceptions are a focused text input whose caret is not at the start, or a date
				// item not on its first field; then the key falls through to the widget.
				if ((key == (-3)) && (handler != null)) {

					{
						Item2 focused = getFocused();

						// This runs before the general suspended check, so left/right still reach
						// the display while the pop-up is up.
						if (suspended) {
							Ui.resetState();
							Ui.actionFlag = 1;
							Ui.actionKey = -3;
							Ui.display.keyPressed(-3);
							return;
						}

						if (focused == null) {
							Ui.resetState();
							Ui.actionFlag = 1;
							Ui.actionKey = -3;
							Ui.display.keyPressed(-3);
							return;
						} else if ((focused instanceof TextInput) || (focused instanceof DateItem)) {

							{
								if (focused instanceof TextInput) {

									{
										final TextInput input = (TextInput) focused;

										if ((input.getText() == null) || (((input.getText().length()) == 0) || ((input.caretPos) == 0))) {
											Ui.resetState();
											Ui.actionFlag = 1;
											Ui.actionKey = -3;
											Ui.display.keyPressed(-3);
											return;
										}
									}
								} else if ((focused instanceof DateItem)) {

									{
										final DateItem picker = (DateItem) focused;

										if ((picker.isFirstField())) {
											Ui.resetState();
											Ui.actionFlag = 1;
											Ui.actionKey = -3;
											Ui.display.keyPressed(-3);
											return;
										}
									}
								}
							}
						} else {
							Ui.resetState();
							Ui.actionFlag = 1;
							Ui.actionKey = -3;
							Ui.display.keyPressed(-3);
							return;

						}
					}
				}

				// Right (-4) is handed over when the focused text input is in inputMode 0 or 1, is
				// empty or has its caret at the end, and is not pending. For a date item, it is
				// handed over when the item is on its last field.
				if ((key == (-4)) && (handler != null)) {

					{
						final Item2 focused = getFocused();

						if (suspended) {
							Ui.resetState();
							Ui.actionFlag = 1;
							Ui.actionKey = -4;
							Ui.display.keyPressed(-4);
							return;
						}

						if (focused == null) {
							Ui.resetState();
							Ui.actionFlag = 1;
							Ui.actionKey = -4;
							Ui.display.keyPressed(-4);
							return;
						} else if ((focused instanceof TextInput) || (focused instanceof DateItem)) {

							{
								if ((focused instanceof TextInput)) {

									{
										final TextInput input = (TextInput) focused;

										if ((input.inputMode) <= 1) {

											if ((input.getText() == null) || (((input.getText().length()) == 0) || ((input.caretPos) == (input
													.getText().length())))) {

												if ((!input.pending)) {
													Ui.resetState();
													Ui.actionFlag = 1;
													Ui.actionKey = -4;
													Ui.display.keyPressed(-4);
													return;
												}
											}
										}
									}
								} else if ((focused instanceof DateItem)) {

									{
										final DateItem picker = (DateItem) focused;

										if ((picker.isLastField())) {
											Ui.resetState();
											Ui.actionFlag = 1;
											Ui.actionKey = -4;
											Ui.display.keyPressed(-4);
											return;
										}
									}
								}
							}
						} else {
							Ui.resetState();
							Ui.actionFlag = 1;
							Ui.actionKey = -4;
							Ui.display.keyPressed(-4);
							return;

						}
					}
				}

				if (suspended) {
					return;
				} else if ((key) == (-6)) {
					// The menu is not opened here; tick opens it two ticks later. The key still
					// goes on to dispatchKey.
					flashTicks = 3;
					invalidate();

				}

				else if ((key) == (-7)) {

					if ((mode) == 0) {

						if (chatEnabled) {

							{
								final Item2 focused = getFocused();

								// Soft key -7 opens the chats screen only when there are unread
								// messages and the focus is not on a text input that holds text.
								if (!((focused instanceof TextInput))) {

									if (((Ui.unreadCount) > 0)) {
										Ui.display.openScreen("curtChats");
									}
								} else {

									{
										final TextInput input = (TextInput) focused;

										if ((input.getText() == null) || ((input.getText().length()) == 0)) {

											if ((Ui.unreadCount) > 0) {
												Ui.display.openScreen("curtChats");
											}
										}
									}
								}
							}
						}
					}
				}

				if (widgets == null) {
				} else {
					dispatchKey(key);
				}
			}
		} else {

			if ((mode) == 1) {

				if (suspended) {
					return;
				} else if ((key != (-3)) && ((key != (-1)) && ((key != (-4)) && ((key != (-2)) && ((key != (-5)) && (key != (-6))))))) {

					// Treats the key as a digit character: '1' (49) through the item count pick an
					// item. For example, with 3 items '2' gives 2 and goes to the menu, while '5'
					// closes it. Any other key also closes it.
					if (((key - 48) > 0) && ((key - 48) <= (menu.menuItems.size()))) {
						menu.keyPressed(key);
					} else {
						closeMenu();
					}
				} else {
					menu.keyPressed(key);
				}
				invalidate();

			} else {

				if ((mode) == 2) {

					if (suspended) {
						return;
					} else if ((key != (-3)) && ((key != (-1)) && ((key != (-4)) && ((key != (-2)) && ((key != (-5)) && (key != (-6))))))) {

						if (((key - 48) > 0) && ((key - 48) <= (dialog.menuItems.size()))) {
							dialog.keyPressed(key);
						} else {
							closeMenu();
						}
					} else {
						dialog.keyPressed(key);
					}
					invalidate();

				}

			}
		}
	}

	/**
	 * Returns the first focused widget by index, or null.
	 */
	private Item2 getFocused() {

		if ((widgets) != null && ((widgets.length) != 0)) {

			{
				{
					int i = 0;

					while ((i < widgets.length)) {

						if (widgets[i].isFocused()) {
							return widgets[i];
						}
						++i;
					}
				}
				return null;
			}
		} else {
			return null;

		}
	}

	/**
	 * Moves focus to the next enabled, active widget after the focused one. If there is none,
	 * cursor stays at i and focus is set back on the same widget. For example, with
	 * [A*,B(disabled),C], focus moves to C.
	 */
	public final void focusNext() {

		{
			int i = 0;

			while (i < widgets.length) {

				if (widgets[i].isFocused()) {

					// Nothing changes when no widget is focused or the focused widget is the last
					// one.
					if (i < widgets.length - 1) {

						{
							int cursor = i;

							{
								int j = i;

								while ((j < widgets.length - 1)) {
									++j;

									if (widgets[j].isEnabled()) {

										if ((widgets[j]).active) {

											{
												cursor = j;
												break;
											}
										}
									}
								}
							}
							widgets[i].setFocused(false);
							widgets[cursor].setFocused(true);
							return;
						}
					}
				}
				++i;
			}
		}
	}

	/**
	 * Mirror of focusNext, searching toward index 0; nothing changes when the focused widget is
	 * first.
	 */
	public void focusPrevious() {

		{
			int i = 0;

			while (i < widgets.length) {

				if (widgets[i].isFocused()) {

					if (i > 0) {

						{
							int cursor = i;

							{
								int j = i;

								while ((j > 0)) {
									--j;

									if (widgets[j].isEnabled()) {

										if ((widgets[j]).active) {

											{
												cursor = j;
												break;
											}
										}
									}
								}
							}
							widgets[i].setFocused(false);
							widgets[cursor].setFocused(true);
							return;
						}
					}
				}
				++i;
			}
		}
	}

	protected void dispatchKey(int key) {

		if ((navMode) == 0) {
			handleNavKey(key);

		} else if ((navMode) == 1) {
			handleNavKeyAlt(key);

		} else if ((navMode) == 2) {

			if ((key == (-3)) || (key == (-1))) {
				focusPrevious();

			} else if ((key == (-4)) || (key == (-2))) {
				focusNext();

			} else {
				forwardKey(key);

			}
		} else {
			forwardKey(key);

		}

	}

	protected void handleNavKey(int key) {

		if ((key) == (-1)) {
			focusPrevious();

		} else if ((key) == (-2)) {
			focusNext();

		} else {
			forwardKey(key);

		}
	}

	protected final void handleNavKeyAlt(int key) {

		if ((key) == (-3)) {
			focusPrevious();

		} else if ((key) == (-4)) {
			focusNext();

		} else {
			forwardKey(key);

		}
	}

	/**
	 * Only the first focused widget by index receives the key.
	 */
	protected final void forwardKey(int key) {

		{
			int i = 0;

			while ((i < widgets.length)) {

				if (widgets[i].isFocused()) {

					{
						widgets[i].keyPressed(key);
						return;
					}
				}
				++i;
			}
		}
	}

	/**
	 * In mode 0 every focused widget gets handleKey. Only keys -1 and -2 then reach the open menu
	 * or dialog.
	 */
	public void keyReleased(int key) {

		if (widgets == null && mode == 0) {
			return;
		}

		if ((mode) == 0) {

			{
				int i = 0;

				while ((i < widgets.length)) {

					if (!(widgets[i] == null)) {

						if (widgets[i].isFocused()) {
							widgets[i].handleKey(key);
						}
					}
					++i;
				}
			}
		}

		if (!(key == (-1))) {
			if (!(key == (-2))) {
				return;
			}
		}

		if ((mode) == 1) {

			if ((menu) != null) {
				menu.handleKey(key);
			}
		} else if ((mode) == 2) {

			if ((dialog) != null) {
				dialog.handleKey(key);
			}
		}
	}

	/**
	 * Records the press point so that pointerDragged can turn later moves into deltas. After
	 * normal handling, a tap in the rightmost 24px of the bar opens chats in mode 0 when messages
	 * are unread.
	 */
	public final void pointerPressed(int x, int y) {
		pointerDown = true;
		pressX = x;
		pressY = y;
		handlePointer(x, y);

		if (Ui.unreadCount > 0) {

			if (y >= (height - barHeight)) {

				if (x >= (width - 24)) {

					if (mode == 0) {

						if ((chatEnabled) && (Ui.display != null)) {
							Ui.display.openScreen("curtChats");
						}
					}
				}
			}
		}
	}

	public void handlePointer(int x, int y) {

		if ((mode) == 0) {

			// A tap inside a 20px-wide, 20px-tall zone at the bottom centre arms centerTimer. For
			// example, with width 240, x must be 111..129. This test comes before the suspended
			// check, so it works during the pop-up.
			if (x > ((width / 2) - 10)) {

				if (x < ((width / 2) + 10)) {

					if (y > (height - 20)) {

						if (Ui.display != null) {

							{
								centerTimer = 3;
								return;
							}
						}
					}
				}
			}

			if (suspended) {
				return;
			}

			if (y >= height - barHeight) {

				// A tap on the left half of the bar, within the bar image width plus 5px, has the
				// same effect as soft key -6.
				if ((x <= (width / 2)) && (x < ((Ui.barImage.getWidth()) + 5))) {

					{
						flashTicks = 3;
						invalidate();
						return;
					}
				}
			}

			if (widgets == null) {
				return;
			}

			{
				int i = 0;

				while ((i < widgets.length)) {

					// The first active, enabled widget whose rectangle contains the point (edges
					// included) takes focus and the press, and the scan stops. Unless navMode is
					// 4, any other focused widget loses focus first.
					if ((widgets != null) && ((widgets[i]).active)) {

						if (widgets[i].isEnabled()) {

							if (((widgets[i]).posX) <= x) {

								if (((widgets[i]).posX + (widgets[i]).width) >= x) {

									if (((widgets[i]).posY) <= y) {

										if (((widgets[i]).posY + (widgets[i]).height) >= y) {

											{
												if (!(navMode == 4)) {
													if (!(widgets[i].isFocused())) {

														{
															int j = 0;

															while ((j < widgets.length)) {

																if (widgets[j].isFocused()) {
																	widgets[j].setFocused(false);
																}
																++j;
															}
														}
														widgets[i].setFocused(true);
													}
												}
												widgets[i].pointerPressed(x, y);
												return;
											}
										}
									}
								}
							}
						}
					} else if (widgets[i] instanceof ButtonItem) {
						widgets[i].pointerPressed(x, y);
					}
					++i;
				}
			}
		} else {

			if ((mode) == 1) {

				if (suspended) {
					return;
				}
				menu.pointerPressed(x, y);

			} else if ((mode) == 2) {

				if (suspended) {
				} else {
					dialog.pointerPressed(x, y);

				}
			}
		}
	}

	/**
	 * Ignored unless a press was recorded. The release goes to every active, enabled widget, not
	 * only the one that was hit.
	 */
	public void pointerReleased(int x, int y) {
		if (!(pointerDown)) {
			return;
		}
		pointerDown = false;

		// Only drag scrolling ends here; scrolling started by a list (state 2) is ended by its
		// tick countdown.
		if (scrollState == 1) {
			scrollState = 0;
		}

		if ((mode) == 0) {

			if (suspended) {
				return;
			}

			if (widgets == null) {
				return;
			}

			{
				int i = 0;

				while ((i < widgets.length)) {

					if ((widgets[i]) != null) {

						if ((widgets[i]).active) {

							if (widgets[i].isEnabled()) {

								{
									widgets[i].pointerReleased(x, y);
								}
							}
						}
					}
					++i;
				}
			}

		} else {

			if ((mode) == 1) {

				if (suspended) {
				} else {

					{
						menu.pointerReleased(x, y);
					}
				}

			} else if ((mode) == 2) {

				if (suspended) {
				} else {

					{
						dialog.pointerReleased(x, y);
					}
				}
			}
		}
	}

	/**
	 * Each call passes only the movement since the previous event, because the stored point is
	 * updated after each axis. For example, a press at y 100 dragged to 90 gives
	 * scrollVertical(-10), and pressY becomes 90.
	 */
	public final void pointerDragged(int x, int y) {

		if (suspended) {
			return;
		}
		scrollState = 1;
		scrollHorizontal(x - pressX);
		pressX = x;
		scrollVertical(y - pressY);
		pressY = y;
	}

	/**
	 * The vertical delta reaches the focused widget through keyReleased, and the horizontal one
	 * below through keyRepeated.
	 */
	protected void scrollVertical(int distance) {

		if (suspended) {
			return;
		}

		if ((widgets) != null) {

			{
				int i = 0;

				while ((i < widgets.length)) {

					if (widgets[i].isFocused()) {

						{
							widgets[i].keyReleased(distance);
							return;
						}
					}
					++i;
				}
			}
		}
	}

	protected void scrollHorizontal(int distance) {

		if (suspended) {
			return;
		}

		if ((widgets) != null) {

			{
				int i = 0;

				while ((i < widgets.length)) {

					if (widgets[i].isFocused()) {

						{
							widgets[i].keyRepeated(distance);
							return;
						}
					}
					++i;
				}
			}
		}
	}

	/**
	 * Steps back one level. From the menu it returns to the widgets. From a dialog it returns to
	 * the menu if one is still open, or closes everything when the dialog was opened alone. A
	 * Throwable falls back to closeAll, and a repaint is always requested.
	 */
	public final void closeMenu() {

		try {

			if ((mode) == 1) {
				mode = 0;

				if ((menu) != null) {
					menu.dispose();
				}
				menu = null;

			} else if ((mode) == 2) {

				if (fromDialog) {
					closeAll();

				} else if ((menu) != null) {
					mode = 1;

					if ((dialog) != null) {
						dialog.dispose();
					}
					dialog = null;

				} else {
					mode = 0;

					if ((dialog) != null) {
						dialog.dispose();
					}
				}
			}
		}

		catch (final Throwable t) {
			closeAll();

		}

		finally {
			invalidate();
		}
	}

	/**
	 * Disposes both lists and repaints; nothing happens in mode 0.
	 */
	public final void closeAll() {

		if ((mode) != (0)) {
			mode = 0;

			if ((menu) != null) {
				menu.dispose();
			}

			if ((dialog) != null) {
				dialog.dispose();
			}
			invalidate();

		}
	}

	/**
	 * Builds a new MenuList from the focused widget's listeners, then from the screen's own
	 * menuItems, skipping null entries. mode must be set before animateOpen, because animateOpen
	 * picks its layout by mode.
	 */
	protected void openMenu(int x, int y) {
		menu = new MenuList();
		menu.setScreen(this);

		if ((widgets != null) && ((widgets.length) > 0)) {

			{
				int i = 0;

				while ((i < widgets.length)) {

					if (widgets[i].isFocused()) {

						if (widgets[i].listeners != null) {

							{
								int j = 0;

								while ((j < widgets[i].listeners.size())) {

									if (widgets[i].listeners.get(j) != null) {
										menu.addCommand2((Command2) widgets[i].listeners.get(j));
									}
									++j;
								}
							}
						}
					}
					++i;
				}
			}
		}

		if (menuItems != null && ((menuItems.size()) > 0)) {

			{
				int i = 0;

				while ((i < menuItems.size())) {

					if (menuItems.get(i) != null) {
						menu.addCommand2((Command2) menuItems.get(i));
					}
					++i;
				}
			}
		}
		mode = 1;
		animateOpen(x, y);
		invalidate();
	}

	/**
	 * Fills a new MenuList from dialogItems. It records whether the menu was already open, so that
	 * closeMenu knows whether to return to it.
	 */
	public final void openDialog(int x, int y) {
		dialog = new MenuList();
		dialog.setScreen(this);

		if ((dialogItems != null) && ((dialogItems.size()) > 0)) {

			{
				int i = 0;

				while ((i < dialogItems.size())) {

					if (dialogItems.get(i) != null) {
						dialog.addCommand2((Command2) dialogItems.get(i));
					}
					++i;
				}
			}
		}

		if ((mode) == 1) {
			fromDialog = false;
		} else {
			fromDialog = true;

		}
		mode = 2;
		animateOpen(x, y);
		invalidate();
	}

	public final void clearMenuItems() {
		menuItems = null;
	}

	public final void clearDialogItems() {
		dialogItems = null;
	}

	/**
	 * Layout arguments are chosen by mode, so this only lays out the list that mode says is open.
	 */
	private void animateOpen(int x, int origin) {

		if ((mode) == 1) {
			menu.layoutMenu(x, width / 2, origin, -height / 2, 0);

		} else if ((mode) == 2) {
			dialog.layoutMenu(x, -width, origin, 0, 3);
		}
	}

	/**
	 * Closes any menu or dialog and resets Ui.inputState to 0.
	 */
	public void pause() {
		paused = true;
		closeAll();
		invalidate();
		Ui.inputState = 0;
	}

	public void resume() {
		paused = false;
		closeAll();
	}

	public final void deselectAll() {

		if ((widgets) != null) {

			if ((widgets.length) != 0) {

				{
					int i = 0;

					while ((i < widgets.length)) {

						if ((widgets[i].isFocused())) {
							(widgets[i]).setFocused(false);
						}
						++i;
					}
				}
			}
		}
	}

	public final void setHandler(TabView handler) {
		this.handler = handler;

	}

	public final boolean isSuspended() {
		return suspended;
	}

	/**
	 * A suspension ends by itself after 1200 ticks, unless this is called again with false.
	 */
	public final void setSuspended(boolean suspended) {
		this.suspended = suspended;

		if (suspended) {
			suspendTimer = 1200;

		} else {
			suspendTimer = 0;

		}
		invalidate();
	}

	/**
	 * Each dot's size value maps to a square side: values above 2 lose 2, 2 becomes 1, and 0 or 1
	 * hide the dot. Visible dots get four fading frames around them. The table is static, so every
	 * screen shares one animation.
	 */
	public static void drawSpinner(Graphics g, int x, int y) {
		{
			int i = 0;

			while ((i < spinSizes.length)) {

				{
					int px = x + spinTableX[i];
					int py = y + spinTableY[i];
					int sz = spinSizes[i];
					int s0 = sz > 2 ? sz - 2 : sz == 2 ? 1 : 0;

					if (!(s0 == 0)) {
						g.setColor(Ui.palette[78]);
						g.fillRect(px, py, s0, s0);
						Ui.drawFrame(g, Ui.palette[68], px - 1, py - 1, s0 + 2, s0 + 2, 1);
						Ui.drawFrame(g, Ui.palette[58], px - 2, py - 2, s0 + 4, s0 + 4, 2);
						Ui.drawFrame(g, Ui.palette[48], px - 3, py - 3, s0 + 6, s0 + 6, 3);
						Ui.drawFrame(g, Ui.palette[42], px - 4, py - 4, s0 + 8, s0 + 8, 4);
					}
				}
				++i;
			}
		}

		if ((frameCount % 2) == 0) {

			{
				int i = 0;

				while ((i < spinSizes.length)) {

					{
						// (s+7)%8 lowers each value by one and wraps 0 to 7, so the largest dot
						// moves on by one index each step. For example, after one step index 0
						// holds 7 and index 7 holds 6.
						spinSizes[i] = (spinSizes[i] + 7) % 8;
					}
					++i;
				}
			}
		}
	}

	public final boolean containsWidget(Item2 item) {

		if (((widgets) != null) && ((widgets.length) != 0)) {

			{
				int i = 0;

				while ((i < widgets.length)) {

					// Compares with equals called on each array element.
					if (widgets[i].equals(item)) {
						return true;
					}
					++i;
				}
			}
			return false;
		} else {
			return false;

		}
	}

	// a list asks for a few ticks of repainting while it scrolls into place
	public final void startScroll() {
		scrollState = 2;
		scrollTicks = 10;
		invalidate();
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		invalidate();
	}

	/**
	 * Unlike setPosition this does not invalidate; onResize gets the new size.
	 */
	public final void setSize(int w, int h) {
		this.width = w;
		this.height = h;
		onResize(w, h);
	}

	public abstract void onResize(int w, int h);
}
