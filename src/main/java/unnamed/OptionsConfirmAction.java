/*
 * Turns the dialog's checks back into permission bits, sends them for the contact and stores them
 * locally.
 */
package unnamed;

final class OptionsConfirmAction implements Action {
	private NotificationOptionsAction parent;

	OptionsConfirmAction(NotificationOptionsAction parent) {
		this.parent = parent;
	}

	public void run() {
		// Each unchecked option sets its bit; only vibrate unchecked gives 4. The muted option is
		// not read.
		int flags = 0;
		if (!Settings.soundOption.checked) {
			flags = 2;
		}
		if (!Settings.vibrateOption.checked) {
			flags |= 4;
		}
		if (!Settings.hintsOption.checked) {
			flags |= 8;
		}
		Client.getInstance().sendPermissions(new String[]{parent.screen.currentContact.id}, (short)flags, (byte)0);
		parent.screen.currentContact.setPermission(flags);
		Ui.refresh();
	}
}
