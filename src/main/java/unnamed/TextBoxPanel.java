/*
 * A non-interactive item that draws an optional bold title above centred grey wrapped lines, with
 * a frame when it has focus. Its height always reserves room for the title plus each line's font
 * height and 4 pixels. That height is recomputed only by wrapText and setLines, so text changes
 * must go through setText or setLines.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextBoxPanel extends Item2 {
  private String title;
  private String[] lines;

  
  public TextBoxPanel(String title, String text, int width) {
    this.title = title;
    this.width = width;
    // With null text, lines stays null and height is left unset until setText or setLines is
    // called.
    if (text != null) wrapText (text);
  }
  
  
  private void wrapText (String text) {
    lines = TextLayout.wrapText(text, width, TextLayout.mainFont);
    // Three lines in a 12-pixel font under a 16-pixel title give 3*16 + 16 + 4 = 68.
    height = ((lines.length * (TextLayout.mainFont.getHeight() + 4)) + 
      TextLayout.largeFont.getHeight() + 4);
  } 
  

  public final void setText (String text)  {
    wrapText(text);
  }
  
  
  public final void setLines (String[] lines)  {
    this.lines = lines;
    height = ((lines.length * (TextLayout.mainFont.getHeight() + 4)) + 
      TextLayout.largeFont.getHeight() + 4);
  }
  

  public final void paint (Graphics g) {
    int startDy = posY;
    if (title != null && title.length() > 0) {
      TextLayout.largeFont.setColor(0);
      TextLayout.largeFont.setStyle(1);
      TextLayout.largeFont.drawText(g, title, posX + width / 2, posY, Graphics.HCENTER);
      // The lines start below the title only when one is present; otherwise they start at posY.
      startDy = posY + TextLayout.largeFont.getHeight() + 4;
    }
    if (lines != null && lines.length > 0) {
      TextLayout.mainFont.setColor(0x888888);
      for (int i = 0; i < lines.length; ++i) {
        TextLayout.mainFont.drawText(g, lines[i], 
          posX + width / 2, 
          startDy + i * (TextLayout.mainFont.getHeight() + 4), 
          Graphics.HCENTER);
      }
    }
    // border when selected
    if (isFocused()) 
      Ui.drawBox(g, Ui.palette[40], posX, posY - 2, width, height, 1);
  }
  

  public final void keyPressed (int keyCode) {
  }
  
  
  public final void pointerPressed (int x, int y) {
  }


  public final void pointerReleased (int x, int y) {
  }
  
  
  public final String getType() {
    return "olaTextBox";
  }
}
