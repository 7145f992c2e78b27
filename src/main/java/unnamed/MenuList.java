/*
 * Pop-up list of Command2 entries drawn one per row and chosen with the arrow keys, number keys or
 * taps. Choosing an entry sets pressTimer, and tick runs the entry's listener when the timer
 * reaches 1, then closes every screen unless the entry's enabled flag is false. layoutMenu sizes
 * and places the list, and since the item is animated it then slides towards its target.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuList extends Item2 {
    private int selectedIndex;
    public ObjectList menuItems;
    private int pressTimer;
    private boolean pressing;

    public final void paint(Graphics g) {
        if (menuItems == null || menuItems.size() <= 0) {
            return;
        }

        Ui.fillPanel(g, posX + 1, posY + 1, width - 2,
            height - 2, 50, 70);
        Ui.drawBox(g, 0, posX, posY,
            width, height, 1);

        TextLayout.mainFont.resetStyle();
        TextLayout.smallFont.resetStyle();
        for (int menuIndex = 0; menuIndex < menuItems.size(); menuIndex++) {
            // Rows are mainFont height plus 5 apart, below a 5-pixel top margin. With a font
            // height of 12 they start at posY + 5, 22 and 39.
            int orientationY = posY + 5 + menuIndex * (TextLayout.mainFont.getHeight() + 5);
            int orientationX = (posX + 10 + 14) + 1;
            if (menuIndex == selectedIndex) {
                Ui.drawFrame(g, posX + 1, orientationY - 2, width - 2,
                    TextLayout.smallFont.getHeight() + 4);
                Ui.drawBox(g, Ui.palette[20], posX + 2, orientationY - 1,
                    width - 4, TextLayout.smallFont.getHeight() + 2, 1);
                Ui.drawBox(g, Ui.palette[60], posX + 1, orientationY - 2,
                    width - 2, TextLayout.smallFont.getHeight() + 4, 1);
                TextLayout.smallFont.setColor(0xFFFFFF);
                if (pressTimer > 0) {
                    TextLayout.smallFont.drawString(g, ((Command2) menuItems.get(menuIndex)).label,
                        orientationX, orientationY + 1, 0);
                } else {
                    TextLayout.smallFont.drawString(g, ((Command2) menuItems.get(menuIndex)).label,
                        orientationX, orientationY, 0);
                }
                if (!((Command2) menuItems.get(menuIndex)).enabled) {
                    TextLayout.smallFont.drawString(g, ">", posX + width - 4, orientationY,
                        2);
                }
                TextLayout.smallFont.drawString(g, String.valueOf(menuIndex + 1) + ".",
                    posX + 5 - 3 + TextLayout.smallFont.getHeight() / 2, orientationY,
                    1);
            } else {
                TextLayout.mainFont.setColor(0x000000);
                TextLayout.mainFont.drawString(g, ((Command2) menuItems.get(menuIndex)).label,
                    orientationX, orientationY, 0);
                if (!((Command2) menuItems.get(menuIndex)).enabled) {
                    TextLayout.mainFont.drawString(g, ">", posX + width - 4, orientationY,
                        2);
                }
                TextLayout.mainFont.setColor(0x000000);
                TextLayout.mainFont.drawString(g, String.valueOf(menuIndex + 1),
                    posX + 5 - 3 + TextLayout.mainFont.getHeight() / 2, orientationY,
                    1);
                Ui.drawBox(g, Ui.palette[50], posX + 5 - 3, orientationY - 1,
                    TextLayout.mainFont.getHeight(), TextLayout.mainFont.getHeight() + 1, 1);
            }
        }
    }

    public final void tick() {
        // The countdown fires once: from 3 the next tick gives 2, the one after gives 1 and runs
        // the entry, and the following tick takes it to 0.
        if (pressTimer > 0) {
            pressTimer--;
        }
        if (pressTimer == 1) {
            if (menuItems == null) {
                return;
            }
            Command2 activeItem = (Command2) menuItems.get(selectedIndex);
            if (menuItems == null || activeItem == null) {
                return;
            }
            if (activeItem.listener != null) {
                activeItem.listener.run();
            }
            // Only entries with enabled true close all screens after running; the others leave the
            // menu open.
            if (activeItem.enabled && screen != null) {
                screen.closeAll();
            }
        }
    }

    public final void addCommand2(Command2 c) {
        if (menuItems == null) {
            menuItems = new ObjectList();
        }
        menuItems.add(c);
    }

    // called every tick while open: slide towards the target position
    public final void refresh() {
        // Overrides the base repaint request. Only movement happens here, and updatePosition asks
        // the screen to repaint while the menu moves.
        updatePosition();
    }

    public final String getType() {
        return "olaMenu";
    }

    public final void keyPressed(int key) {
        try {
            if (key == -1) {
                // Moves up with wrap-around: with 4 entries, index 0 goes to 3. Adding size first
                // keeps the left operand non-negative.
                selectedIndex = (selectedIndex + menuItems.size() - 1) % menuItems.size();
                return;
            }
            if (key == -2) {
                selectedIndex = (selectedIndex + 1) % menuItems.size();
                return;
            }
            if (key == -4) {
                // The right key only fires entries whose enabled flag is false.
                if (!((Command2) menuItems.get(selectedIndex)).enabled) {
                    pressTimer = 3;
                }
                return;
            }
            if (key == -3) {
                if (screen != null) {
                    screen.closeMenu();
                }
                return;
            }
            if (key != -5 && key != -6) {
                // Number keys select the matching entry directly
                if (key - 48 <= 0 || key - 48 > menuItems.size()) {
                    return;
                }
                selectedIndex = (key - 48) - 1;
                pressTimer = 3;
                return;
            }
            pressTimer = 3;
        } catch (Throwable t) {
            // Any failure, such as the ArithmeticException from % on an empty list, closes all
            // screens instead of propagating.
            if (screen != null) {
                screen.closeAll();
            }
        }
    }

    public final void handleKey(int key) {
        if (key == -1 || key == -2) {
            keyPressed(key);
            Ui.refreshDisplay();
        } else {
            super.handleKey(key);
        }
    }

    public final void dispose() {
        selectedIndex = 0;
        if (menuItems != null) {
            menuItems.clear();
        }
        menuItems = null;
        super.dispose();
    }

    public final void layoutMenu(int x, int offsetX, int y, int offsetY, int bottomMargin) {
        if (menuItems == null || menuItems.size() <= 0) {
            return;
        }
        selectedIndex = 0;
        // The height fits every row plus the top margin: 3 entries with font height 12 give 3 * 17
        // + 5 = 56.
        height = menuItems.size() * (TextLayout.mainFont.getHeight() + 5) + 5;
        width = 0;
        for (int i = 0; i < menuItems.size(); i++) {
            int textWidth = TextLayout.mainFont.getWidth(((Command2) menuItems.get(i)).label);
            if (!((Command2) menuItems.get(i)).enabled) {
                textWidth += TextLayout.mainFont.getWidth(" >");
            }
            if (textWidth > width) {
                width = textWidth;
            }
        }
        // A negative y anchors the menu above the bottom bar of the current screen, bottomMargin
        // pixels higher.
        if (y < 0) {
            targetY = (Ui.currentScreen().height - Screen.barHeight - height) -
                bottomMargin - 1;
        } else {
            targetY = y;
        }

        // These checks keep the menu off the bottom bar and not above the top. The top limit is
        // checked last, so it wins when the menu does not fit.
        if (targetY + height > Ui.screenHeight - Screen.barHeight) {
            targetY = Ui.screenHeight - Screen.barHeight - height;
        }
        if (targetY < 0) {
            targetY = 0;
        }
        posY = targetY - offsetY;
        // Adds 34 pixels to the widest label, which covers the 25-pixel label indent used in
        // paint.
        width = (width + 20 + 14);
        targetX = x;
        if (targetX + width > Ui.screenWidth) {
            // A menu that would run past the right edge is pulled back to end 3 pixels inside it.
            // With screen width 176, x 100 and width 90, targetX becomes 83.
            targetX += Ui.screenWidth - x - width - 3;
        }
        // The start position lies offsetX plus the full width left of targetX, and offsetY above
        // targetY, so the menu slides in from there.
        posX = targetX - offsetX - width;
    }

    public final void pointerPressed(int x, int y) {
        try {
            pressing = true;
            if (x < posX || x > posX + width || y < posY ||
                y > posY + height) {
                if (screen != null) {
                    screen.closeMenu();
                }
                return;
            }
            // The row comes from the tap offset: with font height 12, a tap 40 pixels below posY
            // selects 40 / 17 = 2.
            selectedIndex = (y - posY) / (5 + TextLayout.mainFont.getHeight());
            // This huge value keeps the row drawn as pressed without reaching 1, so nothing fires
            // before the release.
            pressTimer = Integer.MAX_VALUE;
            if (screen == null) {
                return;
            }
            screen.invalidate();
            return;
        } catch (Throwable t) {
            if (screen != null) {
                screen.closeAll();
            }
        }
    }

    public final void pointerReleased(int x, int y) {
        if (!pressing) {
            return;
        }
        pressing = false;
        if (x < posX || x > posX + width || y < posY ||
            y > posY + height) {
            return;
        }
        // Only a release on the same row sets 2, so the next tick fires the entry; a release
        // anywhere else fires nothing.
        if (selectedIndex == (y - posY) / (5 + TextLayout.mainFont.getHeight())) {
            pressTimer = 2;
        }
    }

    public MenuList() {
        pressTimer = 0;
        pressing = false;
        animated = true;
    }
}
