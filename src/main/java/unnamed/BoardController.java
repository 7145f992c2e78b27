package unnamed;

public final class BoardController extends KeyCursorController {

    public final void onKey(int key) {
        if (board == null) {
            return;
        }
        super.onKey(key);
        if (!board.isMyTurn()) {
            return;
        }
        int[][][] cells = board.cells;
        switch (key) {
            case -5:
            case 53:
                if (board.selected == null) {
                    if (cells[board.cursor[0]][board.cursor[1]][0] == 2) {
                        board.selected = new int[]{
                            board.cursor[0], board.cursor[1]};
                    }
                } else if (board.selected[0] == board.cursor[0] &&
                    board.selected[1] == board.cursor[1]) {
                    board.selected = null;
                } else {
                    if (cells[board.cursor[0]][board.cursor[1]][0] ==
                        0 && board.canMove(board.selected, board.cursor)) {
                        board.setWaiting(false);
                        Client.getInstance().sendMove(board.getPlayerId(), (short) 1, board.selected, board.cursor);
                        board.selected = null;
                    }
                }
            default:
                return;
        }
    }

    public final void onPointer(int x, int y) {
        if (board == null) {
            return;
        }
        super.onPointer(x, y);
        int[][][] cells = board.cells;
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                int[] screenPos = board.cellCenter(row, col);
                if (x >= screenPos[0] - board.cellSize / 2 &&
                    x <= screenPos[0] + board.cellSize / 2 &&
                    y >= screenPos[1] - board.cellSize / 2 &&
                    y <= screenPos[1] + board.cellSize / 2) {
                    board.cursor[0] = row;
                    board.cursor[1] = col;

                    if (cells[row][col][0] == 2) {
                        if (board.selected != null) {
                            board.selected = null;
                        } else {
                            board.selected = new int[]{
                                row, col};
                        }
                    } else if (cells[row][col][0] == 0 && board.isMyTurn() &&
                        board.selected != null && board.canMove(board.selected, board.cursor)) {
                        board.setWaiting(false);
                        Client.getInstance().sendMove(board.getPlayerId(), (short) 1, board.selected, board.cursor);
                        board.selected = null;
                    }
                    return;
                }
            }
        }
    }
}
