/*
 * A popup grid of emoticons 0..27, seven rows of four, centred on screen above the bottom bar.
 * Keys -1 to -4 move selectedIndex through a ring of Emoticons.FACE_COUNT faces. Keys -5 and -6
 * run cancelAction, and any other key runs okAction or goes back. After each key press, posY
 * shifts so the selected row stays visible, and layoutRows moves the SmileyRow objects to match. A
 * tap outside the panel closes it, while a tap on a face selects it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SmileyPicker extends Item2 {
  public Action cancelAction = null;
  public Action okAction = null;
  public int selectedIndex = 0;
  private SmileyRow[] rows;
  private int panelWidth, rowHeight;


  public SmileyPicker() {
    // The width grows by a quarter of any screen width beyond 128 pixels. A 240x320 screen gives
    // width 156, row height 26 and panel height 7*26+8 = 190. The top edge is clamped to 0 when
    // the panel is taller than the free area.
    panelWidth = 128 + (Ui.screenWidth - 128) / 4;
    rowHeight = 20 + Ui.screenHeight / 50;
    
    // layout smiley rows
    width = panelWidth;
    height = rowHeight * 7 + 8;
    posX = (Ui.screenWidth - width) / 2;
    posY = (Ui.screenHeight - Screen.barHeight - height) / 2;
    if (posY < 0) posY = 0;
    rows = new SmileyRow[7];
    // Each row covers an inclusive range of four consecutive indices, and its y is posY plus the
    // row number times rowHeight.
    rows[0] = new SmileyRow(this, 0, 3, posX, posY, panelWidth, rowHeight);
    rows[1] = new SmileyRow(this, 4, 7, posX, posY + rowHeight, panelWidth, rowHeight);
    rows[2] = new SmileyRow(this, 8, 11, posX, posY + 2 * rowHeight, panelWidth, rowHeight);
    rows[3] = new SmileyRow(this, 12, 15, posX, posY + 3 * rowHeight, panelWidth, rowHeight);
    rows[4] = new SmileyRow(this, 16, 19, posX, posY + 4 * rowHeight, panelWidth, rowHeight);
    rows[5] = new SmileyRow(this, 20, 23, posX, posY + 5 * rowHeight, panelWidth, rowHeight);
    rows[6] = new SmileyRow(this, 24, 27, posX, posY + 6 * rowHeight, panelWidth, rowHeight);
  }

    
  public final void paint (Graphics g) {
    // draw the background
    g.setColor(Ui.palette[40]);
    // The background starts 3 pixels above posY and the frames 5 pixels above, leaving a margin
    // over the first row.
    g.fillRect(posX, posY - 3, width, height);    
    Ui.drawBox(g, Ui.palette[40], posX - 1, posY - 5, width + 3, height + 4, 1);
    Ui.drawBox(g, Ui.palette[30], posX - 2, posY - 5, width + 3, height + 4, 1);
    Ui.drawBevel(g, 40, posX - 2, posY - 5, width + 4, height + 4, 1);
    // draw the smileys
    for (int r = 0; r < rows.length; ++r) {
      SmileyRow row = rows[r];
      for (int k = row.firstIndex; k <= row.lastIndex; ++k) {
        // Because every row starts at a multiple of four, k%4 is the column. The face is centred
        // in its cellWidth column, offset by its own shift, minus 2. With width 156, cellWidth is
        // 39, so k=5 is centred at x+39+19+shift-2.
        int targetDx = row.x + row.cellWidth * (k % 4) + row.cellWidth / 2 + 
          Emoticons.faceShift[k] - 2;
        // The selected face gets a white fill and three nested frames, each 1 pixel further out
        // and thicker.
        if (k == row.panel.selectedIndex) {
          g.setColor(0xffffff);
          g.fillRect(targetDx - Emoticons.faceWidths[k] / 2, row.y + Emoticons.faceDy[k],
            Emoticons.faceWidths[k], Emoticons.faceHeights[k]);          
          Ui.drawBox(g, 0xffffff, targetDx - Emoticons.faceWidths[k] / 2 - 1, row.y - 1 + Emoticons.faceDy[k],
            Emoticons.faceWidths[k] + 2, Emoticons.faceHeights[k] + 2, 1);
          Ui.drawBox(g, Ui.palette[62], targetDx - Emoticons.faceWidths[k] / 2 - 2, row.y - 1 + Emoticons.faceDy[k] - 1,
            Emoticons.faceWidths[k] + 4, Emoticons.faceHeights[k] + 4, 2);
          Ui.drawBox(g, Ui.palette[52], targetDx - Emoticons.faceWidths[k] / 2 - 3, row.y - 1 + Emoticons.faceDy[k] - 2,
            Emoticons.faceWidths[k] + 6, Emoticons.faceHeights[k] + 6, 3);
        }
        Emoticons.drawFace(g, k, targetDx, row.y, Graphics.TOP | Graphics.HCENTER);
      } 
    }
  }


  public final String getType() {
    return "smileyPanel";
  }


  /**
   * Adding FACE_COUNT before subtracting keeps the left operand non-negative, so % never yields a
   * negative index. Key -1 from index 1 lands on FACE_COUNT-3.
   */
  public final void keyPressed (int keyCode) {
    if (keyCode == -4)
      selectedIndex = (selectedIndex + 1) % Emoticons.FACE_COUNT;
    else if (keyCode == -3)
      selectedIndex = (selectedIndex + Emoticons.FACE_COUNT - 1) % Emoticons.FACE_COUNT;
    else if (keyCode == -1)
      selectedIndex = (selectedIndex + Emoticons.FACE_COUNT - 4) % Emoticons.FACE_COUNT;
    else if (keyCode == -2)
      selectedIndex = (selectedIndex + 4) % Emoticons.FACE_COUNT;
    else if (keyCode == -5 || keyCode == -6) {
      if (cancelAction != null) cancelAction.run();
    } else {
      if (okAction == null) Ui.current.goBack(); 
      else okAction.run();
    }
    // scroll so that the selected row stays visible
    for (int c = 0; c < rows.length; ++c) {
      // The row holding the selection is shifted just enough to fit. A row at y=-10 moves posY
      // down by 10. A row whose bottom passes the bar moves posY up by the overflow.
      if (rows[c].firstIndex <= selectedIndex && rows[c].lastIndex >= selectedIndex) {
        if (rows[c].y < 0) {
          posY = posY - rows[c].y;
          layoutRows();
          screen.refresh();
        } else if (rows[c].y + rows[c].height > Ui.screenHeight - Screen.barHeight) {
          posY = posY - (rows[c].y + rows[c].height - Ui.screenHeight + Screen.barHeight);
          layoutRows();
          screen.refresh();
        }
        break;
      }
    }
    // Repaints after every key, even when nothing scrolled.
    screen.invalidate();
  } 


  public final void pointerPressed (int x, int y) {
    // A tap outside the panel bounds acts like the dismiss key press: it runs okAction, or goes
    // back when none is set.
    if (x < posX || x > posX + width || y < posY || y > posY + height) {
      if (okAction == null) Ui.current.goBack(); 
      else okAction.run();
      screen.refresh();
      return;
    }
    // determine smiley by coords
    for (int r = 0; r < rows.length; ++r) {
      // Within the tapped row, spacing plus face width is summed from the panel's left edge until
      // it passes the tap. A tap beyond the last face's running edge selects nothing.
      if (y >= rows[r].y && y <= rows[r].y + rows[r].height) {
        int rightLine = 0;
        for (int k = rows[r].firstIndex; k <= rows[r].lastIndex; ++k) {
          rightLine += rows[r].spacing + Emoticons.faceWidths[k];
          if (rightLine > x - posX) {
            selectedIndex = k;
            screen.invalidate();
            if (cancelAction != null) cancelAction.run();
            return;
          }
        }
        return;
      }
    }
  }


  public final void pointerReleased (int x, int y) {
  }  
  
  
  /**
   * Must use the same row offsets as the constructor. Only y changes, so horizontal positions stay
   * fixed.
   */
  private void layoutRows() {
    rows[0].y = posY;
    rows[1].y = posY + rowHeight;
    rows[2].y = posY + 2 * rowHeight;
    rows[3].y = posY + 3 * rowHeight;
    rows[4].y = posY + 4 * rowHeight;
    rows[5].y = posY + 5 * rowHeight;
    rows[6].y = posY + 6 * rowHeight;
  }
}
