package unnamed;

/** Commands shared by several screens. */
final class Labels {
	/** First entry of the picture viewer's "send" sub-menu (RefreshAction5, only when online): forward the picture to a user. */
	public static Command2 forwardCommand = new Command2(Strings.getInstance().forwardLabel, new ForwardAction(null));

	/**
	 * Never instantiated. Only the shared static command is used.
	 */
	private Labels() {
	}
}
