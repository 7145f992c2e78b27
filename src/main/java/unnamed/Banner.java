package unnamed;

/**
 * A weighted banner/marker record: its text, name, level, the links it
 * carries, and how many marker slots it gets (weight) and has left.
 */
public final class Banner
{
	private int level;
	private int weight;
	private short remaining;
	private String label;
	private String name;
	private MediaItem[] addresses;

	public final int getLevel()
	{
		return level;
	}

	public final void setLevel(int level)
	{
		this.level = level;
	}

	/**
	 * The weight is kept as an int but handed out as a short, so a count above 32767 comes back
	 * wrapped (32768 reads as -32768).
	 */
	public final short getWeight()
	{
		return (short) weight;
	}

	/**
	 * Sets the weight that getWeight returns.
	 */
	public final void setCount(int count)
	{
		this.weight = count;
	}

	public final short getRemaining()
	{
		return remaining;
	}

	public final void setRemaining(short remaining)
	{
		this.remaining = remaining;
	}

	// the banner text
	public final String getText()
	{
		return label;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final MediaItem[] getAttachments()
	{
		return addresses;
	}

	public final void setAddresses(MediaItem[] addresses)
	{
		this.addresses = addresses;
	}
}
