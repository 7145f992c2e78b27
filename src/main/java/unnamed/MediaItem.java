package unnamed;

/**
 * A link or action target: a wap address, a number to call, or an sms
 * order (sent to a service number, with a text prefix and form fields).
 * The scheme is "wap", "call" or "sms".
 */
public final class MediaItem
{
	private String scheme;
	private String address;
	private String path;
	private String name;
	private String prefix;
	private FormField[] fields;

	public MediaItem()
	{
	}

	public MediaItem(String scheme)
	{
		this.scheme = scheme;
	}

	public final String getScheme()
	{
		return scheme;
	}

	// host, phone and sms center are the address, named by scheme
	public final String getAddress()
	{
		return address;
	}

	public final void setHost(String host)
	{
		this.address = host;
	}

	public final void setPhone(String phone)
	{
		this.address = phone;
	}

	public final void setSmsCenter(String smsCenter)
	{
		this.address = smsCenter;
	}

	public final void setPath(String path)
	{
		this.path = path;
	}

	// the text after the address (an sms order's price)
	public final String getPath()
	{
		return path;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	// the text shown for the item: its name, else the text after the address
	public final String getTitle()
	{
		return name != null ? name : path;
	}

	public final String getLabel()
	{
		return getTitle();
	}

	public final String getDisplayName()
	{
		return getTitle();
	}

	// the sms body prefix; the field values are appended to it
	public final String getBaseText()
	{
		return prefix;
	}

	public final void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}

	public final FormField[] getFields()
	{
		return fields;
	}

	public final void setFields(FormField[] fields)
	{
		this.fields = fields;
	}
}
