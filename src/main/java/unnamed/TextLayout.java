/*
 * Picks a font set for the current screen, wraps strings into lines that fit a pixel width, and
 * draws wrapped or emoticon-marked text, along with small string helpers. init must run before the
 * static fonts are used, because the private constructor assigns them and then pushes font-derived
 * sizes into Ui, OptionPicker, GameScreen and ChatView. wrapText first splits text into tokens and
 * then packs the tokens into lines. drawWrappedText keeps a one-entry static cache of the last
 * wrap and draws the lines centred, clipping at the bottom of its box.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextLayout
{
	// instance
	private static TextLayout instance = null;

	public static Font2 mainFont;
	public static Font2 smallFont;
	public static Font2 largeFont;


	public static int screenMode = 0;  // 0 = small, 1 = medium, 2 = large, 3 = xlarge

	/**
	 * Large font mode (Ui.fontMode 2) takes priority over screen type when choosing screenMode;
	 * the three fonts for that mode are then built.
	 */
	private TextLayout()
	{
		// screen mode
		if (Ui.fontMode == 2) // large
			screenMode = 2;
		else if (Ui.screenType == 3) // xlarge
			screenMode = 3;
		else if (Ui.screenType == 0) // medium
			screenMode = 1;
		else // small
			screenMode = 0;

		if (screenMode == 3) // xlarge
		{
			mainFont = new LargeScreenMainFont();
			smallFont = new LargeScreenSmallFont();
			largeFont = new LargeScreenLargeFont();
		}
		else if (screenMode == 1) // medium
    {
			mainFont = new MediumScreenMainFont();
			smallFont = new MediumScreenSmallFont();
			largeFont = new MediumScreenLargeFont();
		}
		else if (screenMode == 0) // small
    {
			mainFont = new SmallScreenMainFont();
			smallFont = new SmallScreenSmallFont();
			largeFont = new SmallScreenLargeFont();
		}
		else // large screen
		{
			mainFont = new GenericFont(0, 0, 0x08);
			smallFont = new GenericFont(0, 0, 0x08);
			largeFont = new GenericFont(0, 1, 0x00);
			new GenericFont(0, 0, 0x08);
		}

		// These sizes are read from the fonts just created, so they must follow the font
		// selection; a small font 12 px high gives rowHeight 22 and layoutGap 16.
		Ui.rowHeight = smallFont.getHeight() + 10;
		mainFont.getHeight();
		OptionPicker.arrowWidth = mainFont.getHeight() + 4;
		GameScreen.layoutGap = smallFont.getHeight() + 4;
		ChatView.padding = mainFont.getHeight() + 2;

		GameScreen.topOffset = 10 + largeFont.stringWidth(Strings.getInstance().title);
	}

	public static void init()
	{
		// Only the first call builds fonts and metrics, so later changes to Ui settings have no
		// effect.
		if (instance == null)
			instance = new TextLayout();
	}

	/**
	 * Each token is a word with its trailing space or '\r' appended, and a word at least width
	 * wide is cut into chunks. A '\r' forces a line break only when it directly follows a word;
	 * one after a space is consumed without producing a token.
	 */
	public static String[] wrapText(String text, int width, Font2 f)
	{
		String[] tokens;
		int lastIndex = -1;
		final ObjectList list = new ObjectList(10);
		String lastString = "";

		// run through and collect tokens
		for (int i = 0; i < text.length(); )
    {
			if (lastIndex == i) i++;
			// spaces
			for (; i < text.length(); i++)
      {
				if (text.charAt(i) == ' ')
          lastIndex = i;
				else
          break;
			}
			// leading indentation before the first token
			if (i > 0 && list.size() == 0)
      {
				if (i * f.charWidth(' ') < width)
        {
					String spaces = "";
					for (int r = 0; r < i; r++) spaces += ' ';
					list.add(spaces);
				}
			}

			// words
			for (; i < text.length(); i++)
      {
				if (text.charAt(i) == ' ' || text.charAt(i) == '\r')
          break;

				lastString += text.charAt(i);
				lastIndex = i;
			}
			if (lastString != null && lastString.length() > 0)
      {
				if (i < text.length() && text.charAt(i) == '\r')
        {
					lastString += '\r';
					lastIndex = i;
					i++;
				}
        else
        {
					lastString += " ";
				}

        int w;
        // With width 20 and every char 5 px wide, "abcde " (30 px) is cut while the running sum
        // stays below 20: "abc" (adding d would reach 20), then "de ".
        if ((w = f.stringWidth(lastString)) >= width)
        {
          // need to split up, if this is too big
          int j = 0;
          String temp = "";
          int currSize = 0;

          // loop through and add chars
          while (j < lastString.length())
          {
            if (currSize + f.charWidth(lastString.charAt(j)) < width)
            {
              currSize += f.charWidth(lastString.charAt(j));
              temp += lastString.charAt(j);
              j++;

              if (j >= lastString.length())
              {
                if (temp != null && temp.length() > 0)
                {
                  list.add(temp);
                  break;
                }
              }
            }
            else
            {
              list.add(temp);
              currSize = 0;
              temp = "";
            }
          }
        }
        else
        {
          list.add(lastString);
        }
			}
      else
      {
				if (i < text.length() && text.charAt(i) == '\r')
        {
					lastIndex = i;
					i++;
				}
			}

			lastString = "";
		}

		// add tokens to array
		tokens = new String[list.size()];
		for (int i = 0; i < tokens.length; i++)
			tokens[i] = (String) list.get(i);

		// run through and add words till they have gotten too large
		final ObjectList lineList = new ObjectList(10);
		String currString = "";
		int currSize = 0;
		for (int i = 0; i < tokens.length; )
    {
			int w = f.stringWidth(tokens[i]);
			// One space width is subtracted because each token carries a trailing space that may
			// overhang. With width 20, space 3 and tokens "ab " and "cd " of 13 px each, the
			// second gives 13+13-3=23, so "ab " becomes a line and "cd " is retried on an empty
			// line without advancing i.
			if (currSize + w - f.charWidth(' ') < width)
      {
				currSize += w;
				currString += tokens[i];
        // A token ending in '\r' closes the line right after itself.
        if (tokens[i].length() > 0 &&
            tokens[i].charAt(tokens[i].length() - 1) == '\r')
        {
          lineList.add(currString);
          currString = "";
          currSize = 0;
        }
				i++;
			}
      else
      {
        // A token too wide even for an empty line goes on a line by itself, so the loop still
        // advances.
        if (w - f.charWidth(' ') >= width)
        {
          lineList.add(tokens[i]);
          i++;
        }
        else
        {
          lineList.add(currString);
        }
				currString = "";
				currSize = 0;
        continue;
			}
		}
		// Flushes the last partly filled line.
		if (currString != null && currString.length() > 0)
			lineList.add(currString);

		// add lines to array
		final String[] lines = new String[lineList.size()];
		for (int i = 0; i < lines.length; i++)
      lines[i] = (String) lineList.get(i);

		return lines;
	}

  /**
   * Holds the previous wrap: its text, width, font object, resulting lines and copies of
   * characters near both ends. These are written only for text longer than 4 chars, since index 4
   * and length - 4 are read.
   */
  private static int cachedLength = -1;
  private static String[] cachedLines = null;
  private static String cachedText = null;
  private static int cachedWidth = -1;
  private static Font2 cachedFont = null;
  private static char cachedSecondChar = ')';
  private static char cachedThirdChar = ')';
  private static char cachedFourthChar = ')';
  private static char cachedFifthChar = ')';
  private static char cachedLastChar = '(';
  private static char cachedSecondLastChar = '(';
  private static char cachedThirdLastChar = '(';
  private static char cachedFourthLastChar = '(';

  public static boolean drawWrappedText(Graphics g, Font2 f, String currString,
                                 int xPos, int yPos, int width, int height, int lineGap)
  {
    // Cached lines are reused only for equal text, the same width, the same font object (compared
    // by reference) and text longer than 8 chars; shorter strings are rewrapped on every call.
    final String[] lines;

    // caching is here to avoid wrapping the string again every time it is drawn
    if (currString.equals(cachedText) && width == cachedWidth && f == cachedFont &&
        currString.length() == cachedLength && currString.length() > 8 &&
        cachedSecondChar == currString.charAt(1) &&
        cachedThirdChar == currString.charAt(2) &&
        cachedFourthChar == currString.charAt(3) &&
        cachedFifthChar == currString.charAt(4) &&
        cachedLastChar == currString.charAt(currString.length() - 1) &&
        cachedSecondLastChar == currString.charAt(currString.length() - 2) &&
        cachedThirdLastChar == currString.charAt(currString.length() - 3) &&
        cachedFourthLastChar == currString.charAt(currString.length() - 4))
    {
      // reuse strings
      lines = cachedLines;
    }
    else
    {
      lines = wrapText(currString, width, f);

      // cache
      if (currString.length() > 4)
      {
        cachedLength = currString.length();
        cachedLines = lines;
        cachedText = currString;
        cachedWidth = width;
        cachedFont = f;
        cachedSecondChar = currString.charAt(1);
        cachedThirdChar = currString.charAt(2);
        cachedFourthChar = currString.charAt(3);
        cachedFifthChar = currString.charAt(4);
        cachedFourthLastChar = currString.charAt(currString.length() - 4);
        cachedThirdLastChar = currString.charAt(currString.length() - 3);
        cachedSecondLastChar = currString.charAt(currString.length() - 2);
        cachedLastChar = currString.charAt(currString.length() - 1);
      }
    }

    // The flag is set once a line leaves no room for another below it, so it can be true even when
    // every line is drawn: with height 30, font height 10 and three lines, the third line at y 20
    // sets it (40 > 30) and is still drawn (30 is not > 30).
    boolean removed = false;
    int currY = yPos;
    for (int j = 0; j < lines.length; j++)
    {
      // never overflow on the bottom
      if (currY + 2 * f.getHeight() > yPos + height)
        removed = true;
      if (currY + f.getHeight() > yPos + height)
        break;
      // Each line is centred on xPos + width/2, one font height below the previous one.
      f.drawString(g, lines[j], xPos + width / 2, currY,
              Graphics.HCENTER);
      currY += f.getHeight();
    }

    return removed;
  }

	/**
	 * Removes only ' ' characters from both ends, not tabs or '\r'; null and all-space input both
	 * give "".
	 */
	public static String trimSpaces(final String original)
	{
		if (original == null) return "";
		int l = 0;
		for (; l < original.length() && original.charAt(l) == ' '; l++)
			;
		final String s = original.substring(l, original.length());
		// After the leading trim, s is empty or starts with a non-space, so stopping at 0
		// suffices; for empty s, l is -1 and substring(0, 0) gives "".
		l = s.length() - 1;
		for (; l > 0 && s.charAt(l) == ' '; l--)
			;
		final String post = s.substring(0, l + 1);
		return post;
	}

	// same as trimSpaces (leading and trailing blanks removed, "" for null)
	public static String normalize(final String original)
	{
		return trimSpaces(original);
	}

	/**
	 * Also gives the same result as trimSpaces.
	 */
	public static String trim(final String original)
	{
		return trimSpaces(original);
	}

	/**
	 * Returns true when first sorts at or after second, comparing lower-cased chars by code; on a
	 * shared prefix the longer or equal-length first counts as later. ("abc","ABD") is false at
	 * c<d, ("ab","a") is true, and equal strings give true. Neither argument may be null, since
	 * toLowerCase is called on both.
	 */
	public static boolean compareIgnoreCase(String first, String second)
	{
		final String a = first.toLowerCase();
		final String b = second.toLowerCase();
		for (int i = 0; i < a.length() && i < b.length(); i++)
			if (a.charAt(i) > b.charAt(i)) return true;
			else if (a.charAt(i) < b.charAt(i)) return false;
		if (a.length() >= b.length()) return true;
		else return false;
	}

  /**
   * Draws the string one character at a time, moving right from startX without wrapping, and
   * returns the height of the tallest emoticon drawn, or 0 when there is none.
   */
  public static int drawMarkedText(final Font2 f, final Graphics g,
                                   final String string, final int startX,
                                   final int startY, final int bottomOfScreen)
  {
    int currX = startX;
    int heightMax = 0;
    final int stringLength = string.length();
    f.stringWidth(string);
    for (int j = 0; j < stringLength; j++)
    {
      // Any '|' except the final character enters this branch, so a '|' that does not start a
      // valid code below faceHeights.length is dropped undrawn; a final '|' is drawn as text.
      if (j < stringLength - 1 && string.charAt(j) == '|')
      {
        // "|0NN" draws emoticon number NN
        if (j < stringLength - 3 && string.charAt(j) == '|' &&
            string.charAt(j + 1) == '0' && string.charAt(j + 2) >= '0' &&
            string.charAt(j + 2) <= '9' && string.charAt(j + 3) >= '0' &&
            string.charAt(j + 3) <= '9')
        {
          final int i = Integer.parseInt("" + string.charAt(j + 2) + string.charAt(j + 3));
          if (i >= 0 && i < Emoticons.faceHeights.length)
          {
            // The face is drawn 4 px above startY and currX advances by the width drawFace
            // returns; j += 3 plus the loop increment skips all four code chars.
            currX += Emoticons.drawFace(g, i, currX, startY - 4, 0);
            j += 3;
            if (heightMax < Emoticons.faceHeights[i])
              heightMax = Emoticons.faceHeights[i];
          }
        }
      }
      else if (f instanceof GlyphTextRenderer)
      {
        final GlyphTextRenderer lf = (GlyphTextRenderer) f;
        // Characters missing from charMap take the width of entry 0, and each glyph advances by
        // its width plus 1 px.
        int code = GlyphTextRenderer.charMap.indexOf(string.charAt(j));
        if (code < 0)
          code = 0;

        lf.drawString(g, string.charAt(j) + "", currX, startY, 0);
        currX += lf.charWidths[code] + 1;
      }
      else
      {
        f.drawString(g, string.charAt(j) + "", currX, startY, 0);
        // Other fonts advance by the measured width of the single character.
        currX += f.stringWidth(string.charAt(j) + "");
      }
    }
    return heightMax;
  }
}
