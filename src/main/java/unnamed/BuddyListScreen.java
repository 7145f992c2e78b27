/*
 * Sets up the main list screen's menus and keeps user records stamped with a last-seen date. The
 * constructor creates the header, exit and move-to-group commands. It then fills three seven-slot
 * command arrays on the shared panel and lays out the menu column, turning row counts into y
 * offsets above the bottom bar. Exit leads to a yes/no dialog whose yes path saves settings, and
 * the move command hands the cursor item to the move dialog. applyTimestamps walks the model's
 * groups and prefixes each matching record's display name with a day/month date.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class BuddyListScreen extends MainMenuScreen {
  private Command2 moveToGroupItem;
  /**
   * Static, so each new screen replaces the header command for every other user of this field.
   */
  public static Command2 headerItem;

    protected final void bindMenuItems() {
        // All three arrays use the same command set in different orders: mainCommands leaves out
        // removeItem, altCommands leaves out addItem and extraCommands leaves out saveItem.
        panel.mainCommands = new Command2[7];
        panel.mainCommands[0] = confirmItem;
        panel.mainCommands[1] = cancelItem;
        panel.mainCommands[2] = saveItem;
        panel.mainCommands[3] = viewItem;
        panel.mainCommands[4] = moveToGroupItem;
        panel.mainCommands[5] = nextItem;
        panel.mainCommands[6] = addItem;

        panel.altCommands = new Command2[7];
        panel.altCommands[0] = confirmItem;
        panel.altCommands[1] = removeItem;
        panel.altCommands[2] = cancelItem;
        panel.altCommands[3] = saveItem;
        panel.altCommands[4] = viewItem;
        panel.altCommands[5] = moveToGroupItem;
        panel.altCommands[6] = nextItem;

        panel.extraCommands = new Command2[7];
        panel.extraCommands[0] = addItem;
        panel.extraCommands[1] = confirmItem;
        panel.extraCommands[2] = removeItem;
        panel.extraCommands[3] = cancelItem;
        panel.extraCommands[4] = viewItem;
        panel.extraCommands[5] = moveToGroupItem;
        panel.extraCommands[6] = nextItem;

        // Same bottom-up offset as the rows in layoutItems, fixed at five rows: screen 320, bar 20
        // and spacing 20 give 320 - 20 - 100 = 200.
        focusIndex = Ui.screenHeight - Screen.barHeight - 5 * rowSpacing;
    }

    public BuddyListScreen() {
        // mode2 must be set before layoutItems runs, because it picks the edit label from it.
        mode2 = 0;
        buildItems();

        headerItem = new Command2( Strings.getInstance().greeting + " " +  " Sam",
        new ShowHomeAction(this));
        statusItem = new Command2(Strings.getInstance().exit, new ConfirmDialogAction(this));
        // moveToGroupItem has to exist before bindMenuItems copies it into the arrays, or those
        // slots would hold null.
        moveToGroupItem = new Command2(Strings.getInstance().moveToGroupLabel, new MoveToGroupAction(this));

        bindMenuItems();
        layoutItems();
    }


    /**
     * Rebuilds the menu column from scratch and counts rows three ways: entries counts every item,
     * i skips moreItem, and j skips both moreItem and backItem. Each count then becomes a y offset
     * above the bottom bar.
     */
    public final void layoutItems() {
        int entries = 0;
        int i = 0, j = 0;

        clearMenuItems();

        addMenuItem(moreItem);
        entries++;

        addMenuItem(backItem);
        entries++;
        i++;

        // The optional single-list entry adds one row to all three counts, so with it the counts
        // end at 9, 8 and 7, and without it at 8, 7 and 6.
        if (singleListItem != null) {
            addMenuItem(singleListItem);
            entries++;
            i++;
            j++;
        }
        addMenuItem(syncItem);
        entries++;
        i++;
        j++;


        addMenuItem(playItem);
        entries++;
        i++;
        j++;

        addMenuItem(previousItem);
        entries++;
        i++;
        j++;

        // The edit command's label follows mode2: write in mode 0, view for any other value.
        if (mode2 == 0) {
            editItem.label = Strings.getInstance().write;

        } else {
            editItem.label = Strings.getInstance().view;
        }

        addMenuItem(editItem);
        entries++;
        i++;
        j++;

        addMenuItem(helpItem);
        entries++;
        i++;
        j++;

        addMenuItem(statusItem);
        entries++;
        i++;
        j++;

        // Each y is the top of a block of n rows sitting on the bar: with screen 320, bar 20,
        // spacing 20 and entries 9, yRow0 is 320 - 20 - 180 = 120.
        yRow0 = Ui.screenHeight - Screen.barHeight - entries * rowSpacing;
        yRow1 = Ui.screenHeight - Screen.barHeight - i * rowSpacing;
        yRow2 = Ui.screenHeight - Screen.barHeight - j * rowSpacing;
        yRowFixed = Ui.screenHeight - Screen.barHeight - 6 * rowSpacing;
    }

    public final void pause() {
        // Records the main screen as the last screen before the base pause runs.
        Ui.lastScreen = Ui.mainScreen;
        super.pause();
    }

    /**
     * For each record, scans every child of every group and updates each child whose value equals
     * the record's userId, so a user listed in several groups is stamped in each.
     */
    public final void applyTimestamps(UserRecord[] records) {
        try {
            for (int i = 0; i < records.length; i++) {
                for (int j = 0; j < model.items.length; j++) {
                    if (model.items[j].getChildren() != null) {
                        for (int k = 0; k < model.items[j].getChildren().length; k++) {
                            if (model.items[j].getChildren()[k].getValue().equals(records[i].userId)) {
                                ((UserRecord) model.items[j].getChildren()[k]).hasTimestamp = true;
                                ((UserRecord) model.items[j].getChildren()[k]).timestamp = records[i].timestamp;

                                UserRecord record = (UserRecord) model.items[j].getChildren()[k];
                                StringBuffer buffer = new StringBuffer("(").append(Strings.getInstance().lastSeen).append(" ");
                                // Shown as day/month.
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(new Date(records[i].timestamp));
                                // Calendar months start at 0, hence the + 1: a timestamp on 5
                                // March gives "5/3", and the name becomes "(<lastSeen> 5/3)
                                // <current name>".
                                String day = "" + calendar.get(Calendar.DAY_OF_MONTH);
                                String date = day + "/" + String.valueOf(calendar.get(Calendar.MONTH) + 1);
                                record.displayName = buffer.append(date).append(") ").append(((UserRecord) model.items[j].getChildren()[k]).displayName).toString();
                                ((UserRecord) model.items[j].getChildren()[k]).update();
                            }
                        }
                    }
                }
            }
            // touch and markDirty run only after the stamping loop finishes. Any throw before that
            // point, such as a child that is not a UserRecord, skips them and is swallowed by the
            // catch below.
            for (int i = 0; i < records.length; i++) {
                model.touch(records[i].userId);
            }
            model.markDirty();
        } catch (Throwable e) {
        }
    }
}
