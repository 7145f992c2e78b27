/*
 * Focusable picker item that shows one sprite from SpriteTable. Key codes -3 and -4, or taps left
 * and right of its 50x50 box, cycle through the sprites. Each key press writes the chosen index
 * into Settings.current.id and refreshes the UI.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class OnionSelectForm extends Item2
{
	public int selectedIndex = 0;

	public OnionSelectForm(int x, int y) 
	{
		posX = x;
		posY = y;
		width = 50;
		height = 50;
	}

	public final String getType()
	{
		return "onionSelectForm";
	}
	
	public final void paint(Graphics g) 
	{	
		try
		{
			// The sprite is centred horizontally over the box and anchored at its top.
			SpriteTable.drawSprite(g, selectedIndex, posX + width / 2, posY, Graphics.HCENTER | Graphics.TOP);
			if (isFocused())
			{
				// When focused, the same icon is drawn twice with different transforms, 15 px
				// outside each side of the box.
				g.drawRegion(Emoticons.iconImage, Emoticons.iconX[18], Emoticons.iconY[18], Emoticons.iconWidths[18], Emoticons.iconHeights[18], 7, posX - 15, posY + height / 2, Graphics.LEFT | Graphics.BOTTOM);
				g.drawRegion(Emoticons.iconImage, Emoticons.iconX[18], Emoticons.iconY[18], Emoticons.iconWidths[18], Emoticons.iconHeights[18], 4, posX + width + 15, posY + height / 2, Graphics.RIGHT | Graphics.BOTTOM);
			}
		}
		catch (Exception err)
		{
			err.printStackTrace();
		}
	}

	public final void keyPressed(int keyCode) 
	{
		if (keyCode == -3)
		{
			// Adding spriteCount before the modulo keeps the result non-negative: with 5 sprites,
			// index 0 steps back to 4.
			selectedIndex = (selectedIndex + SpriteTable.spriteCount - 1) % SpriteTable.spriteCount;
		}
		else
		if (keyCode == -4)
		{
			selectedIndex = (selectedIndex + 1) % SpriteTable.spriteCount;
		}
		// Every key code, even one that changed nothing, rewrites the setting and refreshes.
		Settings.current.id = selectedIndex;
		Ui.refresh();
	}

	public final void pointerPressed(int x, int y)
	{
		// Only taps within the box's vertical band count. A tap at or left of posX steps back, one
		// at or right of the right edge steps forward, and one inside the box does nothing.
		if (y < posY || y > posY + height)
			return;
		
		if (x <= posX)
			keyPressed(-3);
		else
		if (x >= posX + width)
			keyPressed(-4);
	}

	public final void pointerReleased(int x, int y)
	{
	}
	
	public final void handleKey(int keyCode)
	{
		keyPressed(keyCode);
	}
}
