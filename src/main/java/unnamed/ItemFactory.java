package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

// The input item of a server form field (packet 102) by its type code: the Choice types (1 exclusive,
// 2 multiple, 4 pop-up) give a choice group that FormField reads by its labels and values; any other code
// is a text field.
final class ItemFactory {
	private ItemFactory() {
	}

	static Item create(int code) {
		if (code == Choice.EXCLUSIVE || code == Choice.MULTIPLE || code == Choice.POPUP) {
			return new TypedChoiceGroup(null, code);
		}
		return new TextField(null, null, 256, TextField.ANY);
	}
}
