package unnamed;

public final class ListEntry extends ContactGroup
{
	private String title;
	private String subtitle;
	private long timestamp;
	
	public ListEntry()
	{
		expandable = false;
	}
	
	public final String getTitle()
	{
		return title;
	}
	
	public final void setTitle(String title)
	{
		this.title = title;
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
	
	public final int getKind()
	{
		return 2;
	}
}
