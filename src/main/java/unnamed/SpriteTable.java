package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteTable
{

	public static int spriteCount;

	private static int srcX[];

	private static int srcY[];
	
	public static int widths[];
	
	private static int heights[];

	private static Image image;

	public static boolean loaded;
	
	private static Class imageClass;
	
	static 
	{
	    spriteCount = 20;
	    srcX = (new int[] {
	        0, 40, 83, 134, 178, 0, 44, 95, 144, 192, 
	        0, 39, 84, 129, 180, 0, 52, 104, 156, 200
	    });
	    srcY = (new int[] {
	        0, 0, 0, 0, 0, 50, 50, 50, 50, 50, 
	        100, 100, 100, 100, 100, 150, 150, 150, 150, 150
	    });
	    widths = (new int[] {
	        40, 43, 51, 44, 52, 44, 51, 49, 48, 43, 
	        39, 45, 45, 51, 43, 52, 52, 52, 44, 29
	    });
	    heights = (new int[] {
	        50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 
	        50, 50, 50, 50, 50, 50, 50, 50, 50, 50
	    });
	    loaded = false;
	}

    public SpriteTable()
    {
    }

	
	public static void loadImage()
	{
	    try
	    {
	        Class cls = imageClass;
	        if(cls == null)
	            try
	            {
	                cls = Class.forName("unnamed.SpriteTable");
	            }
	            catch(ClassNotFoundException ex)
	            {
	                throw new NoClassDefFoundError(ex.getMessage());
	            }
	        imageClass = cls;
	        image = Ui.loadImage(cls, "onions", 0x4d99);
	        loaded = true;
	    }
	    catch(Exception e)
	    {
	        loaded = false;
	    }
	}
	
	public static void drawSprite(Graphics g, int id, int x, int y, int anchor)
	{
	    if(!loaded)
	        return;
	    if(image == null)
	        return;
	    if(id >= 0 && id < spriteCount)
	        g.drawRegion(image, srcX[id], srcY[id], widths[id], heights[id], 0, x, y, anchor);
	}
	
}
