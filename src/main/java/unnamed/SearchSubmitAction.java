/*
 * Searches for the trimmed input-box text and closes the dialog. Null, blank or whitespace-only
 * input does nothing and leaves the dialog open.
 */
package unnamed;

final class SearchSubmitAction implements Action {
    SearchSubmitAction(SearchPromptAction owner) {
    }

    public final void run() {
        if (Ui.inputBox.getText() != null && TextLayout.trimSpaces(Ui.inputBox.getText()) != null && TextLayout.trimSpaces(Ui.inputBox.getText()).length() > 0) {
            Ui.dismissDialog();
            Client.getInstance().search(TextLayout.trimSpaces(Ui.inputBox.getText()));
        }

    }
}
