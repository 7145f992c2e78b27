/*
 * Edits a day, month and year as three digit strings with a one-character cursor, and can hand
 * editing to a native DateField form. values holds the strings, and fieldIndex with charIndex
 * marks the cursor. Digit keys overwrite the character under the cursor and advance it.
 * clampFields pulls each numeric field into minValues..maxValues when the cursor leaves a field,
 * when focus changes and when a date is set. The form is built once in showForm, and commandAction
 * copies its date back into values before returning to the main displayable.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

public final class DateItem extends Item2 implements CommandListener {

    private String[] values = {"28", "11", "1989"};
    private String[] minValues = {"01", "01", "1900"};
    private String[] maxValues = {"31", "12", "2008"};
    /**
     * Number of digits in each field; after the last digit of a field the cursor moves on to the
     * next field.
     */
    private int[] fieldLengths = {2, 2, 4};
    private int fieldIndex = 0;
    private int charIndex = 0;
    private String title = "";
    private int textWidth = 0;
    private Form form = null;
    private DateField dateField = null;
    public boolean editable = true;

    public final boolean isFirstField() {
        if (fieldIndex == 0 && charIndex == 0) {
            return true;
        }
        return false;
    }

    public final boolean isLastField() {
        // Index 3 is the last digit of the four-digit year.
        if (fieldIndex == 2 && charIndex == 3) {
            return true;
        }
        return false;
    }

    public DateItem(String title, int x, int y) {
        this.title = title;
        posX = x;
        posY = y;
        width = TextLayout.mainFont.getWidth("000 - 00 - 00000");
        height = TextLayout.mainFont.getHeight() + 6;
    }

    public final void setDate(long timeInMillis, boolean hasYear) {
        Calendar date = Calendar.getInstance();
        date.setTime(new Date(timeInMillis));

        String tmp = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
        if (tmp.length() == 1) {
            tmp = "0" + tmp;
        }
        this.values[0] = tmp;

        tmp = String.valueOf(date.get(Calendar.MONTH) + 1);
        if (tmp.length() == 1) {
            tmp = "0" + tmp;
        }
        this.values[1] = tmp;

        if (hasYear) {
            this.values[2] = String.valueOf(date.get(Calendar.YEAR));
        } else {
            // Without a year the field shows "XXXX", which clampFields leaves alone because it
            // does not parse.
            this.values[2] = "XXXX";
        }
        clampFields();
    }

    public final void paint(Graphics g) {
        int styleOffset = 0;
        if (isFocused()) {
            // When there is a title, the focused background also covers the upper half of the
            // title line.
            styleOffset = height;
            if (title != null && title.length() > 0) {
                styleOffset += TextLayout.mainFont.getHeight() / 2;
            }
            // This is a darker palette shade: with the default colorIndex 70, (2 * 70) / 3 gives
            // index 46.
            g.setColor(Ui.palette[(2 * colorIndex) / 3]);
            g.fillRect(posX - 3, posY -
                TextLayout.mainFont.getHeight() / 2, width + 6, styleOffset + 3);
            Ui.drawEdge(g, colorIndex, posX - 3, posY -
                TextLayout.mainFont.getHeight() / 2, width + 6, styleOffset + 3, 0);
            g.setColor(0xFFFFFF);
        }
        if (title != null && title.length() > 0) {
            TextLayout.largeFont.setColor(0x000000);
            if (isFocused()) {
                TextLayout.largeFont.setStyle(1);
                TextLayout.largeFont.drawString(g, title, posX, posY -
                    TextLayout.mainFont.getHeight(), 0);
                TextLayout.largeFont.resetStyle();
            } else {
                TextLayout.largeFont.drawString(g, title, posX, posY -
                    TextLayout.mainFont.getHeight(), 0);
            }
        }
        if (isFocused()) {
            g.setColor(Ui.palette[colorIndex]);
            g.fillRect(posX + 1, posY + 1, width - 2, height - 2);
            Ui.drawInset(g, (2 * colorIndex) / 3, posX, posY, width, height, 1);
        } else {
            g.setColor(Ui.palette[(2 * colorIndex) / 3]);
            g.fillRect(posX + 1, posY + 1, width - 2, height - 2);
            Ui.drawInset(g, colorIndex, posX, posY, width, height, 1);
        }

        TextLayout.mainFont.setColor(0x000000);
        TextLayout.mainFont.drawString(g,
            values[0] + " - " + values[1] + " - " + values[2],
            posX + width / 2,
            posY + (height - TextLayout.mainFont.getHeight()) / 2, Graphics.HCENTER);

        if (isFocused()) {
            textWidth = 0;
            // The cursor x is the width of every earlier field with its " - " separator, plus the
            // typed part of the current field, plus the centring margin. At month's second digit
            // that is width(day) + width(" - ") + width(first month digit) + margin.
            for (int index = 0; index < fieldIndex; index++) {
                textWidth += TextLayout.mainFont.getWidth(values[index]);
                textWidth += TextLayout.mainFont.getWidth(" - ");
            }
            if (charIndex > 0) {
                textWidth += TextLayout.mainFont.getWidth(values[fieldIndex].substring(0, charIndex));
            }
            textWidth += (width -
                TextLayout.mainFont.getWidth(values[0] + " - " + values[1] + " - " + values[2])) / 2;

            // Highlight the character under the cursor
            g.setColor(0x000000);
            g.fillRect(posX + textWidth - 1, posY + (height -
                TextLayout.mainFont.getHeight()) / 2, TextLayout.mainFont.getCharWidth(values[fieldIndex].charAt(charIndex)) + 1,
                TextLayout.mainFont.getHeight());
            TextLayout.smallFont.setColor(0xFFFFFF);
            TextLayout.smallFont.drawString(g,
                new StringBuffer().append(values[fieldIndex].charAt(charIndex)).toString(),
                posX + textWidth,
                posY + (height - TextLayout.mainFont.getHeight()) / 2, 0);
        }
    }

    public final String getType() {
        return "dateField";
    }

    public final void keyPressed(int key) {
        if (key == -4) {
            advanceCursor();
            screen.invalidate();
            return;
        } else if (key == -3) {
            DateItem self = this;
            // At a field's first character the cursor moves to the first character of the previous
            // field, wrapping from day to year, and the fields are clamped.
            if (self.charIndex == 0) {
                if (self.fieldIndex > 0) {
                    self.fieldIndex--;
                } else {
                    self.fieldIndex = self.values.length - 1;
                }
                self.charIndex = 0;
                self.clampFields();
            } else {
                self.charIndex--;
            }
            screen.invalidate();
            return;
        } else if (key >= 48 && key <= 57) {
            // A non-editable item still lets the cursor move; only typing and the form are
            // blocked.
            if (!editable) {
                return;
            }
            // The key code minus 48 indexes DIGITS, so codes 48..57 write '0'..'9' over the cursor
            // character. The value is clamped only when the cursor leaves the field.
            char[] tmp = values[fieldIndex].toCharArray();
            tmp[charIndex] = DIGITS[key - 48];
            values[fieldIndex] = new String(tmp);
            advanceCursor();
            screen.invalidate();
            return;
        } else if (key == -5) {
            if (!editable) {
                return;
            }
            showForm();
        }
    }

    private void clampFields() {
        // A field below its minimum is raised and one above its maximum is lowered, so day "45"
        // becomes "31" and month "00" becomes "01". A field that does not parse, such as "XXXX",
        // falls into the empty catch and stays as it is.
        for (int i = 0; i < values.length; i++) {
            try {
                if (Integer.parseInt(values[i]) < Integer.parseInt(minValues[i])) {
                    values[i] = minValues[i];
                }
                if (Integer.parseInt(values[i]) > Integer.parseInt(maxValues[i])) {
                    values[i] = maxValues[i];
                }
            } catch (Throwable t) {
            }
        }
    }

    private void advanceCursor() {
        // After the last character of a field the cursor moves to the next field, from year back
        // to day, and clamping runs. From year digit 3 it lands on day digit 0.
        if (charIndex == fieldLengths[fieldIndex] - 1) {
            if (fieldIndex < values.length - 1) {
                fieldIndex++;
            } else {
                fieldIndex = 0;
            }
            charIndex = 0;
            clampFields();
        } else {
            charIndex++;
        }
    }

    public final void setFocused(boolean focused) {
        super.setFocused(focused);
        // Clamping runs on both gaining and losing focus, even when a disabled item ignores the
        // focus change.
        clampFields();
    }

    public final void pointerPressed(int x, int y) {
        if (!editable) {
            return;
        }
        showForm();
    }

    public final void pointerReleased(int x, int y) {
    }

    private void showForm() {
        // The form and its DateField are created once and reused on later opens until dispose
        // clears them.
        if (form == null) {
            form = new Form(Strings.get().dateTitle);
            dateField = new DateField(Strings.get().dateTitle, DateField.DATE);
            form.append(dateField);
            form.addCommand(new Command(Strings.get().okLabel, Command.OK, 1));
            form.addCommand(new Command(Strings.get().cancelLabel, Command.BACK, 1));
            form.setCommandListener(this);
        }
        OlaMEMIDlet.display.setCurrent(form);
    }

    private static final char[] DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    public final long getDateMillis() {
        Calendar date = Calendar.getInstance();
        // All three fields must be numeric: with "XXXX", Integer.parseInt throws
        // NumberFormatException. The time of day comes from Calendar.getInstance, which holds the
        // current time.
        date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(values[0]));
        date.set(Calendar.MONTH, Integer.parseInt(values[1]) - 1);
        date.set(Calendar.YEAR, Integer.parseInt(values[2]));
        return date.getTime().getTime();
    }

    public final void commandAction(Command c, Displayable d) {
        int year;
        // Any command whose label is not the cancel label is treated as OK.
        if (c.getLabel().equals(Strings.get().cancelLabel)) {
            OlaMEMIDlet.display.setCurrent(Ui.mainDisplayable());
            screen.refresh();
            return;
        }
        // When no date was picked, the fields keep their old values.
        if (dateField.getDate() != null) {
            Calendar date = Calendar.getInstance();
            date.setTime(dateField.getDate());
            int day = date.get(Calendar.DAY_OF_MONTH);
            int month = date.get(Calendar.MONTH) + 1;
            year = date.get(Calendar.YEAR);

            values[0] = String.valueOf(day);
            if (day < 10) {
                values[0] = "0" + values[0];
            }
            values[1] = String.valueOf(month);
            if (month < 10) {
                values[1] = "0" + values[1];
            }
            values[2] = String.valueOf(year);
            // The year is padded with leading zeros, so 7 becomes "0007" and 512 becomes "0512".
            // Clamping below then raises it to the 1900 minimum.
            if (year < 10) {
                values[2] = "000" + values[2];
            } else if (year < 99) {
                values[2] = "00" + values[2];
            } else if (year < 999) {
                values[2] = "0" + values[2];
            }
        }
        OlaMEMIDlet.display.setCurrent(Ui.mainDisplayable());
        clampFields();

        screen.refresh();
    }

    public final void dispose() {
        super.dispose();
        if (form != null) {
            form = null;
        }
        if (dateField != null) {
            dateField = null;
        }
    }

    public final void resetDate(boolean hasYear) {
        // Copies the minimum strings 01, 01 and 1900 into values; the cursor position is kept.
        System.arraycopy(minValues, 0, values, 0, values.length);
        if (!hasYear) {
            values[2] = "XXXX";
        }
    }
}
