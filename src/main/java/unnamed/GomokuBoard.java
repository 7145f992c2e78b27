/*
 * Plays Gomoku on a 40 by 40 grid. Each cell holds 0 when empty, 1 after placeHuman, or move[0]
 * after placeStone. Both placing methods refuse a cell that already holds 1 or 2. After a
 * placement they scan the four lines through that cell for five equal stones, then set the
 * matching win flag and stop play. cellCenter works from the same cell size that drawGrid uses, so
 * pointer hit tests line up with the drawn grid.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Gomoku board on a 40 by 40 grid
 */

public final class GomokuBoard extends Board {

  public GomokuBoard() {
    // Board's constructor gets 600 and 600, and initBoard derives the cell size from boardWidth.
    super(600, 600);
  }

  /**
   * Returns {x, y} of the cell's middle, with the column giving x and the row giving y; for row 2,
   * col 3 and 15-pixel cells this is {52, 37}.
   */
  public final int[] cellCenter(int row, int col) {
    return new int[]{ col * cellWidth + cellWidth / 2, row * cellHeight + cellHeight / 2 };
  }

  protected final void initBoard() {
    firstColor = 0xFF;
    secondColor = 0xFF0000;
    // Integer division: a 600-pixel width gives 15-pixel cells and 13-pixel pieces.
    cellWidth = boardWidth / 40;
    cellHeight = cellWidth;
    cellSize = cellWidth;
    pieceSize = cellWidth - 2;
    // The third dimension holds one value per cell: 0 when empty, otherwise the stone's player
    // code.
    cells = new int[40][40][1];
    // Cursor and focus both start at cell (21, 21), near the middle of the 0..39 range.
    cursor = new int[] {21, 21};
    focusCell = new int[] {21, 21};
    for (int i = 0; i < cells.length; i++) {
      for (int j = 0; j < cells[i].length; j++) {
        cells[i][j][0] = 0;
      }
    }

  }

  /**
   * Writes move[0] at cursor unless the cell holds 1 or 2, and sets playerWon and stops the game
   * if the stone completes five in a row. Returns whether the stone was placed. Unlike placeHuman,
   * it leaves the board cursor and lastMove unchanged.
   */
  public final boolean placeStone(int[] move, int[] cursor) {
    if (cells[cursor[0]][cursor[1]][0] == 2 || cells[cursor[0]][cursor[1]][0] == 1) {
      return false;
    } else {
      cells[cursor[0]][cursor[1]][0] = move[0];
      if (hasFiveInRow(cursor)) {
        playerWon = true;
        running = false;
      }
      return true;
    }
  }

  /**
   * Records lastMove and moves the board cursor before the occupancy check, so both change even
   * when false is returned. Values are copied element by element, so the caller's array stays
   * separate from the board cursor.
   */
  public final boolean placeHuman(int[] move, int[] cursor) {
    moveMade = true;
    lastMove = new int[2];
    lastMove[0] = cursor[0];
    lastMove[1] = cursor[1];
    this.cursor[0] = cursor[0];
    this.cursor[1] = cursor[1];
    if (cells[cursor[0]][cursor[1]][0] == 2 || cells[cursor[0]][cursor[1]][0] == 1) {
      return false;
    } else {
      // The stone is always 1 here, and five in a row sets opponentWon instead of playerWon.
      cells[cursor[0]][cursor[1]][0] = 1;
      if (hasFiveInRow(cursor)) {
        opponentWon = true;
        running = false;
      }
      return true;
    }
  }

  /**
   * Scans the column, the row and both diagonals through cursor, each from 4 cells before to 4
   * after, and counts runs of the player's value. Any other value resets the count and off-board
   * cells are skipped. For stones in row 10, columns 3..7, with cursor (10, 5), the row scan
   * covers columns 1..9 and reaches 5 at column 7.
   */
  private boolean hasFiveInRow(int[] cursor) {
    int fiveInRow = 0;
    int max = 5;
    int player = cells[cursor[0]][cursor[1]][0];

    // An empty cell cannot belong to a line, so it returns false at once.
    if (player != 2 && player != 1) { return false; }

    // Gather scores for vertical, horizontal and both diagonals
    for (int i = cursor[0] - max + 1; i <= cursor[0] + max - 1; i++) {
      if (i < 0 || i >= cells.length) { continue; }
      if (cells[i][cursor[1]][0] == player) {
        fiveInRow++;
      } else {
        fiveInRow = 0;
      }
      if (fiveInRow >= 5) { return true; }
    }

    fiveInRow = 0;
    for (int j = cursor[1] - max + 1; j <= cursor[1] + max - 1; j++) {
      if (j < 0 || j >= cells[0].length) { continue; }
      if (cells[cursor[0]][j][0] == player) {
        fiveInRow++;
      } else {
        fiveInRow = 0;
      }
      if (fiveInRow >= 5) { return true; }
    }

    fiveInRow = 0;
    for (int i = cursor[0] - max + 1, j = cursor[1] - max + 1; i <= cursor[0] + max - 1; i++, j++) {
      if (i < 0 || j < 0) { continue; }
      if (i >= cells.length || j >= cells[0].length) { continue; }
      if (cells[i][j][0] == player) {
          fiveInRow++;
      } else {
          fiveInRow = 0;
      }
      if (fiveInRow >= 5) { return true; }
    }

    fiveInRow = 0;
    // Anti-diagonal: the row rises while the column falls, from (r-4, c+4) to (r+4, c-4).
    for (int i = cursor[0] - max + 1, j = cursor[1] + max - 1; i <= cursor[0] + max - 1; i++, j--) {
      if (i < 0 || j < 0) { continue; }
      if (i >= cells.length || j >= cells[0].length) { continue; }
      if (cells[i][j][0] == player) {
          fiveInRow++;
      } else {
          fiveInRow = 0;
      }
      if (fiveInRow >= 5) { return true; }
    }

    return false;
  }

  /**
   * Draw the white board background and the grid lines at the specified coordinates.
   *
   * @param g graphics context to paint to
   * @param x1 top left corner
   * @param y1 top left corner
   */
  protected final void drawGrid(Graphics g, int x1, int y1) {
    // The white fill covers the whole board before the black lines are drawn over it.
    g.setColor(0xFFFFFF);
    g.fillRect(x1, y1, boardWidth, boardHeight);
    g.setColor(0x000000);
    // Draws 41 lines each way, for i from 0 to 40, so the last cells get their closing edges.
    for (int i = 0; i <= 40; i++) {
        g.drawLine(x1, y1 + i * cellHeight, x1 + boardWidth, y1 + i * cellHeight);
        g.drawLine(x1 + i * cellWidth, y1, x1 + i * cellWidth, y1 + boardHeight);
    }
  }

  /**
   * Repeats initBoard's setup and also clears both win flags; moveMade starts true only when
   * savedGame is set.
   */
  public final void resetBoard() {
    firstColor = 0xFF;
    secondColor = 0xFF0000;
    playerWon = false;
    opponentWon = false;
    if (savedGame) {
      moveMade = true;
    } else { moveMade = false; }
    cellWidth = boardWidth / 40;
    cellHeight = cellWidth;
    cellSize = cellWidth;
    pieceSize = cellWidth - 2;
    cells = new int[40][40][1];
    cursor = new int[] {21, 21};
    focusCell = new int[] {21, 21};
    for (int i = 0; i < cells.length; i++) {
      for (int j = 0; j < cells[i].length; j++) {
        cells[i][j][0] = 0;
      }
    }
  }
}
