package unnamed;

final class OpenItemAction2 implements Action {
    private final MediaItem[] items;
    private final int index;

    OpenItemAction2(ChatView chatView, MediaItem[] mediaItems, int index) {
        this.items = mediaItems;
        this.index = index;
    }

    @Override
    public final void run() {
        Ui.openMedia(this.items[this.index], Ui.currentScreen(), true);
    }
}
