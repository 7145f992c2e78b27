package unnamed;

import javax.microedition.lcdui.Canvas;

public final class GomokuController extends KeyCursorController {
  /**
   * Places a stone at the cursor on the fire key or the 5 key when it is this player's turn.
   * @param key the key being pressed or hit
   */
  public final void onKey(int key) {
    // Nothing happens until a board controller is attached.
    if (controller == null) { return; }
    int[][][] cells = controller.cells;
    // The base handling runs before the turn check, so it applies out of turn too.
    super.onKey(key);
    if (!controller.isMyTurn()) { return; }

    switch (key) {
      case -5:
      case Canvas.KEY_NUM5:
        // A cell holding 1 or 2 is taken. Only other values accept a stone.
        if (cells[controller.cursor[0]][controller.cursor[1]][0] != 2 &&
          cells[controller.cursor[0]][controller.cursor[1]][0] != 1) {
          if (controller.isMyTurn() && controller.placeStone(new int[] {2}, controller.cursor)) {
            // The turn passes only when placeStone succeeds, and it passes before the move is
            // sent.
            controller.setMyTurn(false);
            Client.getInstance().sendMove(controller.getPlayerId(), (short) 2, null, controller.cursor);
          }
        }
        break;
    }
  }

  /**
   * Selects the tapped cell, or places a stone when the already selected cell is tapped.
   *
   * @param x point of contact
   * @param y point of contact
   */
  public final void onPointer(int x, int y) {
    if (controller != null) {
      int[][][] cells = controller.cells;
      // select the tapped cell
      for (int i = 0; i < cells.length; i++) {
        for (int j = 0; j < cells[i].length; j++) {
          int[] scoords = controller.cellCenter(i, j);
          // The hit area is a square of pieceSize around the cell centre. The first cell that
          // matches wins.
          if ((x >= scoords[0] - controller.pieceSize / 2) &&
                  (x <= scoords[0] + controller.pieceSize / 2) &&
                  (y >= scoords[1] - controller.pieceSize / 2) &&
                  (y <= scoords[1] + controller.pieceSize / 2)) {
            if (i == controller.cursor[0] && j == controller.cursor[1]) {
              if (cells[controller.cursor[0]][controller.cursor[1]][0] != 2 &&
                      cells[controller.cursor[0]][controller.cursor[1]][0] != 1) {
                if (controller.isMyTurn() && controller.placeStone(new int[]{2}, controller.cursor)) {
                  controller.setMyTurn(false);
                  Client.getInstance().sendMove(controller.getPlayerId(), (short) 2, null, controller.cursor);
                  return;
                }
              }
            } else {
              controller.cursor[0] = i;
              controller.cursor[1] = j;
            }
            // Any hit ends the search, whether or not a stone was placed.
            return;
          }
        }
      }
    }
  }
}
