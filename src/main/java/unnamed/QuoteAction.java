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
            while (i < this.quote.lines.length - 1) {
                Ui.pasteText = new StringBuffer(String.valueOf(Ui.pasteText)).append(this.quote.lines[i]).toString();
                ++i;
            }

            // The last line is appended without its final character.
            Ui.pasteText = new StringBuffer(String.valueOf(Ui.pasteText)).append(this.quote.lines[this.quote.lines.length - 1].substring(0, this.quote.lines[this.quote.lines.length - 1].length() - 1)).toString();
            if (this.quote.getMeta() != null) {
                Ui.pasteText = new StringBuffer(String.valueOf(Ui.pasteText)).append(" #").append('\u001b').append(this.quote.getMeta().sourceId).append("#").toString();
            }
        }
    }
}
