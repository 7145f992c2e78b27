package unnamed;

/**
 * An entry that never expands. getKind is fixed at 2, while setKind only changes the type.
 */
public final class ListEntry extends ContactGroup
{
	private String subtitle;
	private long timestamp;
	
	public ListEntry()
	{
		expandable = false;
	}
	
	public final String getSubtitle()
	{
		return subtitle;
	}
	
	public final void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
	}
	
	public final long getTimestamp()
	{
		return timestamp;
	}
	
	public final void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}
	
	public final void setKind(int kind)
	{
		setType(kind);
	}
	
	// the entry id as the session id, sent when the session is closed or messaged
	public final String getUserId()
	{
		// The timestamp doubles as the id, so two entries with the same timestamp share an id.
		return String.valueOf(timestamp);
	}
	
	public final String refreshStatus()
	{
		return getTitle();
	}
	
	// true when the entry has no members to message (JoinRoomChatAction then shows the no-friend alert)
	public final boolean getStatus()
	{
		return children == null || children.length == 0;
	}
	
	public final int getKind()
	{
		// Returns 2 whatever setKind was given.
		return 2;
	}
}
