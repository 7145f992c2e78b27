package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Model of a two-player game board (GomokuBoard, ChessBoard). BoardView paints it and a KeyHandler
 * (GomokuController, BoardController) moves its cursor and plays on it.
 * cells[row][col][0] is the owner of a cell: 0 empty, 1 the opponent, 2 this player.
 */
public abstract class Board {
	public int boardWidth;
	public int boardHeight;
	public int cellWidth;
	public int cellHeight;
	public int cellSize;
	public int pieceSize;
	public int firstColor = 0x0000FF;
	public int secondColor = 0xFF0000;
	public int cursorColor = 0x00AA00;
	public int hintColor = 0xFF8800;
	public int highlightColor = 0xFF0000;
	public int[][][] cells;
	public int[] cursor;
	/** the opponent's last move: {row, col} or {fromRow, fromCol, toRow, toCol} */
	public int[] lastMove;
	/** the cell the view centres on when the board is shown */
	public int[] focusCell;
	/** the piece picked up by this player (chess), or null */
	public int[] selected;
	public boolean running;
	public boolean playerWon;
	public boolean opponentWon;
	public boolean moveMade;
	public boolean savedGame;
	public boolean needsRedraw;
	public boolean alertShown;
	public boolean noticeShown;
	public boolean started;
	public boolean showLog;
	/** the opponent's name, shown while waiting for the game to start */
	public String playerName;
	/** the last chat message of the opponent, shown over the board when showLog is on */
	public ChatTextItem selectedItem;
	public Rect viewport;

	private boolean active;
	private boolean enabled;
	private boolean focused;
	private boolean myTurn;
	private int[] selection;
	private int[] moves;
	/** the cursor cell the viewport was last scrolled to */
	private int[] followed;

	/**
	 * initBoard runs first because the subclass sets cellWidth and cursor there. The cursor must
	 * be set by then, since focusCell falls back to a copy of it.
	 */
	protected Board(int boardWidth, int boardHeight) {
		this.boardWidth = boardWidth;
		this.boardHeight = boardHeight;
		initBoard();
		cellSize = cellWidth;
		if (focusCell == null) {
			focusCell = new int[] { cursor[0], cursor[1] };
		}
		running = true;
	}

	/** the centre of a cell, relative to the top left corner of the board */
	public abstract int[] cellCenter(int row, int col);

	protected abstract void initBoard();

	/** plays this player's move; false if it is not allowed */
	public abstract boolean placeStone(int[] move, int[] cursor);

	/** plays the opponent's move; false if it is not allowed */
	public abstract boolean placeHuman(int[] move, int[] cursor);

	protected abstract void drawGrid(Graphics g, int x, int y);

	public abstract void resetBoard();

	/** true if this player may move the piece at from to to (chess); every move is allowed by default */
	public boolean canMove(int[] from, int[] to) {
		return true;
	}

	/**
	 * Applies the opponent's move from the server: from is null for gomoku, the cells are in the sender's view.
	 */
	public void applyMoves(int[] from, int[] to) {
		// The turn passes to this player only if the move is accepted and the game still runs. A
		// refused move changes nothing but still asks for a redraw.
		if (placeHuman(from, to)) {
			started = true;
			if (running) {
				myTurn = true;
			}
			if (lastMove != null) {
				// The last two entries are the target cell in both forms of lastMove, so gomoku
				// {row, col} and chess {fromRow, fromCol, toRow, toCol} both flash the cell that
				// was played.
				setSelection(new int[] { lastMove[lastMove.length - 2], lastMove[lastMove.length - 1] });
			}
		}
		needsRedraw = true;
	}

	/**
	 * Same as cellCenter: relative to the board's top left corner, not the screen.
	 */
	public final int[] toScreen(int row, int col) {
		return cellCenter(row, col);
	}

	public final int[] cellToPixel(int row, int col) {
		return cellCenter(row, col);
	}

	public final void paint(Graphics g, int x, int y) {
		drawGrid(g, x, y);
		needsRedraw = false;
	}

	/**
	 * Scrolls the viewport to the cursor when the cursor has moved; dx, dy are the board's offset in the view.
	 * Between cursor moves the viewport stays where a drag (shiftX/shiftY) put it.
	 */
	public final void update(int dx, int dy) {
		if (viewport == null || cursor == null) {
			return;
		}
		// Only a changed cursor scrolls, so a drag is kept until the cursor moves again.
		if (followed != null && followed[0] == cursor[0] && followed[1] == cursor[1]) {
			return;
		}
		followed = new int[] { cursor[0], cursor[1] };
		int[] p = cellCenter(cursor[0], cursor[1]);
		int x = p[0] + dx;
		int y = p[1] + dy;
		// Keeps one cellSize of margin around the cursor. With cellSize 20, viewport.x 0, width
		// 100 and x 110, viewport.x becomes 110 + 20 - 100 = 30.
		if (x - cellSize < viewport.x) {
			viewport.x = x - cellSize;
		} else if (x + cellSize > viewport.x + viewport.width) {
			viewport.x = x + cellSize - viewport.width;
		}
		if (y - cellSize < viewport.y) {
			viewport.y = y - cellSize;
		} else if (y + cellSize > viewport.y + viewport.height) {
			viewport.y = y + cellSize - viewport.height;
		}
	}

	/** scrolls the viewport by a drag distance */
	public final void shiftX(int dx) {
		if (viewport != null) {
			viewport.x += dx;
			needsRedraw = true;
		}
	}

	public final void shiftY(int dy) {
		if (viewport != null) {
			viewport.y += dy;
			needsRedraw = true;
		}
	}

	/** starts a new game against the same opponent */
	public final void reset() {
		// resetBoard runs first so cellSize is copied from the subclass's current cellWidth.
		// started, myTurn and the opponent are kept.
		resetBoard();
		cellSize = cellWidth;
		selected = null;
		selection = null;
		moves = null;
		lastMove = null;
		alertShown = false;
		noticeShown = false;
		running = true;
	}

	public final boolean isFinished() {
		// A board that has stopped running counts as finished even when nobody won.
		return playerWon || opponentWon || !running;
	}

	public final void setOpponent(String name) {
		playerName = name;
	}

	public final String getPlayerId() {
		return playerName;
	}

	public final boolean isMyTurn() {
		// All three must hold, so a turn given while inactive or after the game ended does not let
		// this player move.
		return myTurn && running && active;
	}

	public final void setMyTurn(boolean myTurn) {
		this.myTurn = myTurn;
		if (myTurn) {
			started = true;
		}
	}

	public final boolean isActive() {
		return active;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/** enabled: this player makes the first move */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Setting enabled also gives the first turn, and clearing it takes the turn away.
		myTurn = enabled;
	}

	public final boolean isFocused() {
		return focused;
	}

	/** focused: the game is under way (the board is shown and started) */
	public final void setFocused(boolean focused) {
		this.focused = focused;
		if (focused) {
			started = true;
		}
	}

	/** the cell of the opponent's last move, flashed by the view */
	public final int[] getSelection() {
		return selection;
	}

	public final void setSelection(int[] selection) {
		this.selection = selection;
	}

	/** pieces to flash: {owner, row, col} triples */
	public final int[] getMoves() {
		return moves;
	}

	public final void setMoves(int[] moves) {
		this.moves = moves;
	}

	public final void clearMoves() {
		moves = null;
	}
}
