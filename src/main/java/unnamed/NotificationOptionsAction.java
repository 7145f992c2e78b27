/*
 * Opens the notification dialog titled with the contact's alias, then sets its check boxes from
 * the contact's permission bits.
 */
package unnamed;

final class NotificationOptionsAction implements Action {
	final GameScreen screen;

	NotificationOptionsAction(GameScreen self) {
		this.screen = self;
	}

	public void run() {
		String[] labels = {Strings.getInstance().optionsText, Strings.getInstance().cancelText};
		Action[] actions = {new OptionsConfirmAction(this), Ui.backAction};
		Ui.showOptions(new StringBuffer(String.valueOf(Strings.getInstance().challengeTitle)).append(" ").append(screen.currentContact.getAlias()).toString(), labels, actions, 12);
		// a cleared permission bit means the option is checked
		short permissions = screen.currentContact.getPermission();
		// Bits 2, 4 and 8 stand for sound, vibrate and hints. For example, permissions 6 leave
		// sound and vibrate unchecked and hints checked.
		if ((permissions & 2) == 0) {
			Settings.soundOption.checked = true;
		} else {
			Settings.soundOption.checked = false;
		}
		if ((permissions & 4) == 0) {
			Settings.vibrateOption.checked = true;
		} else {
			Settings.vibrateOption.checked = false;
		}
		if ((permissions & 8) == 0) {
			Settings.hintsOption.checked = true;
		} else {
			Settings.hintsOption.checked = false;
		}
		// Muted is checked only when all three bits are set, for example when permissions are 14.
		if (!Settings.soundOption.checked && !Settings.vibrateOption.checked && !Settings.hintsOption.checked) {
			Settings.mutedOption.checked = true;
		} else {
			Settings.mutedOption.checked = false;
		}
	}
}
