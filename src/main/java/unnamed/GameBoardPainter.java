/*
 * Paints a two-player board held in board: occupied cells, a cursor frame, a flashing selected
 * cell, a last-move frame and blinking move marks. Each hook adds the offset field, field2 to the
 * position from board.toScreen and draws a cellSize box around it. A GomokuBoard gets outlined
 * marks: an X for player 1 and a double ring for player 2. Other boards get filled discs, with a
 * piece letter when a code is set. Two tick counters keep blink state across repaints.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameBoardPainter extends BoardView {
	/**
	 * Frames left for the selection flash; it is reset to 30 whenever no selection exists, so each
	 * new selection flashes for the full run.
	 */
	private int selectFlashTicks = 0;
	/**
	 * Frames left for the move-mark blink; it is reset to 30 whenever there are no marks.
	 */
	private int hintTicks = 0;

	public GameBoardPainter(final int x, final int y, final int width,
			final int height) {
		super(0, 0, width, height);
	}

	/**
	 * Walks cells[x][y]. Entry 0 is the owner: 1 draws in firstColor, 2 in secondColor, and any
	 * other value is skipped. Entry 1 is an optional piece code.
	 */
	protected final void drawPieces(final Graphics g, final int field,
			final int field2) {
		final int[][][] game2 = board.cells;
		if (board == null) {
			return;
		}
		for (int i = 0; i < board.cells.length; ++i) {
			for (int y2 = 0; y2 < game2[i].length; ++y2) {
				if (game2[i][y2][0] == 1 || game2[i][y2][0] == 2) {
					// The point from toScreen is treated as the cell centre; subtracting cellSize
					// / 2 gives the top-left. For example, centre 40 with cellSize 15 gives 33,
					// using integer division.
					final int[] array2 = board.toScreen(i, y2);
					if (game2[i][y2][0] == 1) {
						g.setColor(board.firstColor);
					} else if (game2[i][y2][0] == 2) {
						g.setColor(board.secondColor);
					}
					if (board instanceof GomokuBoard) {
						// Player 2: two concentric rings one pixel apart, making a two-pixel
						// outline.
						if (game2[i][y2][0] == 2) {
							g.drawArc(
									array2[0] + field - board.cellSize / 2,
									array2[1] + field2 - board.cellSize / 2,
									board.cellSize, board.cellSize, 0, 360);
							g.drawArc(array2[0] + field - board.cellSize / 2
									+ 1, array2[1] + field2 - board.cellSize
									/ 2 + 1, board.cellSize - 2,
									board.cellSize - 2, 0, 360);
						} else if (game2[i][y2][0] == 1) {
							// Player 1: an X whose diagonals are each drawn three times, once
							// exact and once shifted a pixel each way, so each stroke is three
							// pixels thick.
							g.drawLine(array2[0] + field - board.cellSize / 2,
									array2[1] + field2 - board.cellSize / 2,
									array2[0] + field - board.cellSize / 2
											+ board.cellSize, array2[1] + field2
											- board.cellSize / 2
											+ board.cellSize);
							g.drawLine(array2[0] + field - board.cellSize / 2,
									array2[1] + field2 - board.cellSize / 2 + 1,
									array2[0] + field - board.cellSize / 2
											+ board.cellSize - 1, array2[1]
											+ field2 - board.cellSize / 2
											+ board.cellSize);
							g.drawLine(array2[0] + field - board.cellSize / 2
									+ 1, array2[1] + field2 - board.cellSize
									/ 2, array2[0] + field - board.cellSize / 2
									+ board.cellSize, array2[1] + field2
									- board.cellSize / 2 + board.cellSize - 1);
							g.drawLine(array2[0] + field - board.cellSize / 2,
									array2[1] + field2 - board.cellSize / 2
											+ board.cellSize, array2[0] + field
											- board.cellSize / 2
											+ board.cellSize, array2[1] + field2
											- board.cellSize / 2);
							g.drawLine(array2[0] + field - board.cellSize / 2,
									array2[1] + field2 - board.cellSize / 2
											+ board.cellSize - 1, array2[0]
											+ field - board.cellSize / 2
											+ board.cellSize - 1, array2[1]
											+ field2 - board.cellSize / 2);
							g.drawLine(array2[0] + field - board.cellSize / 2
									+ 1, array2[1] + field2 - board.cellSize
									/ 2 + board.cellSize, array2[0] + field
									- board.cellSize / 2 + board.cellSize,
									array2[1] + field2 - board.cellSize / 2 + 1);
						}
					} else {
						// Non-Gomoku boards: a disc filled in the owner's colour.
						g.fillArc(
								array2[0] + field - board.cellSize / 2,
								array2[1] + field2 - board.cellSize / 2,
								board.cellSize, board.cellSize, 0, 360);
						// chess: the piece's letter on its disc
						if (game2[i][y2].length > 1 && game2[i][y2][1] > 0
								&& game2[i][y2][1] <= PIECE_LETTERS.length()) {
							// The letter takes the other player's colour so it stands out on the
							// disc. Code 5 gives PIECE_LETTERS.charAt(4), which is 'Q'.
							g.setColor(game2[i][y2][0] == 1 ? board.secondColor
									: board.firstColor);
							// Anchored TOP|HCENTER at the centre minus half the font height, which
							// centres the glyph vertically on the disc.
							g.drawString(String.valueOf(PIECE_LETTERS
									.charAt(game2[i][y2][1] - 1)), array2[0]
									+ field, array2[1] + field2
									- g.getFont().getHeight() / 2,
									Graphics.TOP | Graphics.HCENTER);
						}
					}
				}
			}
		}
	}

	/** ChessBoard's pieces: PAWN, KNIGHT, BISHOP, ROOK, QUEEN, KING */
	private static final String PIECE_LETTERS = "PNBRQK";

	/**
	 * Frames the cursor cell in cursorColor, one pixel outside the cell on each side (origin -1,
	 * size +2).
	 */
	protected final void drawCoordinates(final Graphics g, final int field,
			final int field2) {
		final int[] array = board
				.toScreen(board.cursor[0], board.cursor[1]);
		g.setColor(board.cursorColor);
		g.drawRect(array[0] + field - board.cellSize / 2 - 1, array[1]
				+ field2 - board.cellSize / 2 - 1, board.cellSize + 2,
				board.cellSize + 2);
	}

	/**
	 * Flashes the selected cell, using one tick per call: black on even ticks and white on odd
	 * ones. Starting from 30 it draws 30 frames. The call that finds 0 clears the selection and
	 * draws nothing.
	 */
	protected final void drawMoves(final Graphics g, final int field,
			final int field2) {
		if (board.getSelection() == null) {
			selectFlashTicks = 30;
			return;
		}
		if (selectFlashTicks <= 0) {
			board.setSelection(null);
			return;
		}
		--selectFlashTicks;
		final int[] array = board.getSelection();
		final int[] array2 = board.toScreen(array[0], array[1]);
		if (selectFlashTicks % 2 == 0) {
			g.setColor(0);
		} else {
			g.setColor(16777215);
		}
		// Gomoku gets a filled square of exactly the cell size; other boards get a disc one pixel
		// larger on each side.
		if (board instanceof GomokuBoard) {
			g.fillRect(array2[0] + field - board.cellSize / 2, array2[1]
					+ field2 - board.cellSize / 2, board.cellSize,
					board.cellSize);
		} else {
			g.fillArc(array2[0] + field - board.cellSize / 2 - 1, array2[1]
					+ field2 - board.cellSize / 2 - 1, board.cellSize + 2,
					board.cellSize + 2, 0, 360);
		}
	}

	/**
	 * Frames the last move in hintColor, with the same one-pixel margin as the cursor frame.
	 */
	protected final void drawHighlights(final Graphics g, final int field,
			final int field2) {
		if (board.lastMove == null) {
			return;
		}
		final int[] array = board.toScreen(board.lastMove[0],
				board.lastMove[1]);
		g.setColor(board.hintColor);
		g.drawRect(array[0] + field - board.cellSize / 2 - 1, array[1]
				+ field2 - board.cellSize / 2 - 1, board.cellSize + 2,
				board.cellSize + 2);
	}

	/**
	 * Blinks the marks from getMoves. After the decrement, even ticks draw nothing, so from 30 the
	 * marks show on ticks 29, 27 … 1 (15 frames) before clearMoves runs.
	 */
	protected final void drawLabels(final Graphics g, final int field,
			final int field2) {
		if (board.getMoves() == null) {
			hintTicks = 30;
			return;
		}
		if (hintTicks <= 0) {
			board.clearMoves();
			return;
		}
		--hintTicks;
		if (hintTicks % 2 == 0) {
			return;
		}
		final int[] array = board.getMoves();
		// The array holds (player, x, y) triples, so its length must be a multiple of 3. A player
		// other than 1 or 2 keeps the previous colour, and on Gomoku it draws nothing.
		for (int i = 0; i < array.length; i += 3) {
			if (array[i] == 1) {
				g.setColor(board.firstColor);
			} else if (array[i] == 2) {
				g.setColor(board.secondColor);
			}
			final int[] array2 = board.toScreen(array[i + 1],
					array[i + 2]);
			// Same marks as drawPieces, but without a piece letter.
			if (board instanceof GomokuBoard) {
				if (array[i] == 2) {
					g.drawArc(array2[0] + field - board.cellSize / 2,
							array2[1] + field2 - board.cellSize / 2,
							board.cellSize, board.cellSize, 0, 360);
					g.drawArc(
							array2[0] + field - board.cellSize / 2 + 1,
							array2[1] + field2 - board.cellSize / 2 + 1,
							board.cellSize - 2, board.cellSize - 2, 0, 360);
				} else if (array[i] == 1) {
					g.drawLine(
							array2[0] + field - board.cellSize / 2,
							array2[1] + field2 - board.cellSize / 2,
							array2[0] + field - board.cellSize / 2
									+ board.cellSize,
							array2[1] + field2 - board.cellSize / 2
									+ board.cellSize);
					g.drawLine(
							array2[0] + field - board.cellSize / 2,
							array2[1] + field2 - board.cellSize / 2 + 1,
							array2[0] + field - board.cellSize / 2
									+ board.cellSize - 1,
							array2[1] + field2 - board.cellSize / 2
									+ board.cellSize);
					g.drawLine(
							array2[0] + field - board.cellSize / 2 + 1,
							array2[1] + field2 - board.cellSize / 2,
							array2[0] + field - board.cellSize / 2
									+ board.cellSize,
							array2[1] + field2 - board.cellSize / 2
									+ board.cellSize - 1);
					g.drawLine(
							array2[0] + field - board.cellSize / 2,
							array2[1] + field2 - board.cellSize / 2
									+ board.cellSize,
							array2[0] + field - board.cellSize / 2
									+ board.cellSize,
							array2[1] + field2 - board.cellSize / 2);
					g.drawLine(
							array2[0] + field - board.cellSize / 2,
							array2[1] + field2 - board.cellSize / 2
									+ board.cellSize - 1,
							array2[0] + field - board.cellSize / 2
									+ board.cellSize - 1,
							array2[1] + field2 - board.cellSize / 2);
					g.drawLine(
							array2[0] + field - board.cellSize / 2 + 1,
							array2[1] + field2 - board.cellSize / 2
									+ board.cellSize,
							array2[0] + field - board.cellSize / 2
									+ board.cellSize,
							array2[1] + field2 - board.cellSize / 2 + 1);
				}
			} else {
				g.fillArc(array2[0] + field - board.cellSize / 2,
						array2[1] + field2 - board.cellSize / 2,
						board.cellSize, board.cellSize, 0, 360);
			}
		}
	}
}
