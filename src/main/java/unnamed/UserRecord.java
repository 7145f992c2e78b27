package unnamed;

/**
 * A contact (buddy) node in the contact tree, kind 1.
 * Provider 0 is Ola, 1 Yahoo, 11 a group chat; status 2 means online.
 */
public class UserRecord extends MenuNode
{
	public String alias;
	public String nickname;
	public String displayName;
	public String userId;
	public String statusMsg;
	public String extraInfo;
	public String subject;
	public AnsiCode escapeCode;
	public long timestamp;
	public boolean hasTimestamp;
	public boolean blocked;
	public boolean done;
	public int provider;
	public int status;
	public int deviceType;
	public int vipIcon;
	public int permission;
	public int statusIcon = -99;
	public int badge = -99;
	public int state;
	public long confId;
	public int pendingCount;
	public int offset;

	public UserRecord()
	{
	}

	public int getKind()
	{
		return 1;
	}

	// the id, also the key the lists find a contact by
	public final void setId(String id)
	{
		this.id = id;
		setKey(id);
	}

	public final String getAlias()
	{
		return alias;
	}

	public final void setAlias(String alias)
	{
		this.alias = alias;
	}

	// the alias, else the id
	public final String getDisplayName()
	{
		if (alias != null && alias.length() > 0)
			return alias;
		return id;
	}

	// the name shown (its row's label)
	public final void setDisplay(String name)
	{
		this.alias = name;
		refreshStatus();
	}

	public final void setNumber(String number)
	{
		setId(number);
	}

	// the id the chats are keyed by; userId when one was given, else the id
	public final String getUserId()
	{
		return userId != null ? userId : id;
	}

	public final String getUserName()
	{
		return getUserId();
	}

	public String getValue()
	{
		return getUserId();
	}

	public final void setStatusMsg(String msg)
	{
		this.statusMsg = msg;
	}

	public final int getStatus()
	{
		return status;
	}

	public final void setStatus(int status)
	{
		this.status = status;
	}

	public final short getProvider()
	{
		return (short) provider;
	}

	public final void setProvider(int provider)
	{
		this.provider = provider;
	}

	public final int getDeviceType()
	{
		return deviceType;
	}

	public final void setDeviceType(int deviceType)
	{
		this.deviceType = deviceType;
	}

	public final int getVipIcon()
	{
		return vipIcon;
	}

	public final void setVipIcon(int vipIcon)
	{
		this.vipIcon = vipIcon;
	}

	public final short getPermission()
	{
		return (short) permission;
	}

	public final void setPermission(int permission)
	{
		this.permission = permission;
	}

	// the device icon shown with an online notice (-19 handset, -21 other devices)
	public final int getPresenceIcon()
	{
		if (deviceType == 1)
			return -19;
		if (deviceType == 3)
			return -21;
		return provider == 0 ? -4 : -3;
	}

	public final int getPosition()
	{
		return index;
	}

	public final void setOffset(int offset)
	{
		this.offset = offset;
	}

	// the list row's icons beside the presence icon (TreeView draws y and width): the unread badge (-1), the VIP icon,
	// else the device or blocked icon
	public final void showIcons()
	{
		y = badge;
		width = vipIcon > 0 ? vipIcon : statusIcon;
	}

	public final void markDone(boolean done)
	{
		this.done = done;
	}

	/**
	 * Rebuilds the list label and icon from the name, status message and presence.
	 * displayName, when set, is the shown name with a note (e.g. last seen).
	 */
	public final void refreshStatus()
	{
		String shown = displayName != null ? displayName : getDisplayName();
		if (statusMsg != null && statusMsg.trim().length() > 0)
			label = new StringBuffer(String.valueOf(shown)).append(" - ").append(statusMsg).toString();
		else
			label = shown;
		if (provider == 0)
		{
			if (status == 2)
			{
				if (type <= 0)
					type = -4;
			}
			else
				type = -5;
		}
		else if (status == 2)
			type = -3;
		else
			type = -2;
	}

	public final void refresh()
	{
		refreshStatus();
	}

	public final void update()
	{
		refreshStatus();
	}

	public final void reset()
	{
		displayName = null;
		hasTimestamp = false;
		badge = -1;
		refreshStatus();
	}

	/** Removes escape sequences (ESC '[' ... letter) and other control characters from a status text. */
	public final String stripEscapes(String text)
	{
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer();
		int i = 0;
		while (i < text.length())
		{
			char c = text.charAt(i);
			if (c == 27)
			{
				i++;
				if (i < text.length() && text.charAt(i) == '[')
				{
					i++;
					while (i < text.length() && !((text.charAt(i) >= 'a' && text.charAt(i) <= 'z') || (text.charAt(i) >= 'A' && text.charAt(i) <= 'Z')))
						i++;
					i++;
				}
				continue;
			}
			if (c >= 32)
				sb.append(c);
			i++;
		}
		return sb.toString();
	}
}
