/*
 * Shows a dialog of type 4 that states the forward text, the pending text and the formatted price.
 * OK runs ForwardConfirmAction, which reads the typed text.
 */
package unnamed;

final class ForwardAction implements Action {
    ForwardAction(PictureViewerScreen parent) {
    }

    @Override
    public final void run() {
        Action[] actions = {new ForwardConfirmAction(this), Ui.cancelAction};
        Ui.showDialog(new StringBuffer(String.valueOf(Strings.getInstance().forwardText)).append(" ").append(CameraScreen.pendingText).append(", ").append(Strings.getInstance().costLabel)
                .append(": ").append(Ui.formatAmount(Ui.price)).append(" Ken").append(" ").append(Strings.getInstance().forwardSuffix).toString(),
                new String[]{Strings.getInstance().okLabel, Strings.getInstance().cancelLabel}, actions, 4);
        // Once the dialog is up, the input box is prefilled with PageListScreen's pending message
        // when there is one.
        if (PageListScreen.pendingMessage != null) {
            Ui.inputBox.setText(PageListScreen.pendingMessage);
        }
    }
}
