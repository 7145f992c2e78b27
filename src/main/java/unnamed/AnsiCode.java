package unnamed;

/**
 * A file, media or page entry shown in the lists (received files, album
 * entries, page collections); also the link code found in a status text.
 */
public class AnsiCode extends MenuNode
{
	public String keyText;
	public String idText;
	public String title;
	public String fileName;
	public String sender;
	public String path;
	public String mediaId;
	public String pageId;
	public String source;
	public String groupName;
	public long groupId;
	public long entryId;
	public long time;
	public long timestamp;
	public long lastTime;
	public long version;
	public long amount;
	public int size;
	public int level;
	public int replies;
	public int kind;
	public Long extra;
	public byte[] data;
	public boolean active = true;
	public boolean isOwn;
	public boolean pending;

	public AnsiCode()
	{
	}

	public int getKind()
	{
		return 3;
	}

	public final void setKind(int kind)
	{
		this.kind = kind;
	}

	public final void setKeyText(String keyText)
	{
		this.keyText = keyText;
		this.name = keyText; // the entry is known in its list by its key (as MenuNode.setKey)
	}

	// the title is also the file name the entry is shown and cached under; its ending gives the media type
	public final void setTitle(String title)
	{
		this.title = title;
		this.fileName = title;
		if (typeOf(title) != 0)
			this.type = typeOf(title);
	}

	/** the media type a file name ends with: 1 jpg, 2 3gp, 3 amr, else 0 */
	public static int typeOf(String name)
	{
		String s = name == null ? "" : name.toLowerCase();
		return s.endsWith(".jpg") ? 1 : s.endsWith(".3gp") ? 2 : s.endsWith(".amr") ? 3 : 0;
	}

	public final String getTitle()
	{
		return title;
	}

	public final void setOwner(String owner)
	{
		this.sender = owner;
	}

	public final void setData(byte[] data)
	{
		this.data = data;
		this.size = data != null ? data.length : 0;
	}

	/** Clears the entry's state before it is filled again; its replies stay (a page list labels its entries with them). */
	public final void reset()
	{
		lastTime = 0;
		pending = false;
		enabled = false; // an entry of a list shows its amount (tooltip) under its title, not its key (TreeView)
	}

	/** Gives the entry a list label if it has none yet. */
	public final void update()
	{
		if (label == null || label.length() == 0)
			label = title != null ? title : name;
	}
}
