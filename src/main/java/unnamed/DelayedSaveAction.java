/*
 * Sends the input text only when it has non-space content. A delay of 0 publishes it now, any
 * other delay schedules it; the text is then stored, the dialog closed and a sent notice shown.
 * Blank input leaves the dialog open.
 */
package unnamed;

final class DelayedSaveAction implements Action {
	private final long delay;
	
	DelayedSaveAction(long saveDelay) {
		delay = saveDelay;
	}
	public final void run(){
		if (Ui.inputField.getText() != null && 
			TextLayout.trimSpaces(Ui.inputField.getText()).length() > 0){
			
			if (delay == 0){
				Client.getInstance().publish(Ui.inputField.getText(), null);
			} else {
				Client.getInstance().scheduleMessage(Ui.inputField.getText(), delay);
			}
			
			Ui.storeText(Ui.inputField.getText(), null);
			
			Ui.closeDialog();
			Ui.showNotice(Strings.getInstance().messageSent);
		}
	}
}
