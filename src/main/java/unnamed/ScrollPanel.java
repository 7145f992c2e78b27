/*
 * Scrolls a vertical column of widgets by keeping a target offset, clamped between minOffset and
 * 0, and easing scrollOffset toward it on each tick. Subclasses place their widgets from
 * scrollOffset in updateLayout, which runs after every change of offset. After each dispatched
 * key, snapEdgeItems moves the target so the focused widget stays clear of the top or bottom edge.
 * paintBody draws a small position marker at the right edge, at indicatorY.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ScrollPanel extends Screen {
    protected int scrollOffset = 0;
	protected int edgeMargin = TextLayout.mainFont.getHeight();
	protected int extent;
	/**
	 * True only from focusPrevious until the next keyPressed, which tells snapEdgeItems that focus
	 * moved upward.
	 */
	private boolean dragging = false;
	protected int targetOffset = 0;
    private int indicatorY = 0;
	/**
	 * Most negative offset allowed; computeMinOffset replaces this default with a value derived
	 * from the widget extent.
	 */
	protected int minOffset = -220;
	protected int itemSpacing = 10;
    
	public final void updateIndicatorPos() {
       if (minOffset == 0) {
			indicatorY = 0;
			return;
		}
		// Maps the offset onto the marker track. With height 200 and minOffset -220, an offset of
		// -110 gives -110*192/-220 = 96.
		indicatorY = scrollOffset * (height - 8) / minOffset;
	}

    public void onResize(int newWidth, int newHeight) {
		updateLayout();
	}

    // Repositions the child widgets; overridden by subclasses.
    protected void updateLayout() {
	}

    protected final void computeMinOffset() {
		if ((widgets == null) || (widgets.length == 0)) {
			minOffset = 0;
			return;
		}
		// The range is the panel height minus the span from the first widget's top to the last
		// widget's bottom, minus two font lines and the bar. Height 200, span 400, font 15 and bar
		// 20 give -250. It reads the first and last array entries, so call it after the last
		// widget is added.
		minOffset = height - ((widgets[widgets.length - 1].posY + widgets[widgets.length - 1].height - widgets[0].posY + 2 * TextLayout.mainFont.getHeight()) + barHeight);
	}
    protected void paintBody(Graphics graphics) {
		graphics.setColor(0xffffff);
		graphics.fillRect(0, 0, width, height);
		Ui.drawBackground(graphics, 0);
		graphics.setColor(Ui.colors[colorIndex]);
		graphics.fillRect(width-4, indicatorY+2, 6, 6);
    }
    
    protected void onTick() {
		super.onTick();
		
		if (scrollOffset != targetOffset) {
			int difference = this.targetOffset - this.scrollOffset;
			 if (Ui.animated) {
				// Halves the gap on each tick. A gap of ±1 snaps straight to the target, because
				// ±1/2 is 0 in integer division and the gap would never close.
				if ((difference != -1) && (difference != 1)) {
                    scrollOffset += (targetOffset - scrollOffset) / 2;
				} else {
					scrollOffset = targetOffset;
				}
			} else {
				scrollOffset = targetOffset;
			}
			updateLayout();
			refresh();
		}
		
	}

    // Scrolls so that the focused widget stays inside the visible area.
    protected final void snapEdgeItems () {
        int i = 0;
        while (i < getWidgets().length) {
            if (widgets[i].isFocused()) {
                // Focus moved down, or by another key. When the widget's bottom comes within two
                // font lines of the panel bottom, a widget too tall to fit gets its top aligned at
                // y + edgeMargin, and a smaller widget is lifted so its bottom sits two lines
                // above the panel bottom.
                if (!dragging) {
                    if (widgets[i].posY + widgets[i].height >= height - (TextLayout.mainFont.getHeight() << 1)) {
                        if (widgets[i].height >= height - edgeMargin - barHeight - TextLayout.mainFont.getHeight()) {
                            targetOffset -= widgets[i].posY - (y + edgeMargin);
                        } else {
                            targetOffset = targetOffset - (widgets[i].posY + widgets[i].height - height) - (TextLayout.mainFont.getHeight() << 1);
                        }
                        // The new target is clamped and laid out at once, and onTick then eases
                        // scrollOffset toward it.
                        clampOffset();
                        updateLayout();
                    }
                } else if ((widgets[i].posY - edgeMargin) < (TextLayout.mainFont.getHeight() << 1)) {
                    // Focus moved up and the widget's top is within two font lines of edgeMargin.
                    // A tall widget gets its bottom placed two lines above the panel bottom, and a
                    // smaller one gets its top placed two lines below edgeMargin.
                    if (widgets[i].height >= height - edgeMargin - barHeight - TextLayout.mainFont.getHeight()) {
                        targetOffset += height - (2 * TextLayout.mainFont.getHeight()) - (widgets[i].posY + widgets[i].height);
                    } else {
                        targetOffset = targetOffset + (edgeMargin - widgets[i].posY) + (TextLayout.mainFont.getHeight() << 1);
                    }
                    clampOffset();
                    updateLayout();
                }
            }
            
            i++;

		}
	}
    /**
     * A release also runs keyPressed, so a release clears dragging as well.
     */
    public void keyReleased(int keyCode) {
		super.keyReleased(keyCode);
        keyPressed(keyCode);
	}
	public void keyPressed(int keyCode) {
		dragging = false;
        super.keyPressed(keyCode);
	}
    protected void scrollVertical(int deltaY) {
		super.scrollVertical(deltaY);
		// Only the target moves here; onTick animates scrollOffset toward it.
		targetOffset += deltaY;
		clampOffset();
		updateLayout();
	}
    public final void focusPrevious() {
		dragging = true;
		super.focusPrevious();
	}
    protected final void clampOffset() {
		if (targetOffset > 0) {
			targetOffset = 0;
        } else if (targetOffset < minOffset) {
			targetOffset = minOffset;
		}
	}
	/**
	 * Calls the parent's keyReleased directly, which skips the override above that also runs
	 * keyPressed.
	 */
	protected final void screenKeyReleased(int keyCode) {
		super.keyReleased(keyCode);
	}
	protected final void dispatchKey(int keyCode) {
		super.dispatchKey(keyCode);
		snapEdgeItems();
	}
}
