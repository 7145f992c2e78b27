/*
 * Geometry for one picker row: an inclusive range of face indices, its position and height, an
 * equal column width, and a spacing that splits the leftover width into one more gap than there
 * are faces.
 */
package unnamed;

final class SmileyRow {
  public int x, y, height;
  public int firstIndex, lastIndex;
  public int spacing, cellWidth; 
  final SmileyPicker panel;
  

  public SmileyRow (SmileyPicker panel, int firstIndex, int lastIndex, int x, int y, int totalWidth,
      int rowHeight) 
  {
    this.panel = panel;
    this.firstIndex = firstIndex;
    this.lastIndex = lastIndex;
    this.x = x;
    this.y = y;
    this.height = rowHeight;
    // calculate spacing between icons
    int totalIconWidth = 0;
    for (int s = firstIndex; s <= lastIndex; ++s) totalIconWidth += Emoticons.faceWidths[s];
    // Four faces totalling 80 pixels in width 156 give (156-80)/5 = 15.
    spacing = (totalWidth - totalIconWidth) / (lastIndex - firstIndex + 2);
    cellWidth = totalWidth / 4;
  }
}
