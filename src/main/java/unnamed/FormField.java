/*
 * Wraps a form Item and turns its current input into one string. A text field gives trimmed text,
 * a typed choice group gives entries from values picked by the selected indexes, and a date field
 * gives epoch milliseconds. Any text that contains a space is wrapped in double quotes, and no
 * input gives null.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

public final class FormField
{
	private Item item;
	private String[] labels;
	private String[] values;
	
	public final Item getItem()
	{
		return this.item;
	}
	
	public final void setItem(Item item)
	{
		this.item = item;
	}
	
	public final String[] getLabels()
	{
		return this.labels;
	}
	
	public final void setLabels(String[] a)
	{
		this.labels = a;
	}
	
	public final void setValues(String[] a)
	{
		this.values = a;
	}
	
	/**
	 * Item types other than these three give null.
	 */
	public final String getValue()
	{
		if (this.item instanceof TextField)
		{
			TextField tf = (TextField) this.item;
			String value = tf.getString();
			
			if (value == null || value.length() == 0)
				return null;
			value = value.trim();
			
			// After trimming, any inner space triggers quoting: " New York " becomes "\"New
			// York\"".
			if (value.indexOf(" ") > 0)
				value = "\"" + value + "\"";
				
			return value;
		}
		else if (this.item instanceof TypedChoiceGroup)
		{
			TypedChoiceGroup group = (TypedChoiceGroup) this.item;
			String value = "";
			if (group.getChoiceType() == Choice.MULTIPLE)
			{
				boolean[] selected = new boolean[group.size()];
				group.getSelectedFlags(selected);
				
				try
				{
					// Selected values are joined with single spaces. With flags {true,false,true}
					// and values {"a","b","c"} the result is "a c", returned as "\"a c\"".
					for (int i = 0; i < selected.length; i++)
						if (selected[i])
							if (value.length() > 0)
								value += " " + values[i];
							else
								value = values[i];
				}
				catch (Throwable e)
				{
				}
			}
			else
			{
				try
				{
					// When nothing is selected or the index is out of range, the exception leaves
					// value as "", which returns null.
					value = values[group.getSelectedIndex()];
				}
				catch (Throwable e)
				{
				}
			}
			
			if (value == null || value.length() == 0)
				return null;
			
			value = value.trim();
			if (value.indexOf(" ") > 0)
				value = "\"" + value + "\"";
			return value;
		}
		else if (this.item instanceof DateField)
		{
			DateField df = (DateField) this.item;			
			return String.valueOf(df.getDate().getTime());
		}
		
		return null;
	}
	
	public final String toString()
	{
		if (this.item == null)
			return "";
		
		String result = "[Type] " + this.item.getClass().getName() + " " + 
			            "[Label] " + this.item.getLabel();
		
		// labels[i] is paired with values[i] by index.
		if (this.labels != null)
		{
			for (int i = 0; i < this.labels.length; i++)
				result += " [Label] " + this.labels[i] + " [Value] " + values[i];
		}
		return result;
	}
}
