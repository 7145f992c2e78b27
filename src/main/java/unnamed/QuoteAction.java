/*
 * Copies a chat text item into Ui.pasteText by joining its wrapped lines, then appends the item's
 * source id in a #…# marker when it has metadata.
 */
package unnamed;

final class QuoteAction implements Action {
    private final ChatTextItem quote;

    QuoteAction(ChatView chatView, ChatTextItem quote) {
        this.quote = quote;
    }

    @Override
    public final void run() {
        if (this.quote.lines != null && this.quote.lines.length > 0) {
            Ui.pasteText = "";
            int i = 0;
            // Lines join with no separator: {"Hi ", "all!"} gives "Hi " then "all", so "Hi all".
            while (i < this.quote.lines.length - 1) {
                Ui.pasteText = Ui.pasteText + this.quote.lines[i];
                ++i;
            }

            // The last line is appended without its final character.
            Ui.pasteText = Ui.pasteText + this.quote.lines[this.quote.lines.length - 1].substring(0, this.quote.lines[this.quote.lines.length - 1].length() - 1);
            if (this.quote.getMeta() != null) {
                Ui.pasteText = Ui.pasteText + " #" + '\u001b' + this.quote.getMeta().sourceId + "#";
            }
        }
    }
}
