package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The theme picker at the top of the settings panel: "&lt; theme name &gt;" over a band of the theme's
 * colours. Left/right apply the previous/next theme at once; selectedTheme is the saved theme, which
 * the panel's revert goes back to.
 */
public final class ThemeChangeItem extends Item2 {

	/** The theme in force when the panel opened or was last saved. */
	public int selectedTheme;

	public ThemeChangeItem(int x) {
		posX = x;
		width = Ui.screenWidth - 2 * x;
		height = TextLayout.mainFont.getHeight() + 12;
		selectedTheme = Ui.themeIndex;
	}

	public final String getType() {
		return "themeChangeItem";
	}

	/** Gives the picker the focus (the panel starts on it). */
	public final void setActive(boolean on) {
		setFocused(on);
	}

	public final void paint(Graphics g) {
		Ui.gradient(g, posX, posY, width, height, Ui.palette[60], Ui.palette[30]);
		Ui.drawFrame(g, isFocused() ? Ui.palette[10] : Ui.palette[40], posX, posY, width, height, 1);
		int mid = posY + height / 2;
		int a = height / 4;
		g.setColor(0xFFFFFF);
		g.fillTriangle(posX + 4, mid, posX + 4 + a, mid - a, posX + 4 + a, mid + a);
		g.fillTriangle(posX + width - 5, mid, posX + width - 5 - a, mid - a, posX + width - 5 - a, mid + a);
		TextLayout.mainFont.setColor(0xFFFFFF);
		TextLayout.mainFont.drawString(g, Ui.themes[Ui.themeIndex], posX + width / 2, posY + 6, Graphics.HCENTER | Graphics.TOP);
		TextLayout.mainFont.reset();
	}

	public final void keyPressed(int key) {
		int n = Ui.themes.length;
		if (key == -3) {
			Ui.setThemeIndex((Ui.themeIndex + n - 1) % n);
		} else if (key == -4) {
			Ui.setThemeIndex((Ui.themeIndex + 1) % n);
		} else {
			return;
		}
		refresh();
	}

	public final void pointerPressed(int x, int y) {
	}

	public final void pointerReleased(int x, int y) {
		if (y < posY || y > posY + height) {
			return;
		}
		keyPressed(x < posX + width / 2 ? -3 : -4);
	}
}
