package unnamed;

/**
 * Ranks chats for MessageStore.saveRanked: fewer messages first, then the
 * older chat first, so the busiest and latest chats end up at the end.
 */
public final class ScoreComparator implements ObjectComparator
{
	private final MessageStore store;

	public ScoreComparator(MessageStore store)
	{
		this.store = store;
	}

	public final int compare(Object o, Object o1)
	{
		ChatView c1 = (ChatView) o;
		ChatView c2 = (ChatView) o1;
		if (c1 == null || c2 == null)
			return c1 == null ? (c2 == null ? 0 : -1) : 1;
		int n1 = c1.messages != null ? c1.messages.size() : 0;
		int n2 = c2.messages != null ? c2.messages.size() : 0;
		if (n1 != n2)
			return n1 < n2 ? -1 : 1;
		if (c1.time != c2.time)
			return c1.time < c2.time ? -1 : 1;
		return 0;
	}
}
