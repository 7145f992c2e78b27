/*
 * Builds a scrolling card form with a picture, a name field, a date widget or date text field, and
 * a mandatory text field. Whether the card belongs to Ui.currentUser decides what can be focused
 * and edited, which date widget appears and which menu commands exist. updateLayout stacks the
 * widgets vertically from scrollOffset. validate checks every text field before SaveCardAction
 * sends them. The static accessors let the package's action classes reach the private widgets.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Form showing an image, a name, a date and a second text field.
 * Only the default entry can be edited and saved.
 */

public final class DetailForm extends ScrollPanel
{

    private TextInput nameField;
    private TextInput secondField;
    private TextInput thirdField;
    private DateItem toggleField;
    private PictureItem imageBox;
    private Image image;
    private Command2 saveButton;
    private Command2 cancelButton;
    private Command2 addButton;
    private Command2 deleteButton;
    private byte[] imageData;
    public boolean readOnly = false;
    private String name;
    // width of the text fields
    private int pageCount;

    public DetailForm(String name, String title, String date,
                     long timestamp, byte imageData[], byte mode)
    {
        // A null name makes the card the current user's own, so every later owner check treats it
        // as editable.
        if(name == null)
        {
            name = Ui.currentUser;
        }
        if(title == null)
        {
            title = name;
        }
        // The date string also seeds the text of secondField and, when it exists, thirdField.
        if(date == null)
        {
            date = "09";
        }
        this.name = name;
        this.imageData = imageData;
        if(imageData != null)
        {
            // Image.createImage throws IllegalArgumentException when the bytes cannot be decoded,
            // so a bad payload aborts construction.
            image = Image.createImage(imageData, 0, imageData.length);
        } else
        {
            image = null;
        }
        colorIndex = 76;
        // Text fields take five sixths of the width and are centred: a width of 240 gives 200-wide
        // fields starting at x 20.
        pageCount = width * 5 / 6;
        if(image != null)
        {
            // The picture is centred horizontally; without an image, the widget's default size is
            // centred instead.
            imageBox = new PictureItem(image, (width - image.getWidth()) / 2, 0);
        } else
        {
            imageBox = new PictureItem(image, (width - PictureItem.DEFAULT_SIZE) / 2, 0);
        }
        imageBox.label = Strings.getInstance().imageLabel;
        imageBox.colorIndex = colorIndex;
        addWidget(imageBox);
        imageBox.active = true;

        nameField = new TextInput(Strings.getInstance().nameLabel, title, (width - pageCount) / 2, 0, pageCount, 0);
        nameField.setMaxLength(127);
        nameField.colorIndex = colorIndex;
        addWidget(nameField);
        nameField.setFocused(true);

        String s = Strings.getInstance().titleLabel;
        // Only the owner's card gets a suffix on this label, chosen by mode: 0 appends the
        // opponent label, any other value the help label.
        if(name.equals(Ui.currentUser))
	{
            if(mode == 0)
            {
                s = (new StringBuffer(String.valueOf(s))).append(" (").append(Strings.getInstance().opponentLabel).append(")").toString();
            } else s = (new StringBuffer(String.valueOf(s))).append(" (").append(Strings.getInstance().helpLabel).append(")").toString();
	}

        toggleField = new DateItem(Strings.getInstance().dateLabel, (width - pageCount) / 2, 0);
        toggleField.colorIndex = colorIndex;
        // The date widget is editable only on the owner's card; a zero timestamp resets it instead
        // of setting a date.
        if(timestamp != 0)
        {
            if(name.equals(Ui.currentUser))
            {
                toggleField.setDate(timestamp, true);
            } else
            {
                toggleField.setDate(timestamp, false);
            }
        } else if(name.equals(Ui.currentUser))
        {
            toggleField.resetDate(true);
        } else
        {
            toggleField.resetDate(false);
        }

        // The date widget appears when a timestamp exists or the card is the owner's; otherwise a
        // plain text field holding the date string takes its place. Only in that case is
        // thirdField non-null, which updateLayout branches on.
        if(timestamp != 0 || name.equals(Ui.currentUser))
        {
            addWidget(toggleField);
        } else
        {
            thirdField = new TextInput(Strings.getInstance().dateLabel, date, (width - pageCount) / 2, 0, pageCount, 0);
            thirdField.setMaxLength(20);
            thirdField.colorIndex = colorIndex;
            addWidget(thirdField);
        }

        secondField = new TextInput(s, date, (width - pageCount) / 2, 0, pageCount, 1);
        secondField.hint = Strings.getInstance().hintLabel;
        secondField.mandatory = true;
        secondField.setMaxLength(20);
        secondField.colorIndex = colorIndex;
        addWidget(secondField);

        // On another user's card no text field can take focus and the date cannot be edited, so
        // the form is view-only.
        if(!name.equals(Ui.currentUser))
        {
            nameField.focusable = false;
            toggleField.editable = false;
            secondField.focusable = false;
            if(thirdField != null)
            {
                thirdField.focusable = false;
            }
        }
        // Positions are computed only after every widget exists, because updateLayout reads all of
        // them.
        updateLayout();

        // Save and remove-picture commands exist only on the owner's card, and this comparison
        // ignores case, unlike the owner checks above.
        if(name == null || name.toLowerCase().equals(Ui.currentUser.toLowerCase()))
        {
            saveButton = new Command2(Strings.getInstance().saveLabel, new SaveCardAction(this));

            addMenuItem(saveButton);

            addButton = new Command2(Strings.getInstance().removePictureLabel, new ConfirmRemovePictureAction(this));

            addMenuItem(addButton);
        }

        // This command is always added but starts disabled; its action only builds a popup of help
        // commands.
        deleteButton = new Command2(Strings.getInstance().refreshAllLabel, new DetailMoreMenuAction(this));
        deleteButton.enabled = false;
        addMenuItem(deleteButton);

        cancelButton = new Command2(Strings.getInstance().cancelLabel, new CancelAction(this));

        addMenuItem(cancelButton);
    }

