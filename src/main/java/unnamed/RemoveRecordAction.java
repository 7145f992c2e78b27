/*
 * Asks the client to delete the record under the screen's list cursor; any failure, such as a
 * cursor item that is not a UserRecord, is silently ignored.
 */
package unnamed;

final class RemoveRecordAction implements Action {
    private MenuScreen screen;

    RemoveRecordAction(final MenuScreen screen) {
        super();
        this.screen = screen;
    }

    public final void run() {
        try {
            final UserRecord userRecord = (UserRecord) this.screen.model.getCursorItem();
            Client.getInstance().deleteRecord(userRecord.id);
        } catch (Throwable obj) {
        }
    }
}
