package unnamed;

/**
 * Mutable rectangle with public fields that nothing checks, so width and height can be negative.
 */
public final class Rect
{
	public int x;
	public int y;
	public int width;
	public int height;

	public Rect(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
