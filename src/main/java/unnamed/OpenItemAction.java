/*
 * Action tied to one slot of a media item array. Running it opens that item over the current
 * displayable through Ui.openMediaItem.
 */
package unnamed;

final class OpenItemAction implements Action
{
    private final MediaItem[] items;
    private final int index;
    
    OpenItemAction(final ChatView chatView, final MediaItem[] array, final int n) {
        this.items = array;
        this.index = n;
    }
    
    public final void run() {
        // The index is read only at run time, so an index outside the array throws
        // ArrayIndexOutOfBoundsException here.
        Ui.openMediaItem(this.items[this.index], Ui.getDisplayable(), false);
    }
}
