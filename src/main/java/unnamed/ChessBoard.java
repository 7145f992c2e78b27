package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Chess board (game mode 1). cells[row][col][0] is the owner (0 empty, 1 opponent, 2 this player) and
 * cells[row][col][1] the piece: PAWN..KING. This player's pieces start on rows 6 and 7 (the bottom);
 * the opponent sends his moves in his own view, which is this view turned by 180 degrees.
 * Not handled: castling, en passant and check; a game ends when a king is taken.
 */
public final class ChessBoard extends Board {
	static final int PAWN = 1;
	static final int KNIGHT = 2;
	static final int BISHOP = 3;
	static final int ROOK = 4;
	static final int QUEEN = 5;
	static final int KING = 6;

	private static final int[] BACK_ROW = { ROOK, KNIGHT, BISHOP, QUEEN, KING, BISHOP, KNIGHT, ROOK };

	public ChessBoard() {
		// The board is eight squares wide. A square is a tenth of the smaller of the screen width
		// and the height between the two bars, at least 16. For example, 240 x 320 with 20-pixel
		// bars gives min(240, 280) / 10 = 24, a 192-pixel board.
		super(8 * squareSize(), 8 * squareSize());
	}

	private static int squareSize() {
		int side = Math.min(Ui.screenWidth, Ui.screenHeight - 2 * Screen.barHeight);
		return Math.max(16, side / 10);
	}

	public final int[] cellCenter(int row, int col) {
		return new int[] { col * cellWidth + cellWidth / 2, row * cellHeight + cellHeight / 2 };
	}

	protected final void initBoard() {
		cellWidth = boardWidth / 8;
		cellHeight = cellWidth;
		cellSize = cellWidth;
		pieceSize = cellWidth - 4;
		firstColor = 0x000000;
		secondColor = 0xFFFFFF;
		cursorColor = 0x00AA00;
		hintColor = 0xFF0000;
		highlightColor = 0xFF0000;
		setUp();
	}

	public final void resetBoard() {
		playerWon = false;
		opponentWon = false;
		// moveMade starts as savedGame, so a restored game does not swap king and queen on the
		// opponent's first move.
		moveMade = savedGame;
		selected = null;
		setUp();
	}

	private void setUp() {
		cells = new int[8][8][2];
		for (int col = 0; col < 8; col++) {
			cells[0][col][0] = 1;
			cells[0][col][1] = BACK_ROW[col];
			cells[1][col][0] = 1;
			cells[1][col][1] = PAWN;
			cells[6][col][0] = 2;
			cells[6][col][1] = PAWN;
			cells[7][col][0] = 2;
			cells[7][col][1] = BACK_ROW[col];
		}
		cursor = new int[] { 6, 4 };
		focusCell = new int[] { 4, 4 };
	}

	/** the opponent moved first, so this player has the black pieces: king and queen change places */
	private void setBlack() {
		// Both back rows swap, so the kings still stand on the same column.
		cells[0][3][1] = KING;
		cells[0][4][1] = QUEEN;
		cells[7][3][1] = KING;
		cells[7][4][1] = QUEEN;
	}

	public final boolean canMove(int[] from, int[] to) {
		return isLegal(2, from[0], from[1], to[0], to[1]);
	}

