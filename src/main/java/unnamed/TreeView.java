/*
 * Scrollable list item that draws the rows of an ItemList model, with the cursor row drawn taller
 * and highlighted; rows after it shift down by the extra height. Keys and taps move the cursor
 * through selectItem, which sets scrollTarget. tick then eases scrollOffset toward that target,
 * springs back past either end and asks the screen to auto-scroll when the cursor label is too
 * wide. Activating a row runs the listener or offers the row's commands, and in check mode toggles
 * hidden instead.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TreeView extends Item2
{	
	/**
	 * Top gap above the first row; setCaption enlarges it to make room for the caption.
	 */
	private int padding = 5;
	/**
	 * Both row heights are static and recomputed by every constructor, so all TreeViews share the
	 * values set by the latest one.
	 */
	private static int rowHeight = 20;
	private static int selectedRowHeight = 35;
	
	private ItemList model;
	/**
	 * scrollOffset is the drawn offset and scrollTarget is where it is heading; tick eases one
	 * toward the other. Scrolling down makes them negative.
	 */
	private int scrollOffset;
	private int scrollTarget;
	/**
	 * pressed marks a touch in progress; scrolled marks that it turned into a drag, which cancels
	 * the tap on release.
	 */
	private boolean scrolled = false;
	private boolean pressed = false;
	public String title = Strings.getInstance().appTitle;
	/**
	 * Horizontal shift of the cursor row's over-wide label and its step per frame; the step flips
	 * sign at each end.
	 */
	private int marqueeOffset = 0;
	private int marqueeStep = -2;
	protected Action listener = null;
	private String caption = "";
	private MenuNode currentItem;
	
    protected boolean checkable = false;
    
    public int itemY = 0;
	
    /**
     * Set while painting an over-wide cursor label; tick then asks the screen to start
     * auto-scrolling.
     */
    private boolean needsScroll = false;
    
    private boolean wrapAround = true;

    /** Commands offered for the selected row: an online contact, another contact, a group. */
    public Command2[] mainCommands;
    public Command2[] altCommands;
    public Command2[] extraCommands;
	
	public TreeView(int x, int y, int width, int height)
	{
		posX = x;
		posY = y;
		this.width = width;
		this.height = height;
		// For a 14 px font, rowHeight is 20 and the tall cursor row is 35, the same as the
		// defaults.
		rowHeight = TextLayout.mainFont.getHeight()+6;
		selectedRowHeight = 2*rowHeight-5;
	}
	
	public final void dispose()
	{
		if (model != null)
		{
			// Drops the model's arrays so its nodes are no longer referenced through it.
			model.visible = null;
			model.items = null;
		}
	}
	
	public final void paint(Graphics g)
	{
		g.setClip(posX, posY, width, height);
			
		g.setColor(0xffffff);

		g.fillRect(posX + 1, posY + 1, width - 2, height - 2);
		Ui.drawBackground(g, 0);
	

		if (model.visibleCount() != 0)//items exist
		{
		    int sumW = 0;
		    int iconSumW = 0;
		    int iconSumH = 0;
			TextLayout.largeFont.setStyle(1);
			// The caption scrolls with the list and is skipped once it is more than its height
			// plus 10 px above the top.
			if (scrollOffset > -TextLayout.largeFont.getHeight() - 10)
			{
				TextLayout.largeFont.setColor(0x111111);
				TextLayout.largeFont.drawString(g, caption, posX + width / 2, scrollOffset + 3, Graphics.HCENTER);
			}
			
			{
				g.setColor(Ui.palette[60]);
				// The highlight box is placed at the cursor row and is one selectedRowHeight tall.
				itemY = posY + (model.getCursor()*rowHeight) + scrollOffset+ 1 + padding;
				Ui.drawGradient(g, posX + 4, itemY, posX + width - posX - 6 - 5 + 2, selectedRowHeight - 3, 0x37, 0x28);
				Ui.drawBox(g, Ui.palette[60], posX + 5 - 2, itemY - 1, posX + width - posX - 6 - 5 + 5, selectedRowHeight, 0x01);
				Ui.drawRule(g, posX + 5 - 1, itemY, posX + width - posX - 6 - 5 + 4);
			}
			
			// Rows are drawn from last to first, so earlier rows paint over later ones.
			for (int i = model.visibleCount() - 1; i >= 0; i--)
			{
				currentItem = model.itemAt(i);
				if (currentItem == null)
					continue;
				
				// Groups (kind 2) start flush left; other rows are indented 2 px, or 10 px in
				// check mode to leave room for the check icon. Text starts 20 px after that.
				int iconOffsetX = (currentItem.getKind() != 2) ? (checkable ? 10 : 2) : 0;
				int textOffsetX = iconOffsetX + 20;
				
				// Only rows overlapping the view are drawn: the row's top must lie above the
				// bottom and its tall extent below the top.
				if (i * rowHeight + scrollOffset + padding < height && i * rowHeight + selectedRowHeight + scrollOffset > 0)
				{
					// Rows after the cursor are pushed down by the cursor row's extra height, for
					// example 35 - 20 = 15 px.
					int selOffset = (i > model.getCursor()) ? 1 : 0;
					TextLayout.mainFont.setColor(0);

					TextLayout.smallFont.setColor(0xffffff);
					
					TextLayout.smallFont.reset();
					TextLayout.mainFont.reset();				

					// A user row gets style 2 when it is done, or when the online flag for its
					// provider (0 or 1) equals 1.
					if (currentItem.getKind() == 1 && (((UserRecord) currentItem).done || (((UserRecord) currentItem).provider == 0 && Ui.provider0Online == 1) || (((UserRecord) currentItem).provider == 1 && Ui.provider1Online == 1)))
					{
						TextLayout.smallFont.setStyle(2);
						TextLayout.mainFont.setStyle(2);
					}

					// A user row is underlined when it has extraInfo, status 2 and a positive
					// pendingCount.
					if (currentItem.getKind() == 1 &&  ((UserRecord) currentItem).extraInfo != null && ((UserRecord) currentItem).status == 2 && ((UserRecord) currentItem).pendingCount > 0)
					{
						TextLayout.mainFont.setUnderlined(true);
					}
										
					if (i == model.getCursor())
					{
						// The cursor row shows a second line in the small font, one main-font
						// height below the label: the name if enabled and non-empty, else the
						// tooltip, else dashes.
						if (currentItem.enabled && currentItem.name != null && currentItem.name.length() > 0)
							TextLayout.smallFont.drawString(g, currentItem.name, posX + 2 + 10 + textOffsetX, posY + (i * rowHeight) + scrollOffset + (rowHeight - TextLayout.smallFont.getHeight()) / 2 + selOffset * (selectedRowHeight - rowHeight) + TextLayout.mainFont.getHeight() + padding, 0);
						else if (currentItem.tooltip != null && currentItem.tooltip.length() > 0)
							TextLayout.smallFont.drawString(g, currentItem.tooltip, posX + 2 + 10 + textOffsetX, posY + (i * rowHeight) + scrollOffset + (rowHeight - TextLayout.smallFont.getHeight()) / 2 + selOffset * (selectedRowHeight - rowHeight) + TextLayout.mainFont.getHeight() + padding, 0);
						else 
							TextLayout.smallFont.drawString(g, "------", posX + 2 + 10 + textOffsetX, posY + (i * rowHeight) + scrollOffset + (rowHeight - TextLayout.smallFont.getHeight()) / 2 + selOffset * (selectedRowHeight - rowHeight) + TextLayout.mainFont.getHeight() + padding, 0);
						TextLayout.mainFont.setColor(0);
					}
					
					// When the cursor label is too wide, it is clipped to the inner width and
					// drawn shifted by marqueeOffset; sumW holds its width.
					if (i == model.getCursor() && (sumW = TextLayout.mainFont.stringWidth(currentItem.label)) > width - 10 - 2 - textOffsetX)
					{
						g.setClip(posX + 5, posY, width - 13, height);
						if (currentItem.getKind() == 2)
						{
							TextLayout.largeFont.setColor(0x111111);
							TextLayout.largeFont.setStyle(1);
							
							TextLayout.largeFont.drawString(g, currentItem.label, posX + 2 + 10 + textOffsetX + marqueeOffset, posY + (i * rowHeight) + scrollOffset + (rowHeight - TextLayout.largeFont.getHeight()) / 2 + selOffset * (selectedRowHeight - rowHeight) + padding, 0);
						}
						else
						{
							TextLayout.mainFont.setColor(0);
							
							TextLayout.mainFont.setScrolling(true);
							
							TextLayout.mainFont.drawString(g, currentItem.label, posX + 2 + 10 + textOffsetX + marqueeOffset, posY + (i * rowHeight) + scrollOffset + (rowHeight - TextLayout.mainFont.getHeight()) / 2 + selOffset * (selectedRowHeight - rowHeight) + padding, 0);	
						}
						
						// The marquee advances only while there is no screen or the screen is not
						// scrolling.
						if (screen == null || screen.scrollState == 0)
							marqueeOffset += marqueeStep;

						// The step reverses above 0 and once past the overflow minus 10: with 100
						// px available and a 160 px label, the offset bounces between 0 and about
						// -70.
						if (marqueeOffset > 0 || marqueeOffset < width - 10 - 2 - textOffsetX - TextLayout.mainFont.stringWidth(currentItem.label) - 10)
							marqueeStep = -marqueeStep;

						g.setClip(posX + 2, posY + 2, width - 4, height - 4);
						
						needsScroll = true;//autoscrolling
					}
					else
					{
						// Other rows: groups are drawn bold in the large font, users in black at
						// status 2 and grey otherwise, and the rest in black.
						if (currentItem.getKind() == 2)
						{
							TextLayout.largeFont.setColor(0x111111);
							TextLayout.largeFont.setStyle(1);
							
							TextLayout.largeFont.drawString(g, currentItem.label, posX + 2 + 10 + textOffsetX, posY + (i * rowHeight) + scrollOffset + (rowHeight - TextLayout.largeFont.getHeight()) / 2 + selOffset * (selectedRowHeight - rowHeight) + padding, 0);
						}
						else						
						if (currentItem.getKind() == 1)
						{
							if (((UserRecord) currentItem).status == 2)
								TextLayout.mainFont.setColor(0);
							else TextLayout.mainFont.setColor(0x777777);
							TextLayout.mainFont.drawString(g, currentItem.label, posX + 2 + 10 + textOffsetX, posY + (i * rowHeight) + scrollOffset + (rowHeight - TextLayout.mainFont.getHeight()) / 2 + selOffset * (selectedRowHeight - rowHeight) + padding, 0);	
						}
						else
						{
							TextLayout.mainFont.setColor(0);
							TextLayout.mainFont.drawString(g, currentItem.label, posX + 2 + 10 + textOffsetX, posY + (i * rowHeight) + scrollOffset + (rowHeight - TextLayout.mainFont.getHeight()) / 2 + selOffset * (selectedRowHeight - rowHeight) + padding, 0);

						}
					}
					
					// showIcons is called on user rows before their icon fields are read.
					if (currentItem.getKind() == 1)
						((UserRecord) currentItem).showIcons();
					// The node's type, x, y and width fields are passed as icon ids: type at the
					// row's left, x shifted by count and index, y 3 px left of it, width at the
					// right edge.
					Emoticons.drawIcon(g, currentItem.type, posX + 10 - 2 + iconOffsetX, posY + (i * rowHeight) + scrollOffset + (rowHeight - Emoticons.getIconHeight(currentItem.type)) / 2 + selOffset * (selectedRowHeight - rowHeight) + padding, 0);
					Emoticons.drawIcon(g, currentItem.x, posX + 10 - 2 + iconOffsetX - 3 + currentItem.count, currentItem.index + posY + (i * rowHeight) + scrollOffset + (rowHeight - Emoticons.getIconHeight(currentItem.type)) / 2 + selOffset * (selectedRowHeight - rowHeight) + padding, 0); 
					Emoticons.drawIcon(g, currentItem.y, posX + 10 - 2 + iconOffsetX - 3, posY + (i * rowHeight) + scrollOffset + (rowHeight - Emoticons.getIconHeight(currentItem.type)) / 2 + selOffset * (selectedRowHeight - rowHeight) + padding, 0); 
				
					Emoticons.drawIcon(g, currentItem.width, posX + width - 20, posY + (i * rowHeight) + scrollOffset + (rowHeight - Emoticons.getIconHeight(currentItem.type)) / 2 + selOffset * (selectedRowHeight - rowHeight) + padding, 0);

					// In check mode, non-group rows get icon -8 when hidden and -9 otherwise,
					// centred left of the row icon.
					if (checkable && currentItem.getKind() != 2)
					{
						if (currentItem.hidden)
							Emoticons.drawIcon(g, -8, posX + 10 - 2 + iconOffsetX - 6, posY + (i * rowHeight) + scrollOffset + (rowHeight - Emoticons.getIconHeight(currentItem.type)) / 2 + selOffset * (selectedRowHeight - rowHeight) + padding + Emoticons.getIconHeight(currentItem.type) / 2, Graphics.HCENTER | Graphics.VCENTER);
						else
							Emoticons.drawIcon(g, -9, posX + 10 - 2 + iconOffsetX - 6, posY + (i * rowHeight) + scrollOffset + (rowHeight - Emoticons.getIconHeight(currentItem.type)) / 2 + selOffset * (selectedRowHeight - rowHeight) + padding + Emoticons.getIconHeight(currentItem.type) / 2, Graphics.HCENTER | Graphics.VCENTER);


					}
				}
			}
		}
		else
		{
			TextLayout.largeFont.setColor(0x606060);
			// Empty list: the title is drawn grey and wrapped across the view.
			TextLayout.drawWrappedText(g, TextLayout.largeFont, title, posX, posY + 5, width, height - 5, 1);
		}
		
		TextLayout.largeFont.reset();

		// The clip is restored to the full screen so the frame and later painters are not cut off.
		g.setClip(0, 0, Ui.screenWidth, Ui.screenHeight);
		Ui.drawRect(g, Ui.palette[10], posX, posY, width, height);
		Ui.drawRect(g, Ui.palette[40], posX + 1, posY + 1, width - 2, height - 2);
		
		
		// The fonts are reset so their colour, style and scrolling changes do not carry over into
		// other items.
		TextLayout.smallFont.reset();
		TextLayout.mainFont.reset();
	}
	
	public final int getSelectedCenterY()
	{
		// Middle of the cursor row's first rowHeight, not of the whole tall row.
		return posY + (model.getCursor()*rowHeight) + scrollOffset + 1 + padding + rowHeight/2;
	}

    public String getType()
    {
    	return "treeItem";
    }
	
	public final ItemList getModel()
	{
		return model;
	}
	
	public void setModel(ItemList model)
	{
		this.model = model;
		// The model keeps a back-reference to this view.
		model.setOwner(this);
	}
		
	private void selectItem(int index)
	{
		model.setCursor(index);
			
		// Scrolls only when needed, and posY cancels out of the target. If the row after the
		// cursor would end below the view, the list scrolls up: height 200, rowHeight 20, tall row
		// 35, padding 5, offset 0 and cursor 8 give 215 > 200, so the target is 200 - 180 - 35 - 5
		// = -20. If the row before the cursor lies above the top, the target brings it to the top.
		if (scrollOffset + selectedRowHeight + (model.getCursor() + 1) * rowHeight > height)
			scrollTarget = posY + height - (model.getCursor() + 1) * rowHeight - posY - selectedRowHeight - padding;
		else
		if (scrollOffset + (model.getCursor() - 1) * rowHeight < 0)
			scrollTarget = posY - (model.getCursor() - 1) * rowHeight - posY;
 	}
	
	public final void ensureVisible()
	{
		// Same scroll check as selectItem, for a cursor moved elsewhere; the cursor itself is not
		// changed.
		if (scrollOffset + selectedRowHeight + (model.getCursor() + 1) * rowHeight > height)
			scrollTarget = posY + height - (model.getCursor() + 1) * rowHeight - posY - selectedRowHeight - padding;
		else
		if (scrollOffset + (model.getCursor() - 1) * rowHeight < 0)
			scrollTarget = posY - (model.getCursor() - 1) * rowHeight - posY;
	}
	
	public final void keyPressed(int keyCode)
	{
		// Restarts the marquee so the new cursor row starts unshifted.
		resetTextScroll();
		
		if (keyCode == -1)
		{
			// Up (-1) and down (-2) wrap from the first row to the last and back; -5 activates the
			// row.
			if (wrapAround && model.getCursor() - 1 < 0)
				selectItem(model.visibleCount() - 1);
			else 
				selectItem(model.getCursor() - 1);
		}
		else
		if (keyCode == -2)
		{
			if (wrapAround && model.getCursor() + 1 >= model.visibleCount())
				selectItem(0);
			else
				selectItem(model.getCursor() + 1);
		}
		else
		if (keyCode == -5)
		{
			activate();
		}

		// Every key repaints, even one that is not handled.
		screen.refresh();
	}
	
	protected void activate()
	{
		// Outside check mode the listener runs, or, when none is set, the command set for the row.
		if (!checkable)
		{
			if (listener != null)
				listener.run();
			else
				openCommands();
		}
		else
		{//switch selection
			MenuNode selectedItem = model.itemAt(model.getCursor());
			// In check mode, only rows with no children array toggle their hidden flag; groups are
			// left as they are.
			boolean enabled = (selectedItem.getChildren() != null) ? false : true;
			
			if (enabled) //not a group
			{
				model.itemAt(model.getCursor()).hidden = !model.itemAt(model.getCursor()).hidden;
			}
		}
	}
	
	public final void pointerPressed(int x, int y)
	{
		// A new touch starts as a tap; keyReleased marks it as a drag.
		scrolled = false;
		pressed = true;
	}
	
	public final void pointerReleased(int x, int y)
	{
		// Releases without a matching press, and drags, are ignored.
		if (!pressed)
			return;

		pressed = false;
		if (scrolled)
		{
			return;
		}

		resetTextScroll();
		
		// The rightmost 6 px are excluded from the hit area.
		if (x >= posX && x <= posX + width - 6 && y >= posY && y <= posY + height)
		{
			int current = model.getCursor();

			// Finds the row under the tap; below the cursor, the tall row's extra height is
			// subtracted first. With padding 5, rowHeight 20, tall row 35, offset 0 and cursor 2,
			// y = 85 first gives 4, then (85 - 15 - 5) / 20 = 3.
			int pos = (y - padding - posY - scrollOffset) / rowHeight;
			if (pos > model.getCursor())
			{
				pos = (y - (selectedRowHeight - rowHeight) - posY - scrollOffset - padding) / rowHeight;
			}
			
			// Tapping another row only selects it; tapping the cursor row also activates it.
			if (pos != current)
				selectItem(pos);
			else if (!scrolled)
			{
				selectItem(pos);
				activate();
			}

		}
		
		screen.refresh();
	}
	
	public final void resetTextScroll()
	{
		marqueeOffset = 0;
		marqueeStep = -2;
		needsScroll = false;
	}
	
	public final void keyReleased(int rollTime)
	{
		// Takes the drag distance from the caller, marks the touch as a drag and moves the scroll
		// target by that amount.
		scrolled = true;
		scrollTarget += rollTime;			
	}
	
	public void tick()
	{
		model.tick();
		if (model.changed)
		{
			screen.refresh();
			model.changed = false;
		}
				
		if (scrollOffset != scrollTarget)
		{
			// Moves a third of the gap per tick while animation is on and the gap is 3 px or more,
			// otherwise snaps: a target of -60 from 0 gives -20, -33, -42 and so on.
			if (Ui.animated && !(scrollTarget - scrollOffset > -3 && scrollTarget - scrollOffset < 3))
				scrollOffset += (scrollTarget - scrollOffset) / 3;
			else scrollOffset = scrollTarget;
		
			screen.refresh();
		}
		
		// No spring-back while the finger is down.
		if (pressed)
			return;
		
		// spring back when scrolled past either end
		if (scrollTarget > 0)
			scrollTarget -= scrollTarget / 2;
		else
		if ((model.visibleCount() - 1) * rowHeight + selectedRowHeight < -scrollTarget + height - 3 * padding)
			scrollTarget += (-scrollTarget + height - (model.visibleCount() - 1) * rowHeight - selectedRowHeight) / 2;
		
		// Auto-scroll starts only for a non-empty list with an over-wide cursor label, on a screen
		// that is idle and has autoScroll set.
		if (model.visibleCount() > 0 && needsScroll && screen != null && screen.scrollState == 0 && screen.autoScroll)
		{
			screen.startScroll();
		}
	}
	
	public final void setListener(Action listener)
	{
		this.listener = listener;
	}

	public final void setCaption(String caption)
	{
		this.caption = caption;
		// With a caption, padding grows to the large font's height plus 5, so the first row sits
		// below the caption.
		if (caption == null || caption.length() == 0)
			padding = 5;
		else padding = TextLayout.largeFont.getHeight() + 5;
		
	}
	
	public final void collapseAll()
	{
		if (model.items == null)
			return;
		for (int i = model.items.length - 1; i >= 0; i--)
		{
			// Unhides every child, closes each group and sets its type to -7, then marks the model
			// dirty.
			if (model.items[i].getChildren() != null)
				for (int c = model.items[i].getChildren().length - 1; c >= 0; c--)
					model.items[i].getChildren()[c].hidden = false;
			if (model.items[i].getKind() == 2)
			{
				((ContactGroup) model.items[i]).setClosed(true);
				model.items[i].setType(-7);
			}
		}
		
		model.markDirty();
	}

	/** The commands for the selected row: groups get extraCommands, online contacts mainCommands, others altCommands. */
	private Command2[] getCommands()
	{
		MenuNode item = model.getCursorItem();
		if (item == null)
			return null;
		if (item.getKind() == 2)
			return extraCommands;
		if (item.getKind() == 1 && ((UserRecord) item).getStatus() == 2)
			return mainCommands;
		return altCommands;
	}

	/** Runs the only command of the selected row, or offers all of them in a dialog below the row. */
	private void openCommands()
	{
		Command2[] commands = getCommands();
		if (commands == null || commands.length == 0 || screen == null)
			return;
		int n = 0;
		Command2 single = null;
		// Counts the non-null commands and remembers the last one.
		for (int i = 0; i < commands.length; i++)
		{
			if (commands[i] != null)
			{
				n++;
				single = commands[i];
			}
		}
		// A single command runs its listener directly, with no dialog.
		if (n == 1)
		{
			if (single.listener != null)
				single.listener.run();
			return;
		}
		screen.clearDialogItems();
		for (int i = 0; i < commands.length; i++)
		{
			if (commands[i] != null)
				screen.addDialogItem(commands[i]);
		}
		// The dialog opens centred on the view, just below the tall cursor row.
		screen.openDialog(posX + width / 2, getBottomY());
	}

	/** The y just below the selected (tall) row. */
	public final int getBottomY()
	{
		return posY + (model.getCursor() * rowHeight) + scrollOffset + 1 + padding + selectedRowHeight;
	}

	/** Moves the selection back to the first row and scrolls to the top. */
	public final void resetFocus()
	{
		resetTextScroll();
		model.setCursor(0);
		scrollTarget = 0;
		if (screen != null)
			screen.refresh();
	}
	
	public final void enableCheckMode()
	{
		checkable = true;
	}
	
	public final void disableCheckMode(boolean longAudio)
	{
		checkable = false;
	}

	/** Adds a node to the root folder of the model (the open chats, a RootList). */
	public final void addEntry(MenuNode node)
	{
		((RootList) model).getRootFolder().addChild(node);
		// Any model other than a RootList fails the cast before this point.
		model.markDirty();
	}

	/** Removes a node from the root folder of the model (the open chats, a RootList). */
	public final void removeEntry(MenuNode node)
	{
		((RootList) model).getRootFolder().removeChild(node);
		model.markDirty();
	}

	/** Shows the changed list of names at once instead of at the next refresh countdown. */
	public final void publishNames()
	{
		// Items are applied at once, and changed is set so the next tick refreshes too; the direct
		// refresh covers a view already shown.
		model.applyItems();
		model.changed = true;
		if (screen != null)
			screen.refresh();
	}

	/** True while one of the listed chats carries the unread marker. */
	public final boolean hasUnread()
	{
		// False for any model that is not a RootList.
		return (model instanceof RootList) && ((RootList) model).hasVisibleItems();
	}
}
