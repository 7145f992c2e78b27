/*
 * Callback that compares two objects and returns an int result.
 */
package unnamed;

public interface ObjectComparator {
	public int compare(Object first, Object second);
}
