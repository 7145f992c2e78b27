package unnamed;

final class SubmitAction implements Action {
    SubmitAction(ConfirmAction4 parent) {
    }

    @Override
    public final void run() {
        try {
            Ui.closeDialog();
            Ui.showLoading();
            Entry entry;
            (entry = new Entry()).setType("1204");
            entry.targetId = entry.sourceId;
            entry.setData(Settings.pendingData);
            entry.reliable = true;
            MediaCache.getInstance().put(entry);
            Ui.hideLoading();
            Ui.showMessage(Strings.getInstance().savedText);
        } catch (Exception ex) {
        }
    }
}
