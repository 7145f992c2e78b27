/*
 * Sends "XT " plus the raw Ui.xtField text to address 8031 behind a wait. It refuses with an alert
 * unless the text after TextLayout.trimSpaces is longer than three characters.
 */
package unnamed;

final class XtSubmitAction
implements Action {
    XtSubmitAction(XtMenuAction xtMenuAction) {
    }

    public final void run() {
        if (null == Ui.xtField.getText() || TextLayout.trimSpaces(Ui.xtField.getText()).length() <= 3) {
            Ui.showAlert(Strings.getInstance().xtTooShortMessage, 5);
            return;
        }
        Ui.dismissDialog();
        Ui.beginWait();
        Ui.startRequest(new StringBuffer("XT ").append(String.valueOf(Ui.xtField.getText())).toString(), String.valueOf(8031), new CloseCallback(this));
    }
}
