package unnamed;

public class ContactGroup extends MenuNode
{

	private String groupName;
    private String title;
    private short type2;
    private boolean closed;
    public boolean sortOnlineFirst;
    public int order;
    public int index2;
    public boolean editable = true;
    public boolean movable = true;
    public boolean expandable = true;
    public boolean visible = true;
    public int onlineCount;
    public int hiddenCount;
    public int lastCount;
    public int renderMode;

	public ContactGroup()
    {
        closed = false;
        sortOnlineFirst = true;
        order = 0;
        index2 = 0;
    }

    public ContactGroup(String name)
    {
        closed = false;
        sortOnlineFirst = true;
        order = 0;
        index2 = 0;
        groupName = name;
        this.name = name;
        title = name;
    }

    public final String getGroupName()
    {
        return groupName;
    }

    public final void setGroupName(String name)
    {
        groupName = name;
    }

    // a folder built without a group name (entry and page lists) is known by its key
    public final String getGroupId()
    {
        return groupName != null ? groupName : name;
    }

    public final MenuNode[] getMembers()
    {
        return children;
    }

    public final void setMembers(MenuNode[] members)
    {
        children = members;
    }

    public final boolean isClosed()
    {
        return closed;
    }

    public final void setClosed(boolean b)
    {
        closed = b;
    }

    // Other names of the closed flag: callers pair setExpanded(false) with the open icon -6, setExpanded(true) with -7
    public final void setExpanded(boolean b)
    {
        closed = b;
    }

    public final void setOpen(boolean b)
    {
        closed = b;
    }

    public final void prepare()
    {
        sortChildren();
    }

    // Stable reorder: children with status 2 first, then the rest
    public final void sortChildren()
    {
        if(!sortOnlineFirst || !sorted || children == null || children.length == 0)
            return;
        MenuNode aitem[] = new MenuNode[children.length];
        for(int i = 0; i < aitem.length; i++)
            aitem[i] = children[i];

        int j = -1;
        for(int k = 0; k < aitem.length; k++)
            if(((UserRecord)aitem[k]).getStatus() == 2)
                children[++j] = aitem[k];

        for(int l = 0; l < aitem.length; l++)
            if(((UserRecord)aitem[l]).getStatus() != 2)
                children[++j] = aitem[l];

    }

    public final void addChild(MenuNode menunode)
    {
        super.addChild(menunode);
        sortChildren();
    }

	public int getKind()
	{
	    return 2;
	}
	
    public final String getTitle()
    {
        return title;
    }

    public final void setTitle(String s)
    {
        title = s;
    }

    public final short getGroupType()
    {
        return type2;
    }

    public final void setType(short word0)
    {
        type2 = word0;
    }

    public String toString()
    {
        return new StringBuffer("[Group Name]: ").append(groupName).append(" [Type]: ").append(type2).append(" [Closed]: ").append(closed).append(" [Sort Online First]: ").append(sortOnlineFirst).toString();
    }

}
