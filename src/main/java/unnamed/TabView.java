/*
 * Draws a bar of tabs along the bottom of the screen and switches the current screen among their
 * subscreens. Keys, pointer taps and horizontal scrolling change selected and targetScrollX.
 * onTick eases scrollX toward the target, ticks the selected subscreen and counts down two timers.
 * When flashTimer runs out, key -5 is simulated, which activates the selected tab through
 * selectByName and Ui.showScreen, so browsing settles on a tab after a pause. The name-based
 * methods all end in selectByName, removeTab or selectByHotkey.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * Screen with a row of tabs at the bottom of the screen,
 * each tab showing its own subscreen.
 * Controls include cycling between tabs and selection of tabs.
 */

public final class TabView extends Screen
{

    /**
     * Number of quiet ticks after a selection change before the selected tab is activated; it is
     * static, so every TabView shares it.
     */
    public static int flashDelay = 20;

    private ObjectList tabs = new ObjectList();
    /**
     * The selection before the last change, used by restoreSaved.
     */
    private int lastIndex = 0;
    private int selected = 0;
    private int tabY;

    /**
     * Counts down to activating the selected tab; 0 means idle.
     */
    private int flashTimer = 0;
    /**
     * Counts down to repainting the selected subscreen beneath the bar.
     */
    private int refreshTimer = 0;
    private boolean paintPending = false;
    private int scrollX;
    private int targetScrollX;
    private int tabSpacing;
    private int centerOffset;

    /**
     * Docks the bar at the bottom across the full screen, using Ui sizes instead of the arguments.
     * With screenHeight 320, cellSize 40 and a small font height of 15, this gives y 250 and
     * height 70.
     */
    public final void onResize(int width, int height)
    {
        x = 0;
        y = Ui.screenHeight - Ui.cellSize - TextLayout.smallFont.getHeight() - 15;
        this.width = Ui.screenWidth;
        this.height = Ui.cellSize + TextLayout.smallFont.getHeight() + 15;
        tabY = y + 5;
    }

    public TabView(int x, int y, int width, int height)
    {
        this.x = 0;
        this.y = y;
        this.width = width;
        this.height = height;
        tabY = y + 5;
        tabSpacing = Ui.cellSize;
        // Left inset that centres the narrower inactive icon in its cell: cellSize 40 and cellGap
        // 24 give 8.
        centerOffset = (Ui.cellSize - Ui.cellGap) / 2;
    }

    public final void addTab(Screen display, String name, String hint, int activeImageIndex,
                             int inactiveImageIndex, int tabKey)
    {
        // The first tab, and any tab with a negative hotkey, is appended. Otherwise, adding hotkey
        // 2 to hotkeys [1, 3] stops the scan at index 1 and places the new tab between them.
        if(tabs.size() == 0 || tabKey < 0)
        {
            tabs.add(new TabEntry(this, display, name, hint, activeImageIndex, inactiveImageIndex, tabKey));
        } else
        {
            // insert before the first tab whose hotkey is not lower
            int pos = 0;
            for(int i = 0; i < tabs.size() && tabKey > ((TabEntry) tabs.get(i)).hotkey; i++)
            {
                pos++;
            }

            tabs.insert(new TabEntry(this, display, name, hint, activeImageIndex, inactiveImageIndex, tabKey), pos);
        }
        display.setHandler(this);
        // Recentres the strip for the new tab count: width 240 and three tabs 40 apart give 60.
        // When the tabs do not fit, the value is negative until clampScroll adjusts it.
        targetScrollX = (width - tabs.size() * tabSpacing) / 2;
    }

/**
 * Removes a tab from the list of tabs.
 *
 * @param name   a string reference that is used to identify the tab that will be removed
 */
    public final void removeTab(String name)
    {
        // Searches from the end, so with duplicate names the last one is removed. A selection at
        // or after the removed index moves back one: selected 2 with index 1 removed becomes 1, on
        // the same tab. Removing the selected tab itself selects its left neighbour.
        for(int i = tabs.size() - 1; i >= 0; i--)
        {
            if(((TabEntry) tabs.get(i)).name.equals(name))
            {
                tabs.removeAt(i);
                if(selected >= i && selected > 0)
                {
                    selected--;
                }
                break;
            }
        }

        targetScrollX = (width - tabs.size() * tabSpacing) / 2;
    }

