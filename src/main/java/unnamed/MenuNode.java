/*
 * Base node of a menu tree that stores its children in an array which is replaced on every change,
 * kept sorted by label when sorted is true. A null children array means the node has no children.
 * The key, text and icon accessors and the contact accessors reuse the name, label, type and
 * children fields.
 */
package unnamed;

public abstract class MenuNode
{
	public abstract int getKind();
	/**
	 * Null when empty; removing the last child sets this back to null rather than to an empty
	 * array.
	 */
	protected MenuNode[] children;
	/**
	 * The type, position and width fields start at -99.
	 */
	protected int type = -99;
	public int x = -99;
	public int y = -99;
	public int width = -99;
	/**
	 * Label and name start as "" rather than null, which the lookups by name and label rely on.
	 */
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
	public String id;
	public String tag;
	protected String value;
	/**
	 * The result can be null, so callers must check for null before they iterate.
	 */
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
	// setKey/setText/setIcon are the same name/label/type under the callers' names
	public final String getKey()
	{
		return this.name;
	}
	public final void setKey(String key)
	{
		this.name = key;
	}
	public final void setText(String text)
	{
		this.label = text;
	}
	public final void setIcon(int icon)
	{
		this.type = icon;
	}
	// the node's id; nodes built without one answer their name
	public String getId()
	{
		// A node built with a null id reports its name, so "home" with no id gives "home".
		return this.id != null ? this.id : this.name;
	}
	public String getValue()
	{
		return this.value;
	}
	public final void setValue(String value)
	{
		this.value = value;
	}
	public final MenuNode[] getContacts()
	{
		return this.children;
	}
	public final void addContact(MenuNode node)
	{
		addChild(node);
	}
	public final void removeContact(String name)
	{
		removeChildByName(name);
	}
	
	/**
	 * Only the first child whose name equals the given one is removed, and later duplicates stay.
	 */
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
					// Copies the children after i down one place: from [A,B,C], removing B gives
					// [A,C].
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
		// Matching uses equals on each child, and only the first match is removed.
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

	
	/**
	 * Insertion makes a new array one longer, with the new node at index and later children moved
	 * up one.
	 */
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
				// The new node goes before the first child for which
				// TextLayout.compareIgnoreCase(new label, child label) is false; if there is none,
				// it goes at the end.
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
			// With 3 children and index 1, the result is [c0, node, c1, c2].
			for (int i = index + 1; i < newArray.length; i++)
				newArray[i] = this.children[i - 1];
			this.children = newArray;
		}
	}
}
