package unnamed;

/**
 * One saved-chat record of MessageStore: as an index entry it holds the
 * contact, owner and record id; as a loaded line the sender, owner, kind and text.
 */
public final class MessageEntry
{
	private String contact;
	private String owner;
	private int recordId;
	private int kind;
	private String text;

	public final String getContact()
	{
		return contact;
	}

	public final void setContact(String contact)
	{
		this.contact = contact;
	}

	public final String getSender()
	{
		return contact;
	}

	public final String getOwner()
	{
		return owner;
	}

	public final void setOwner(String owner)
	{
		this.owner = owner;
	}

	public final int getRecordId()
	{
		return recordId;
	}

	public final void setRecordId(int recordId)
	{
		this.recordId = recordId;
	}

	public final int getSenderType()
	{
		return kind;
	}

	public final void setKind(int kind)
	{
		this.kind = kind;
	}

	public final String getText()
	{
		return text;
	}

	public final void setText(String text)
	{
		this.text = text;
	}
}
