/*
 * Draws a Board inside a rectangular component and forwards input to a KeyHandler. paint fills the
 * background, works out an offset that centres the board and subtracts how far the viewport sits
 * from the component origin, then calls board.paint and the five abstract draw hooks in a fixed
 * order. It then blinks the last move, overlays at most one centred message box and optionally the
 * log lines. tick lets the board update and clamps the viewport inside the component. Drawing,
 * ticking and most input do nothing with a board until setBoard supplies one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BoardView extends Item2
{
	/**
	 * Kept apart from width and height so that the viewport setBoard creates starts at the
	 * constructor size even after the component has grown to fit a board.
	 */
	private int initialWidth;

	/**
	 * Frames left to blink the last move; it is reset to 30 whenever lastMove is null, so each new
	 * move gets a fresh count.
	 */
	private int flashTicks = 0;

	private int initialHeight;
	
    /**
     * Shared with subclasses, whose draw hooks read it.
     */
    protected Board board;

    /**
     * Receives key and pointer input; while it is null, only the log toggle in keyPressed has any
     * effect.
     */
    private KeyHandler listener;

    public BoardView(int x, int y, int width, int height)
    {
        posX = x;
        posY = y;
        initialWidth = width;
        initialHeight = height;
        this.width = width;
        this.height = height;
        animated = false;
    }
    public final void paint(Graphics g)
    {
  
        g.setColor(0xdddddd);
        g.fillRect(posX, posY, width, height);
        if(board != null)
        {
            int prevColor = g.getColor();
            // Example: width 240, boardWidth 200 and viewport.x = posX + 30 give 20 - 30 = -10, so
            // moving the viewport right shifts the board left on screen.
            int px = (width - board.boardWidth) / 2 - (board.viewport.x - posX);
            int py = (height - board.boardHeight) / 2 - (board.viewport.y - posY);
            board.paint(g, px, py);
            // Later hooks paint over earlier ones, so highlights cover pieces and coordinates, and
            // labels are drawn on top of everything.
            drawMoves(g, px, py);
            drawPieces(g, px, py);
            drawCoordinates(g, px, py);
            drawHighlights(g, px, py);
            drawLabels(g, px, py);

            // Blink the last-move line for a limited number of frames
            if (board.lastMove == null)
            {
            	flashTicks = 30;
            }
            else
            {
            	// A lastMove shorter than four entries is left alone, so flashTicks does not count
            	// down and lastMove is not cleared here.
            	if (board.lastMove.length < 4)
            	{
            		// a gomoku move is one cell: drawHighlights marks it
            	}
            	else if (flashTicks <= 0)
            	{
            		// Clearing lastMove makes the next paint reset flashTicks to 30.
            		board.lastMove = null;
            	}
            	else
            	{            	
            		// Decrementing before the parity test draws the line on 30 paints (29 down to
            		// 0); the colour alternates from the highlight colour on odd counts to white
            		// on even ones.
            		flashTicks--;
                	// cellToPixel returns board-relative pixels, so px and py are added when the
                	// line is drawn.
                	int[] pos1 = board.cellToPixel(board.lastMove[0], board.lastMove[1]);
                	int[] pos2 = board.cellToPixel(board.lastMove[2], board.lastMove[3]);   
                	if ((flashTicks % 2) == 0)
                	{
                		g.setColor(0xFFFFFF);
                	}
                	else
                	{
                		g.setColor(board.highlightColor);
                	}
            		g.drawLine(pos1[0] + px, pos1[1] + py, pos2[0] + px, pos2[1] + py);
            	}
            }

            // Only one box is shown, in priority order: notice, then alert, then the waiting
            // message before the game starts.
            if(board.noticeShown)
            {
                int dw = Math.max(TextLayout.mainFont.stringWidth(Strings.getInstance().noticeText), TextLayout.mainFont.stringWidth(Strings.getInstance().noticeTitle));
                int dh = TextLayout.mainFont.getHeight();
                g.setColor(0xc4dc6f);
                // The box is dw + 10 wide and three font lines tall, centred on the viewport size.
                // Example: dw 100, dh 12 and a 240x300 viewport give x = posX + 65 and y = posY +
                // 132.
                g.fillRect(posX + (board.viewport.width - dw - 10) / 2, posY + (board.viewport.height - dh * 3) / 2, dw + 10, dh * 3);
                g.setColor(0);
                g.drawRect(posX + (board.viewport.width - dw - 10) / 2, posY + (board.viewport.height - dh * 3) / 2, dw + 10, dh * 3);
                // A second rectangle inset by one pixel gives the box a two-pixel border.
                g.drawRect(posX + (board.viewport.width - dw - 10) / 2 + 1, posY + (board.viewport.height - dh * 3) / 2 + 1, dw + 10 - 2, dh * 3 - 2);
                TextLayout.mainFont.setColor(0);
                // The title sits one font height above the centre line and the text sits on it.
                TextLayout.mainFont.drawString(g, Strings.getInstance().noticeTitle, posX + board.viewport.width / 2, posY + board.viewport.height / 2 - dh, 1);
                TextLayout.mainFont.drawString(g, Strings.getInstance().noticeText, posX + board.viewport.width / 2, posY + board.viewport.height / 2, 1);
            } else
            if(board.alertShown)
            {
                int dw = Math.max(TextLayout.mainFont.stringWidth(Strings.getInstance().alertText), TextLayout.mainFont.stringWidth(Strings.getInstance().alertTitle));
                int dh = TextLayout.mainFont.getHeight();
                g.setColor(0xc4dc6f);
                g.fillRect(posX + (board.viewport.width - dw - 10) / 2, posY + (board.viewport.height - dh * 3) / 2, dw + 10, dh * 3);
                g.setColor(0);
                g.drawRect(posX + (board.viewport.width - dw - 10) / 2, posY + (board.viewport.height - dh * 3) / 2, dw + 10, dh * 3);
                g.drawRect(posX + (board.viewport.width - dw - 10) / 2 + 1, posY + (board.viewport.height - dh * 3) / 2 + 1, dw + 10 - 2, dh * 3 - 2);
                TextLayout.mainFont.setColor(0);
                TextLayout.mainFont.drawString(g, Strings.getInstance().alertTitle, posX + board.viewport.width / 2, posY + board.viewport.height / 2 - dh, 1);
                TextLayout.mainFont.drawString(g, Strings.getInstance().alertText, posX + board.viewport.width / 2, posY + board.viewport.height / 2, 1);
            } else
            if(!board.started)
            {
                String s1 = Strings.getInstance().waitingMessage;
                // The player name is shown in quotes on the upper line, above the waiting message.
                String s2 = "\"" + board.playerName + "\"";
                int dw = Math.max(TextLayout.mainFont.stringWidth(s1), TextLayout.mainFont.stringWidth(s2));
                int dh = TextLayout.mainFont.getHeight();
                g.setColor(0xc4dc6f);
                g.fillRect(posX + (board.viewport.width - dw - 10) / 2, posY + (board.viewport.height - dh * 3) / 2, dw + 10, dh * 3);
                g.setColor(0);
                g.drawRect(posX + (board.viewport.width - dw - 10) / 2, posY + (board.viewport.height - dh * 3) / 2, dw + 10, dh * 3);
                g.drawRect(posX + (board.viewport.width - dw - 10) / 2 + 1, posY + (board.viewport.height - dh * 3) / 2 + 1, dw + 10 - 2, dh * 3 - 2);
                TextLayout.mainFont.setColor(0);
                TextLayout.mainFont.drawString(g, s2, posX + board.viewport.width / 2, posY + board.viewport.height / 2 - dh, 1);
                TextLayout.mainFont.drawString(g, s1, posX + board.viewport.width / 2, posY + board.viewport.height / 2, 1);
            }
            // Restores the colour saved before the board was drawn.
            g.setColor(prevColor);
            if(board.showLog && board.selectedItem != null)
            {
                // Line j is placed (count - j) font heights above the bottom edge, so the last
                // line ends at the bottom. Example: 3 lines at height 12 start at bottom-36,
                // bottom-24 and bottom-12.
                int from = board.selectedItem.lines.length;
                for(int j = 0; j < board.selectedItem.lines.length; j++)
                {
                    TextLayout.mainFont.setColor(0);
                    TextLayout.mainFont.drawString(g, board.selectedItem.lines[j], posX + 3, (posY + height) - (from - j) * TextLayout.mainFont.getHeight(), 0);
                }

            }
        }
    }

    public final void keyPressed(int key)
    {
        // Codes 42 and 35 are handled first as an if/else pair. Any key, including these two, is
        // then also passed to dispatchKey when a listener is set and the board is active.
        if(key == 42 && board != null)
        {
            board.showLog = !board.showLog;
            if(board.showLog)
                Ui.showAlert(Strings.getInstance().logShownMessage, 0);
            else
                Ui.showAlert(Strings.getInstance().logHiddenMessage, 0);
        } else
        if(key == 35 && listener != null)
            listener.onActivate();
        if(listener != null)
            if(board != null && board.isActive())
                listener.dispatchKey(key);
    }

    public final void pointerPressed(int x, int y)
    {
        if(listener != null)
            if(board != null && board.isActive())
            {
                int dx = board.viewport.x - posX;
                int dy = board.viewport.y - posY;
                // Reverses paint's offset (x - px equals x + dx - (width - boardWidth)/2), so the
                // listener receives board-relative coordinates.
                listener.dispatchPointer(x + dx - (width - board.boardWidth) / 2, y + dy - (height - board.boardHeight) / 2);
            }
    }

    public final void pointerReleased(int x, int y)
    {
        if(listener != null)
            if(board != null && board.isActive())
                return;
    }

    public final void keyRepeated(int key)
    {
        // Repeated keys go to scrollX and released keys (below) go to scrollY.
        if(listener != null)
            if(board != null && board.isActive())
                listener.scrollX(key);
    }

    public final void keyReleased(int key)
    {
        if(listener != null)
            if(board != null && board.isActive())
                listener.scrollY(key);
    }

    public final Board getBoard()
    {
        return board;
    }

    public final void setBoard(Board newBoard)
    {

        // A null board is ignored and the previous board is kept.
        if (newBoard == null) {
            return;
        }
        board = newBoard;
        // A viewport is created only when the board lacks one, so a reused board keeps its
        // viewport size.
        if(board.viewport == null)// Viewport starts at the component's initial bounds
            board.viewport = new Rect(posX, posY, initialWidth, initialHeight);
        // Grow the component to fit the board
        if(width < newBoard.boardWidth + 2 * newBoard.cellSize)
            width = newBoard.boardWidth + 2 * newBoard.cellSize;
        // Like width, height is raised to the board size plus one cell on each side and is never
        // shrunk here; boardHeight 200 with cellSize 20 gives at least 240.
        if(height < newBoard.boardHeight + 2 * newBoard.cellSize)
            height = newBoard.boardHeight + 2 * newBoard.cellSize;
        if(board != null)
        {
        	// Center the viewport on the board's focus cell
            int px = (width - board.boardWidth) / 2;
            int py = (height - board.boardHeight) / 2;
            // focusCell must hold at least two entries.
            int[] pos = board.cellToPixel(board.focusCell[0], board.focusCell[1]);
            Rect r = new Rect(pos[0] + px, pos[1] + py, board.cellSize, board.cellSize);
            // Centres the viewport on the focus cell. Example: a cell at x 100, size 20, with
            // viewport width 240 gives 100 - 110 = -10, which the next tick clamps up to posX.
            board.viewport.x = r.x + (r.width - board.viewport.width) / 2;
            board.viewport.y = r.y + (r.height - board.viewport.height) / 2;
        }
    }

    /**
     * Each hook receives paint's offset and must add it to board-relative coordinates.
     */
    protected abstract void drawPieces(Graphics g, int px, int py);

    protected abstract void drawHighlights(Graphics g, int px, int py);

    protected abstract void drawMoves(Graphics g, int px, int py);

    protected abstract void drawLabels(Graphics g, int px, int py);

    protected abstract void drawCoordinates(Graphics g, int px, int py);

    public final KeyHandler getListener()
    {
        return listener;
    }

    public final void setListener(KeyHandler l)
    {
        listener = l;
    }

    public final void tick()
    {
        super.tick();
        if(board != null)
        {
            int dx = (width - board.boardWidth) / 2;
            int dy = (height - board.boardHeight) / 2;
            // The board is given the centring offset without the viewport term that paint
            // subtracts.
            board.update(dx, dy);
            // Left and top are clamped before right and bottom, so a viewport larger than the
            // component ends up aligned to the right or bottom edge, before posX or posY.
            if(board.viewport.x < posX)
                board.viewport.x = posX;
            if(board.viewport.x + board.viewport.width > posX + width)
                board.viewport.x = (posX + width) - board.viewport.width;
            if(board.viewport.y < posY)
                board.viewport.y = posY;
            if(board.viewport.y + board.viewport.height > posY + height)
                board.viewport.y = (posY + height) - board.viewport.height;
        }
        // The screen is refreshed on every tick, even when there is no board.
        if(screen != null)
            screen.refresh();
    }

    public final String getType()
    {
        return "chessView";
    }

}