    protected final void onTick()
    {
        // While animated, each tick halves the remaining distance. From 0 toward 60, scrollX goes
        // 30, 45, 52, 56, 58, 59, then snaps to 60 once the gap is 1 or less.
        if(scrollX != targetScrollX)
        {
            if(Ui.animated && (targetScrollX - scrollX < -1 || targetScrollX - scrollX > 1))
            {
                scrollX += (targetScrollX - scrollX) / 2;
            } else
            {
                scrollX = targetScrollX;
            }
            refresh();
        }
        if(flashTimer > 0)
        {
            flashTimer--;
            if(flashTimer == 0)
            {
                keyPressed(-5);
            }
        }
        // Reaching zero sets paintPending, so the next paintBody draws the selected subscreen
        // before the bar.
        if(refreshTimer > 0)
        {
            refreshTimer--;
            if(refreshTimer == 0)
            {
                paintPending = true;
                refresh();
            }
        }
        TabEntry tab;
        (tab = (TabEntry) tabs.get(selected)).screen.tick();
    }

    protected final void paintBody(Graphics g)
    {
        if(tabs.size() == 0)
        {
            return;
        }
        TabEntry tab = (TabEntry) tabs.get(selected);
        // The subscreen is painted once per pending flag; later paints redraw only the bar over
        // it.
        if(paintPending)
        {
            tab.screen.paint(g);
            paintPending = false;
        }
        g.setColor(0);
        g.fillRect(x, y, width, height);
        for(int i = 0; i < tabs.size(); i++)
        {
            TabEntry t = (TabEntry) tabs.get(i);
            // Inactive tabs show a cellGap-wide window of the inactive strip image, shifted left
            // by idleShift frames. The selected tab shows a full cell of the active strip, shifted
            // by selectedShift frames. Clipping hides the rest of each strip.
            if(i != selected)
            {
                g.setClip(scrollX + i * tabSpacing + centerOffset, y, Ui.cellGap, height);
                g.drawImage(Ui.inactiveTabImage, (scrollX + i * tabSpacing + centerOffset) - t.idleShift * Ui.cellGap, tabY + centerOffset, 0);
            } else
            {
                g.setClip(scrollX + i * tabSpacing, y, Ui.cellSize, height);
                g.drawImage(Ui.activeTabImage, (scrollX + i * tabSpacing) - t.selectedShift * Ui.cellSize, tabY, 0);
                // Six underlines one row below the icon, each inset two more pixels per side than
                // the last: the first runs from base + 2 to base + cellSize - 3, the second from
                // base + 4 to base + cellSize - 5.
                g.setColor(5592320);
                g.drawLine((scrollX + i * tabSpacing - 1) + 3, y + 3 + Ui.cellSize + 3, (scrollX + i * tabSpacing - 2) + Ui.cellSize + 2 - 3, y + 3 + Ui.cellSize + 3);
                g.setColor(7829248);
                g.drawLine((scrollX + i * tabSpacing - 1) + 5, y + 3 + Ui.cellSize + 3, (scrollX + i * tabSpacing - 2) + Ui.cellSize + 2 - 5, y + 3 + Ui.cellSize + 3);
                g.setColor(10066176);
                g.drawLine((scrollX + i * tabSpacing - 1) + 7, y + 3 + Ui.cellSize + 3, (scrollX + i * tabSpacing - 2) + Ui.cellSize + 2 - 7, y + 3 + Ui.cellSize + 3);
                g.setColor(12303104);
                g.drawLine((scrollX + i * tabSpacing - 1) + 9, y + 3 + Ui.cellSize + 3, (scrollX + i * tabSpacing - 2) + Ui.cellSize + 2 - 9, y + 3 + Ui.cellSize + 3);
                g.setColor(14540032);
                g.drawLine((scrollX + i * tabSpacing - 1) + 11, y + 3 + Ui.cellSize + 3, (scrollX + i * tabSpacing - 2) + Ui.cellSize + 2 - 11, y + 3 + Ui.cellSize + 3);
                g.setColor(16776960);
                g.drawLine((scrollX + i * tabSpacing - 1) + 13, y + 3 + Ui.cellSize + 3, (scrollX + i * tabSpacing - 2) + Ui.cellSize + 2 - 13, y + 3 + Ui.cellSize + 3);
            }
        }

        g.setClip(0, 0, Ui.screenWidth, Ui.screenHeight);
        TextLayout.smallFont.setColor(0xffffff);
        // A positive hotkey prefixes the label, so hotkey 3 puts "3. " before it; zero or a
        // negative hotkey shows the label alone.
        if(tab.hotkey > 0)
        {
            TextLayout.smallFont.drawString(g, (new StringBuffer(String.valueOf(tab.hotkey))).append(". ").append(tab.label).toString(),
                              x + width / 2, (y + height) - TextLayout.smallFont.getHeight() - 5, 1);
        } else
        {
            TextLayout.smallFont.drawString(g, tab.label, x + width / 2, (y + height) - TextLayout.smallFont.getHeight() - 5,
                              1);
        }
        Ui.drawFrame(g, 10, x - 10, y - 1, width + 20, height, 1);
    }

