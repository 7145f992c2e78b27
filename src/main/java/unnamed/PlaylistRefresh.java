/*
 * Runs when a chat text item is chosen. If the item's meta mode is 1, it gathers the record names
 * of every mode-1 text item in the host's messages into Ui.recordNames and points
 * Settings.selectedIndex at this item's name. It then asks the client to refresh this item's
 * record. The loading flag is set at the start and is not cleared here.
 */
package unnamed;

final class PlaylistRefresh implements Action {
    private ChatView host;
    private final ChatTextItem item;

    PlaylistRefresh(final ChatView host, final ChatTextItem item) {
        super();
        this.host = host;
        this.item = item;
    }

    public final void run() {
        int i = 0;
        Ui.setLoading(true);
        if (item.getMeta().mode == 1) {
            try {
                if (host.messages != null && host.messages.size() > 0) {
                    final ObjectList newnames = new ObjectList();
                    // Entries are skipped unless they are ChatTextItem with a non-null meta, a
                    // non-null record name and mode 1; for example [text mode 1 "a", image, text
                    // mode 1 "b"] gives ["a","b"].
                    for (i = 0; i < host.messages.size(); ++i) {
                        if (!(host.messages.get(i) instanceof ChatTextItem)) {
                            continue;
                        }
                        ChatTextItem textItem;
                        if ((textItem = (ChatTextItem) host.messages
                                .get(i)).getMeta() == null ||
                                textItem.getMeta().recordName ==
                                        null ||
                                textItem.getMeta().mode != 1) {
                            continue;
                        }
                        newnames.add(textItem.getMeta().recordName);
                    }
                    // The list is kept only when it has two or more names; with one or none the
                    // selection is reset instead.
                    if (newnames.size() > 1) {
                        Ui.recordNames = new String[newnames.size()];
                        for (i = 0; i < newnames.size(); ++i) {
                            Ui.recordNames[i] = (String) newnames
                                    .get(i);
                            if (Ui.recordNames[i].equals(item
                                    .getMeta().recordName)) {
                                // If the same name appears more than once, the last match sets the
                                // index.
                                Settings.selectedIndex = i;
                            }
                        }
                        Ui.selectedName = item.getMeta().recordName;
                    } else {
                        Ui.resetSelection();
                    }
                }
            } catch (Exception ex2) {
            }
        }
        Client.getInstance().refresh(item.getMeta().recordName);
    }
}
