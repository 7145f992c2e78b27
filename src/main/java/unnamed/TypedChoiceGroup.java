/*
 * ChoiceGroup that also stores the choice type given to its constructor, so callers can read it
 * back.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;

public final class TypedChoiceGroup extends ChoiceGroup
{
	private int choiceType;
	
	public TypedChoiceGroup(String label, int choiceType)
	{
		super(label, choiceType);
		this.choiceType = choiceType;
	}
	
	public final int getChoiceType() 
	{
		return choiceType;	
	}
}
