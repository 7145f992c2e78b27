/*
 * Base class for input handlers bound to a Board. The final dispatch methods mark the board for
 * redraw and then call the subclass hooks. They do nothing while no board is set.
 */
package unnamed;

public abstract class KeyHandler
{
	protected Board controller;
	
	final void dispatchKey(int keyCode)
	{
		if (controller == null)
			return;
		
		controller.needsRedraw = true;
		onKey(keyCode);
	}
	
	public abstract void onKey(int keyCode);
	
	
	public abstract void onActivate();

	
	final void dispatchPointer(int x, int y)
	{
		// Pointer events, unlike key events, are also dropped while the board is inactive.
		if (controller == null || !controller.isActive())
			return;
		
		controller.needsRedraw = true;
		onPointer(x, y);
	}
	
	public abstract void onPointer(int x, int y);
	
	
	final void scrollX(int dx)
	{
		if (controller != null && controller.isActive())
		{
			// Scroll deltas are negated, so the board's content moves opposite to dx.
			controller.shiftX(-dx);
		}
	}
	
	
	final void scrollY(int dy)
	{
		if (controller != null && controller.isActive())
		{
			controller.shiftY(-dy);
		}
	}
	
	public final Board getController()
	{
		return controller;
	}
	
	public final void setController(Board controller)
	{
		this.controller = controller;
	}
}