    /**
     * Each row sits a fixed step below the previous one. With edgeMargin 4 and font height 16, the
     * step is 4 + 32 + 4 = 40 pixels. The name field sits 25 pixels below the picture.
     */
    protected final void updateLayout()
    {
        imageBox.posY = scrollOffset + edgeMargin + 8;
        nameField.posY = imageBox.posY + imageBox.height + 25;
        if(thirdField != null)
        {
            thirdField.posY = nameField.posY + edgeMargin + 2 * TextLayout.mainFont.getHeight() + 4;
            secondField.posY = thirdField.posY + edgeMargin + 2 * TextLayout.mainFont.getHeight() + 4;
        } else
        {
            toggleField.posY = nameField.posY + edgeMargin + 2 * TextLayout.mainFont.getHeight() + 4;
            secondField.posY = toggleField.posY + edgeMargin + 2 * TextLayout.mainFont.getHeight() + 4;
        }
        updateIndicatorPos();
    }

    /**
     * Codes -1 and -2 are handed to keyPressed on release; every other code goes to
     * screenKeyReleased.
     */
    public final void keyReleased(int keyCode)
    {
        if(keyCode == -1 || keyCode == -2)
        {
            keyPressed(keyCode);
            return;
        } else
	{
            screenKeyReleased(keyCode);
            return;
	}
    }

    /**
     * Walks the widgets in insertion order and skips non-text widgets such as the date and picture
     * items. The first text field that is empty or holds only spaces gets focus, a warning is
     * shown and false is returned. Later empty fields are reported on the next attempt.
     */
    static boolean validate(DetailForm form)
    {
        for(int i = 0; i < form.widgets.length; i++)
	{
            if(form.widgets[i] instanceof TextInput)
            {
                if(TextLayout.trimSpaces(((TextInput) form.widgets[i]).getText()).length() == 0)
                {
                    Ui.showWarning(Strings.getInstance().emptyFieldError, 5);
                    form.deselectAll();
                    form.widgets[i].setFocused(true);
                    form.snapEdgeItems();
                    return false;
                }
            } else
            {
                continue;
            }
	}

        return true;
    }

    /**
     * Static accessors give package actions such as SaveCardAction and ConfirmYesAction access to
     * the private widgets.
     */
    static TextInput getNameField(DetailForm p)
    {
        return p.nameField;
    }

    static TextInput getSecondField(DetailForm p)
    {
        return p.secondField;
    }

    static DateItem getDateField(DetailForm p)
    {
        return p.toggleField;
    }

    /**
     * Sets the stored Image to null; ConfirmYesAction clears the picture widget's own image
     * separately.
     */
    static void clearImage(DetailForm p, Image image)
    {
        p.image = null;
    }

    static PictureItem getImageBox(DetailForm p)
    {
        return p.imageBox;
    }
}
