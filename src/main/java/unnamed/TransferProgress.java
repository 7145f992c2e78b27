package unnamed;

// Progress (percent) of the running transfer, set from the server's progress packets.
public final class TransferProgress {
	/**
	 * One static value, so only one transfer's progress is held at a time.
	 */
	public static int progress = 0;

	private TransferProgress() {
	}
}