	private boolean isLegal(int owner, int fr, int fc, int tr, int tc) {
		if (fr < 0 || fr > 7 || fc < 0 || fc > 7 || tr < 0 || tr > 7 || tc < 0 || tc > 7) {
			return false;
		}
		// A move must start on one of owner's pieces, must not land on one, and must change cells.
		if (cells[fr][fc][0] != owner || cells[tr][tc][0] == owner || (fr == tr && fc == tc)) {
			return false;
		}
		int dr = tr - fr;
		int dc = tc - fc;
		int adr = Math.abs(dr);
		int adc = Math.abs(dc);
		switch (cells[fr][fc][1]) {
		case PAWN: {
			// Owner 2 moves up the board (row falls), owner 1 moves down. The double step needs
			// the cell it passes over to be empty.
			int dir = owner == 2 ? -1 : 1;
			int startRow = owner == 2 ? 6 : 1;
			if (dc == 0 && cells[tr][tc][0] == 0) {
				if (dr == dir) {
					return true;
				}
				return fr == startRow && dr == 2 * dir && cells[fr + dir][fc][0] == 0;
			}
			// A pawn takes only one cell diagonally forward, and only onto an occupied cell. The
			// owner check above keeps it off its own pieces.
			return adc == 1 && dr == dir && cells[tr][tc][0] != 0;
		}
		case KNIGHT:
			return (adr == 1 && adc == 2) || (adr == 2 && adc == 1);
		case BISHOP:
			return adr == adc && isPathClear(fr, fc, tr, tc);
		case ROOK:
			return (dr == 0 || dc == 0) && isPathClear(fr, fc, tr, tc);
		case QUEEN:
			return (dr == 0 || dc == 0 || adr == adc) && isPathClear(fr, fc, tr, tc);
		case KING:
			// A king moves at most one cell.
			return adr <= 1 && adc <= 1;
		}
		return false;
	}

	/**
	 * Checks only the cells strictly between from and to; the target is left to the caller. The
	 * steps reach the target only on a straight or diagonal line, which the callers check first.
	 */
	private boolean isPathClear(int fr, int fc, int tr, int tc) {
		int sr = tr > fr ? 1 : (tr < fr ? -1 : 0);
		int sc = tc > fc ? 1 : (tc < fc ? -1 : 0);
		int r = fr + sr;
		int c = fc + sc;
		while (r != tr || c != tc) {
			if (cells[r][c][0] != 0) {
				return false;
			}
			r += sr;
			c += sc;
		}
		return true;
	}

	/** moves a piece; a pawn reaching the last row becomes a queen; taking the king ends the game */
	private void movePiece(int fr, int fc, int tr, int tc) {
		int owner = cells[fr][fc][0];
		int piece = cells[fr][fc][1];
		// Taking the other side's king ends the game; the piece still lands on that cell.
		if (cells[tr][tc][1] == KING && cells[tr][tc][0] != owner) {
			if (owner == 2) {
				playerWon = true;
			} else {
				opponentWon = true;
			}
			running = false;
		}
		// A promotion is always to a queen.
		if (piece == PAWN && (tr == 0 || tr == 7)) {
			piece = QUEEN;
		}
		cells[tr][tc][0] = owner;
		cells[tr][tc][1] = piece;
		cells[fr][fc][0] = 0;
		cells[fr][fc][1] = 0;
	}

	/** this player's move from move to cursor */
	public final boolean placeStone(int[] move, int[] cursor) {
		if (move == null || !canMove(move, cursor)) {
			return false;
		}
		movePiece(move[0], move[1], cursor[0], cursor[1]);
		moveMade = true;
		return true;
	}

	/** the opponent's move from move to cursor, in the opponent's view */
	public final boolean placeHuman(int[] move, int[] cursor) {
		if (move == null || cursor == null) {
			return false;
		}
		// The opponent's cells are turned 180 degrees: (1, 4) in his view is (6, 3) here.
		int fr = 7 - move[0];
		int fc = 7 - move[1];
		int tr = 7 - cursor[0];
		int tc = 7 - cursor[1];
		if (!moveMade) {
			// the opponent has the first move: he plays white
			setBlack();
			moveMade = true;
		}
		// setBlack has already run by now, so a refused first move still swaps the pieces.
		if (!isLegal(1, fr, fc, tr, tc)) {
			return false;
		}
		movePiece(fr, fc, tr, tc);
		// lastMove is stored in this view, so Board.applyMoves flashes the target cell.
		lastMove = new int[] { fr, fc, tr, tc };
		return true;
	}

	protected final void drawGrid(Graphics g, int x, int y) {
		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				g.setColor(((row + col) % 2 == 0) ? 0xF0D9B5 : 0xB58863);
				g.fillRect(x + col * cellWidth, y + row * cellHeight, cellWidth, cellHeight);
			}
		}
		g.setColor(0x000000);
		g.drawRect(x, y, boardWidth, boardHeight);
	}
}
