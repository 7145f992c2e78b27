package unnamed;

final class ListItem {
	public String text = null;
	public int level = 0;
	public int score = 0;

	public ListItem(final MessageListScreen controller, final String label,
			final int myState, final int myScore) {
		text = label;
		level = myState;
		score = myScore;
	}
}
