package unnamed;

public abstract class MenuNode
{
	public abstract int getKind();
	protected MenuNode[] children;
	protected int type = -99;
	public int x = -99;
	public int y = -99;
	public int width = -99;
	protected String label = "";
	protected String name = "";
	public boolean sorted = true;
	public boolean hidden = false;
	public String imagePath;
	public boolean enabled = true;
	public String tooltip = null;
	public String url = null;
	public int count = 0;
	public int index = 0;
	public final MenuNode[] getChildren()
	{
		return this.children;
	}
	public final void setChildren(MenuNode[] a)
	{
		this.children = a;
	}
	public final int getType()
	{
		return this.type;
	}
	public final void setType(int n)
	{
		this.type = n;
	}
	public final String getLabel()
	{
		return this.label;
	}
	public final void setLabel(String label)
	{
		this.label = label;
	}
	public final String getName()
	{
		return this.name;
	}
	public final void setName(String name)
	{
		this.name = name;
	}
	
	public final void removeChildByName(String name)
	{
		if (this.children == null || this.children.length == 0)
			return;
		for (int i = 0; i < this.children.length; i++)
			if (this.children[i].name.equals(name))
			{
				if (this.children.length == 1)
				{
					this.children = null;
					return;
				}
				else
				{
					MenuNode[] newArray = new MenuNode[this.children.length - 1];
					for (int k = 0; k < i; k++)
						newArray[k] = this.children[k];
					for (int k = i + 1;  k <= newArray.length; k++)
						newArray[k - 1] = this.children[k];
					this.children = newArray;
					return;
				}
			}
	}
	
	public final void removeChild(MenuNode node)
	{
		if (this.children == null || this.children.length == 0)
			return;
		for (int i = 0; i < this.children.length; i++)
			if (this.children[i].equals(node))
			{
				if (this.children.length == 1)
				{
					this.children = null;
					return;
				}
				else
				{
					MenuNode[] newArray = new MenuNode[this.children.length - 1];
					for (int k = 0; k < i; k++)
						newArray[k] = this.children[k];
					for (int k = i + 1; k <= newArray.length; k++)
						newArray[k - 1] = this.children[k];
					this.children = newArray;
					return;
				}
			}
	}

	
	public void addChild(MenuNode node)
	{
		if (this.children == null)
		{
			this.children = new MenuNode[1];
			this.children[0] = node;
		}
		else
		{
			int index = 0;
			if (this.sorted)
			{
				for (; index < this.children.length; index++)
					if (!TextLayout.compareIgnoreCase(node.label, this.children[index].label))
						break;
			}
			else
				index = this.children.length;
			
			MenuNode[] newArray = new MenuNode[this.children.length + 1];
			for (int i = 0; i < index; i++)
				newArray[i] = this.children[i];
			newArray[index] = node;
			for (int i = index + 1; i < newArray.length; i++)
				newArray[i] = this.children[i - 1];
			this.children = newArray;
		}
	}
}