    /**
     * When all tabs fit, the strip is centred and repainted. Otherwise the selected tab is kept 30
     * pixels from either edge, the strip's left edge never passes 10, and on the last tab the
     * strip's right end stops 10 pixels from the right edge. Take width 240, eight tabs 40 apart,
     * the last one selected and targetScrollX 10: the first step gives 210 - 320 = -110, and the
     * last-tab rule gives 230 - 320 = -90. Only the target changes in this branch; onTick animates
     * toward it.
     */
    private void clampScroll()
    {
        if(tabs.size() * tabSpacing < width)
        {
            targetScrollX = (width - tabs.size() * tabSpacing) / 2;
            refresh();
        } else
	{
            if(targetScrollX + selected * tabSpacing <= 30)
            {
                targetScrollX = 30 - selected * tabSpacing;
                if(targetScrollX >= 10)
                {
                    targetScrollX = 10;
                }
            } else
            if(targetScrollX + selected * tabSpacing + Ui.cellSize >= width - 30)
            {
                targetScrollX = (width - 30) - (selected * tabSpacing + Ui.cellSize);
                if(selected == tabs.size() - 1 && targetScrollX + selected * tabSpacing + Ui.cellSize <= width - 10)
                {
                    targetScrollX = (width - 10) - (selected * tabSpacing + Ui.cellSize);
                }
            }
	}
    }

    public final void keyPressed(int keyCode)
    {
        int c = keyCode;
        // With swapped keys, -1 and -2 cycle tabs instead, so they never reach the activation
        // branch below.
        if(Ui.swapSoftKeys)
        {
            if(keyCode == -1)
            {
                c = -3;
            } else
            if(keyCode == -2)
            {
                c = -4;
            }
        }
        // Cycling wraps at both ends: with four tabs, moving back from 0 gives (0 + 4 - 1) % 4 =
        // 3. Both directions restart the pause timer and schedule a subscreen repaint in five
        // ticks.
        if(c == -4)
        {
            selected = (selected + 1) % tabs.size();
            flashTimer = flashDelay;
            refreshTimer = 5;
        } else
        if(c == -3)
        {
            selected = ((selected + tabs.size()) - 1) % tabs.size();
            flashTimer = flashDelay;
            refreshTimer = 5;
        } else
	{
          if(keyCode != -11 && keyCode != -7)
          {
            // Without swapped keys, -1 and -2 activate the selected tab and are then passed on to
            // the screen that is now current, with Ui.pendingFlag and Ui.pendingKey set.
            if(keyCode == -5 || keyCode == -6 || keyCode == -1 || keyCode == -2)
            {
                activateSelected();
                if(keyCode == -1 || keyCode == -2)
                {
                    Ui.pendingFlag = 1;
                    Ui.pendingKey = keyCode;
                    Ui.getCurrentScreen().keyPressed(keyCode);
                }
            } else
            if(keyCode >= 48 && keyCode <= 57)
            {
                selectByHotkey(keyCode - 48);
            }
          } else
          {
            Ui.goBack();
	  }
	}
        clampScroll();
        refresh();
    }

    private void activateSelected()
    {
        selectByName(((TabEntry) tabs.get(selected)).name);
    }

    public final void keyReleased(int keyCode)
    {
        // A release is handled exactly like a press.
        keyPressed(keyCode);
    }

    protected final void paintStatusBar(Graphics g)
    {
    }

    public final void handlePointer(int x, int y)
    {
        // Inside the bar, tapping strictly within the selected tab activates it. Tapping another
        // tab selects index (x - scrollX) / tabSpacing without activating it: scrollX 10 and x 95
        // give 85 / 40 = 2. Taps outside the bar activate the selected tab and are forwarded to
        // the screen that is then current.
        if(y >= this.y && y <= this.y + height)
	{
          if(y <= tabY + Ui.cellSize)
	  {
            if(x > scrollX + selected * tabSpacing && x < scrollX + selected * tabSpacing + Ui.cellSize)
            {
                keyPressed(-5);
            } else
            if(x >= scrollX && x < scrollX + tabs.size() * tabSpacing)
            {
                selected = (x - scrollX) / tabSpacing;
                clampScroll();
                refreshTimer = 5;
            }
          }
          refresh();
	} else
	{
            activateSelected();
            Ui.getCurrentScreen().handlePointer(x, y);
	}
    }

