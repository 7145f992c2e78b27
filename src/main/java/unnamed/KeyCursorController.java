package unnamed;

/**
 * Key handler that moves the cursor of the controller's grid with the number keys.
 */
public class KeyCursorController extends KeyHandler {

	/**
	 * Moves the cursor for the number keys and refreshes the root screen for '#'.
	 */
	public void onKey(int keyCode) {
		// Without a controller every key is ignored.
		if (controller == null) {
			return;
		}
		// Keys 1 to 9 work as a direction pad around 5, and a diagonal moves the row, then the
		// column. Key 5 does nothing.
		switch (keyCode) {
		case 49: // '1'
			prevRow();
			prevColumn();
			break;
		case 50: // '2'
			prevRow();
			break;
		case 51: // '3'
			prevRow();
			nextColumn();
			break;
		case 52: // '4'
			prevColumn();
			break;
		case 54: // '6'
			nextColumn();
			break;
		case 55: // '7'
			nextRow();
			prevColumn();
			break;
		case 56: // '8'
			nextRow();
			break;
		case 57: // '9'
			nextRow();
			nextColumn();
			break;
		case 35: // '#'
			Ui.rootScreen.refresh();
			break;
		}
	}

	/**
	 * Pointer input is ignored.
	 */
	public void onPointer(int x, int y) {
		// do nothing
	}
	
	/**
	 * Moves the cursor to the previous column, wrapping to the last one.
	 */
	private void prevColumn() {
		// cursor[0] is the row and cursor[1] the column. Both wrap, e.g. with 4 columns, stepping
		// back from column 0 gives column 3.
		if (controller.cursor[1] == 0) {
			// The column count is taken from row 0, so all rows are expected to be as wide.
			controller.cursor[1] = controller.cells[0].length - 1;
		} else {
			controller.cursor[1]--;
		}
	}

	/**
	 * Moves the cursor to the next column, wrapping to the first one.
	 */
	private void nextColumn() {
		if (controller.cursor[1] == (controller.cells[0].length - 1)) {
			controller.cursor[1] = 0;
		} else {
			controller.cursor[1]++;
		}
	}

	/**
	 * Moves the cursor to the previous row, wrapping to the last one.
	 */
	private void prevRow() {
		if (controller.cursor[0] == 0) {
			controller.cursor[0] = controller.cells.length - 1;
		} else {
			controller.cursor[0]--;
		}
	}

	/**
	 * Moves the cursor to the next row, wrapping to the first one.
	 */
	private void nextRow() {
		if (controller.cursor[0] == (controller.cells.length - 1)) {
			controller.cursor[0] = 0;
		} else {
			controller.cursor[0]++;
		}
	}

	public final void onActivate() {
		Ui.rootScreen.refresh();
	}

}
