package unnamed;

/**
 * A named server record: list entries carry name, id (time) and kind,
 * detail entries a title and a time stamp.
 */
public final class Record
{
	private String name;
	private long time;
	private int kind;
	private String title;
	private long stamp;

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final long getTime()
	{
		return time;
	}

	public final void setTime(long time)
	{
		this.time = time;
	}

	public final int getKind()
	{
		return kind;
	}

	public final void setKind(int kind)
	{
		this.kind = kind;
	}

	public final String getTitle()
	{
		return title;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final long getStamp()
	{
		return stamp;
	}

	public final void setStamp(long stamp)
	{
		this.stamp = stamp;
	}
}
