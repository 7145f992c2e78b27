package unnamed;

final class ResetTask implements Action {
	ResetTask(final MessageListScreen controller1) {
	}

	public final void run() {
		Ui.resetSession();
	}
}
