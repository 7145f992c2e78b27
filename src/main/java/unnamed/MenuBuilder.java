package unnamed;

/** The screen that builds a menu, handed to the menu's callbacks (they keep no reference). */
public class MenuBuilder
{
}
