package unnamed;

final class OptionsAction2 implements Action {
	final GameScreen screen;

	OptionsAction2(GameScreen self) {
		this.screen = self;
	}

	public void run() {
		String[] labels = {Strings.getInstance().optionsText, Strings.getInstance().cancelText};
		Action[] actions = {new OptionsConfirmAction(this), Ui.backAction};
		Ui.showOptions(new StringBuffer(String.valueOf(Strings.getInstance().challengeTitle)).append(" ").append(screen.currentContact.getAlias()).toString(), labels, actions, 12);
		// a cleared permission bit means the option is checked
		short permissions = screen.currentContact.getPermission();
		if ((permissions & 2) == 0) {
			Config.soundOption.checked = true;
		} else {
			Config.soundOption.checked = false;
		}
		if ((permissions & 4) == 0) {
			Config.vibrateOption.checked = true;
		} else {
			Config.vibrateOption.checked = false;
		}
		if ((permissions & 8) == 0) {
			Config.hintsOption.checked = true;
		} else {
			Config.hintsOption.checked = false;
		}
		if (!Config.soundOption.checked && !Config.vibrateOption.checked && !Config.hintsOption.checked) {
			Config.mutedOption.checked = true;
		} else {
			Config.mutedOption.checked = false;
		}
	}
}
