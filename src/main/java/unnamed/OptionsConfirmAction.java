package unnamed;

final class OptionsConfirmAction implements Action {
	private OptionsAction2 parent;

	OptionsConfirmAction(OptionsAction2 channelPrefsAction) {
		this.parent = channelPrefsAction;
	}

	public void run() {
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
		OptionsAction2 holder;
		Client.getInstance().sendPermissions(new String[]{(holder = parent).screen.currentContact.id}, (short)flags, (byte)0);
		(holder = parent).screen.currentContact.setPermission((short)flags);
		Ui.refresh();
	}
}
