/*
 * Opens items[index] through Ui.openMedia from the current screen. The index is checked only when
 * run, by the array access itself.
 */
package unnamed;

final class OpenAttachmentAction implements Action {
    private final MediaItem[] items;
    private final int index;

    OpenAttachmentAction(ChatView chatView, MediaItem[] mediaItems, int index) {
        this.items = mediaItems;
        this.index = index;
    }

    @Override
    public final void run() {
        Ui.openMedia(this.items[this.index], Ui.currentScreen(), true);
    }
}
