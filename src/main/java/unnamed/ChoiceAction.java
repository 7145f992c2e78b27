/*
 * Asks a yes/no question for the given connection. A yes leads to ConfirmAction when status is 2
 * and to ChoiceDefaultAction for any other status; a no runs Ui.cancelAction.
 */
package unnamed;

final class ChoiceAction implements Action {
	final ConnectionInfo info;
	ChoiceAction(ConnectionInfo conn) {
		info = conn;
	}
	public final void run(){
		if (info.status == 2){
			String[] options = new String[]{
				Strings.getInstance().yes, 
				Strings.getInstance().no
			};
			Action[] actions = new Action[]{
		    	new ConfirmAction(this), 
				Ui.cancelAction
			};
			Ui.showDialog(Strings.getInstance().confirmQuestion, options, actions, 1);	
		} else {
			String[] options = new String[]{
				Strings.getInstance().yes, 
				Strings.getInstance().no
			};
			Action[] actions = new Action[]{
		    	new ChoiceDefaultAction(this), 
				Ui.cancelAction
			};
			Ui.showDialog(Strings.getInstance().confirmQuestion, options, actions, 1);
        	
		}
	}
}
