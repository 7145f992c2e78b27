/*
 * Shows a share/cancel dialog with the share text and the formatted price; share runs
 * ShareConfirmAction and cancel runs the shared Ui.cancelAction.
 */
package unnamed;

final class SharePromptAction implements Action {
    SharePromptAction(PictureViewerScreen parent) {
    }

    @Override
    public final void run() {
        Action[] actions;
        (actions = new Action[2])[0] = new ShareConfirmAction(this);
        actions[1] = Ui.cancelAction;
        Ui.showDialog(new StringBuffer(String.valueOf(Strings.getInstance().shareText)).append(" ").append(Strings.getInstance().costLabel).append(" ").append(Ui.formatAmount(Ui.price))
                .append(" Ken").toString(), new String[]{Strings.getInstance().shareLabel, Strings.getInstance().cancelLabel}, actions, 1);
    }
}
