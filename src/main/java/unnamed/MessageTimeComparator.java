/*
 * Orders Message2 objects by getTime, ascending by default or descending when built with false.
 */
package unnamed;

public final class MessageTimeComparator implements ObjectComparator
{
	private int order; //1 or -1
	
	public MessageTimeComparator()
	{
		this(true);
	}
	
	public MessageTimeComparator(boolean asc)
	{
		if (asc)
		{
			order = 1;
		}
		else
		{
			order = -1;
		}
	}
	
	public final int compare(Object o, Object o1)
	{
		// Both arguments must be Message2, or the casts throw ClassCastException.
		Message2 u1 = (Message2) o;
		Message2 u2 = (Message2) o1;
	
		int result = 0;
		// Only the sign of the difference is used, so no long-to-int cast can truncate it; times
		// 100 and 250 give -1 ascending and 1 descending.
		long diff = u1.getTime() - u2.getTime();
		if (diff < 0)
			result = -1;
		else
			if (diff > 0)
				result = 1;
		return (result * order);
	}
}
