/*
 * Plain holder of a label, a level and a score; the controller argument is not kept.
 */
package unnamed;

final class ListItem {
	public String text = null;
	public int level = 0;
	public int score = 0;

	public ListItem(final MessageListScreen controller, final String label,
			final int level, final int score) {
		text = label;
		this.level = level;
		this.score = score;
	}
}
