/*
 * Turns key presses and taps into selecting a cell and moving from it on the board of the
 * inherited controller. A first action puts a cell whose first entry is 2 into
 * controller.selected. A later action on another cell calls placeStone, and only when that returns
 * true is the turn given up and the move sent through Client.getInstance().
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class BoardController extends KeyCursorController {

    public final void onKey(int key) {
        if (controller == null) {
            return;
        }
        super.onKey(key);
        // The inherited handler has already run, so the cursor still moves off-turn; only
        // selecting and moving wait for this player's turn.
        if (!controller.isMyTurn()) {
            return;
        }
        int[][][] cells = controller.cells;
        switch (key) {
            case -5:
            case Canvas.KEY_NUM5:
                if (controller.selected == null) {
                    if (cells[controller.cursor[0]][controller.cursor[1]][0] == 2) {
                        controller.selected = new int[]{
                            controller.cursor[0], controller.cursor[1]};
                    }
                } else if (controller.selected[0] == controller.cursor[0] &&
                    controller.selected[1] == controller.cursor[1]) {
                    controller.selected = null;
                } else if (cells[controller.cursor[0]][controller.cursor[1]][0] == 2) {
                    // another own piece: pick that one instead
                    controller.selected = new int[]{
                        controller.cursor[0], controller.cursor[1]};
                } else {
                    // selected is cleared only after sendMove, so the source cell still goes out
                    // with the move.
                    if (controller.placeStone(controller.selected, controller.cursor)) {
                        controller.setMyTurn(false);
                        Client.getInstance().sendMove(controller.getPlayerId(), (short) 1, controller.selected, controller.cursor);
                        controller.selected = null;
                    }
                }
            default:
                return;
        }
    }

    public final void onPointer(int x, int y) {
        if (controller == null) {
            return;
        }
        super.onPointer(x, y);
        int[][][] cells = controller.cells;
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                int[] screenPos = controller.cellCenter(row, col);
                // A tap hits a cell when it lies in the square of side cellSize around the cell
                // centre, edges included: cellSize 20 and centre (50, 70) give x 40..60 and y
                // 60..80. A shared border goes to the first cell in row-major order, because the
                // match returns.
                if (x >= screenPos[0] - controller.cellSize / 2 &&
                    x <= screenPos[0] + controller.cellSize / 2 &&
                    y >= screenPos[1] - controller.cellSize / 2 &&
                    y <= screenPos[1] + controller.cellSize / 2) {
                    controller.cursor[0] = row;
                    controller.cursor[1] = col;

                    if (cells[row][col][0] == 2) {
                        // Unlike the key path, tapping such a cell while anything is selected
                        // clears the selection instead of switching to the tapped piece.
                        if (controller.selected != null) {
                            controller.selected = null;
                        } else {
                            controller.selected = new int[]{
                                row, col};
                        }
                    } else if (controller.isMyTurn() && controller.selected != null &&
                        controller.placeStone(controller.selected, controller.cursor)) {
                        controller.setMyTurn(false);
                        Client.getInstance().sendMove(controller.getPlayerId(), (short) 1, controller.selected, controller.cursor);
                        controller.selected = null;
                    }
                    return;
                }
            }
        }
    }
}
