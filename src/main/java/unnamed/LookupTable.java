/*
 * Holds a name, an id, a flag byte and parallel arrays of keys and values, and can flatten the
 * pairs into one pipe-separated string.
 */
package unnamed;

public final class LookupTable
{
	private String [] keys = null;
	private String [] values = null;

	private String name = null;
	private long id = 0;

	private byte flags = 0;

	public final byte getFlags()
	{
		return flags;
	}
	
	public final void setFlags(byte flags)
	{
		this.flags = flags;
	}
	
	public final String[] getKeys()
	{
		return keys;
	}

	public final void setKeys(String[] keys)
	{
		this.keys = keys;
	}

	public final String[] getValues()
	{
		return values;
	}

	public final void setValues(String[] values)
	{
		this.values = values;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}
	
	public final long getId()
	{
		return id;
	}

	public final void setId(long id)
	{
		this.id = id;
	}
	
	public final String toPairString()
	{
		// Null or empty arrays give null rather than an empty string.
		if (keys == null || values == null || keys.length == 0 || values.length == 0)
			return null;
		
		try
		{
			// Keys and values alternate: keys {a,b} with values {1,2} give "a|1|b|2"; values past
			// the last key are ignored, and null elements print as "null".
			String result = keys[0] + '|' + values[0];
			
			for (int j = 1; j < keys.length; j++)	
				result += ('|' + keys[j] + '|' + values[j]);

			return result;
		}
		catch (Throwable err)
		{
			// A values array shorter than keys throws out of bounds inside the loop and yields
			// null.
			return null;
		}
	}
}