    protected final void scrollHorizontal(int amount)
    {
        super.scrollHorizontal(amount);
        // The strip moves only when the tabs overflow the width. Its left edge is capped at 10,
        // and its right end stays at or beyond width - 10. Each scroll restarts the pause timer,
        // so the selected tab is activated after flashDelay quiet ticks.
        if(tabs.size() * tabSpacing < width)
        {
            return;
        }
        targetScrollX += amount;
        if(amount > 0)
        {
            if(targetScrollX >= 10)
            {
                targetScrollX = 10;
            }
        } else
	{
            if(targetScrollX + tabs.size() * tabSpacing <= width - 10)
            {
                targetScrollX = (width - 10) - tabs.size() * tabSpacing;
            }
	}
        flashTimer = flashDelay;
    }

    public final void pause()
    {
        super.pause();
        // Pausing sets Ui.tabBarVisible and re-clamps the scroll for the current selection; resume
        // clears the flag.
        Ui.tabBarVisible = true;
        clampScroll();
    }

    public final void resume()
    {
        super.resume();
        Ui.tabBarVisible = false;
    }

    /**
     * Selects the tab whose screen is the current screen, matched by identity, without showing
     * anything; when no tab matches, selected stays unchanged.
     */
    public final void selectCurrentScreenTab()
    {
        if(tabs == null || tabs.size() == 0)
        {
            return;
        }
        for(int i = 0; i < tabs.size(); i++)
        {
            if(((TabEntry) tabs.get(i)).screen == Ui.getCurrentScreen())
            {
                lastIndex = selected;
                selected = i;
                break;
            }
        }

    }

/**
 * Selects a tab using a reference string.
 *
 * @param name   a string reference that is used to identify the tab that will be selected
 */
    public final void selectByName(String name)
    {
        // Searches from the end, so the last tab with a matching name wins. The screen is shown
        // before the indexes change, and an unknown name does nothing.
        for(int i = tabs.size() - 1; i >= 0; i--)
        {
            TabEntry tab;
            if((tab = (TabEntry) tabs.get(i)).name.equals(name))
            {
                Ui.showScreen(tab.screen, false);
                lastIndex = selected;
                selected = i;
                return;
            }
        }

    }

/**
 * Selects a tab using an index from the list of hotkeys.
 *
 * @param i   an integer value which points to the key of the tab that will be selected
 */
    public final void selectByHotkey(int i)
    {
        // Any Throwable, such as an index outside Ui.hotkeys or a failure while showing the
        // screen, ends in the fixed error message; an unknown name that throws nothing is ignored.
        try
        {
            selectByName(Ui.hotkeys[i]);
            return;
        }
        catch(Throwable e) { }
        Ui.showError("Tab Hotkey ko hop le");
    }

    public final void validateSelection()
    {
        // An out-of-range index, such as a lastIndex that removeTab left unchanged, falls back to
        // the first tab before that tab is shown.
        if(selected > tabs.size() - 1 || selected < 0)
        {
            lastIndex = 0;
            selected = 0;
        }
        selectByName(((TabEntry) tabs.get(selected)).name);
    }

    // Name-based navigation used through Ui.display / Ui.tabs / Ui.navigator.
    public final void openScreen(String name)
    {
        selectByName(name);
    }

    public final void show(String name)
    {
        // Only "olaList" adds its tab first; every other name is just selected.
        if(name.equals("olaList"))
        {
            Ui.addOlaListTab(); // "Danh sach Ola" (OpenOlaListAction) brings back a buddy list taken away in a room (ClearOlaList)
        }
        selectByName(name);
    }

    public final void open(String name)
    {
        selectByName(name);
    }

    public final void navigate(String name)
    {
        selectByName(name);
    }

    /**
     * hide, closeTab and removeChildByName all delegate to removeTab.
     */
    public final void hide(String name)
    {
        removeTab(name);
    }

    public final void closeTab(String name)
    {
        removeTab(name);
    }

    public final void removeChildByName(String name)
    {
        removeTab(name);
    }

    /**
     * The argument is an index into Ui.hotkeys, not a tab position.
     */
    public final void selectTab(int hotkey)
    {
        selectByHotkey(hotkey);
    }

    public final void clearTabs()
    {
        // The list reference itself is dropped; selectCurrentScreenTab checks for a null list
        // before using it.
        tabs.clear();
        tabs = null;
        lastIndex = 0;
        selected = 0;
    }

    public final void restoreTab()
    {
        restoreSaved();
    }

    public final void restoreSaved()
    {
        // selectByName then records this same index as lastIndex, so calling restoreSaved a second
        // time does not switch back.
        selected = lastIndex;
        validateSelection();
    }
}
