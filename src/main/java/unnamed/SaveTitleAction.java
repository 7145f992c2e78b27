/*
 * Renames the record under the screen's cursor to that record's statusMsg; a null or empty
 * statusMsg does nothing, and any failure is ignored.
 */
package unnamed;

final class SaveTitleAction implements Action {
    private MenuScreen screen;

    SaveTitleAction(final MenuScreen screen) {
        super();
        this.screen = screen;
    }

    public final void run() {
        try {
            final UserRecord userRecord = (UserRecord) this.screen.model.getCursorItem();
            final String s = userRecord.statusMsg;
            if (s == null || s.length() <= 0) {
                return;
            }
            Client.getInstance().renameRecord(userRecord.id, s);
        } catch (Throwable obj) {
        }
    }
}
