/*
 * Second step after a yes: closes the question dialog and opens a reason prompt, whose yes runs
 * ConfirmDeleteAction with this object as parent.
 */
package unnamed;

final class ConfirmAction implements Action {
	final ChoiceAction parent;
	ConfirmAction(ChoiceAction parent2) {
		parent = parent2;
	}
	public final void run(){
		Ui.closeDialog();
		String[] options = new String[]{
			Strings.getInstance().yes, 
			Strings.getInstance().no
		};
		Action[] actions = new Action[]{
	    	new ConfirmDeleteAction(this), 
			Ui.cancelAction
		};
		Ui.showDialog(Strings.getInstance().reasonPrompt + ":", options, 
				actions, 4);
	}
}
