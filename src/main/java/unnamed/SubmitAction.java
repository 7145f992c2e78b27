/*
 * Stores Settings.soundData in the Navigator cache as a pinned entry under key "1204", then shows
 * savedText. If anything throws during the store, loading is hidden and the failure message is
 * shown instead.
 */
package unnamed;

final class SubmitAction implements Action {
    SubmitAction(SavePictureAction parent) {
    }

    @Override
    public final void run() {
        try {
            Ui.closeDialog();
            Ui.showLoading();
            // keep the viewer's picture (soundData) in the media cache, pinned, under the key "1204"
            CacheEntry entry = new CacheEntry();
            entry.key = "1204";
            // The value is the same string as the key.
            entry.value = entry.key;
            entry.setData(Settings.soundData);
            entry.pinned = true;
            Navigator.getInstance().put(entry);
            Ui.hideLoading();
            Ui.showMessage(Strings.getInstance().savedText);
        } catch (Exception ex) {
            Ui.hideLoading();
            Ui.showMessage(Strings.getInstance().failedMessage);
        }
    }
}
