/*
 * Shows one list at a time, either a numbered menu or a message thread, in a single ChatView, and
 * keeps back/forward history of list titles. Before each new list, clearList saves the old list's
 * focus and scroll into the current history entry. It then either appends a new entry or, when the
 * prev/next actions have set useDirection to false and pendingDirection, moves index and loads
 * that entry's saved position for restoreFocus. buildHeader shows an intro panel and button with
 * loading set; the first clearList afterwards disposes them. Menu items and the dialog actions
 * depend on loading, the history bounds and Settings.titleText.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MessageListScreen extends Screen {

   /**
    * The initializer is overwritten with null by the constructor.
    */
   private String currentTitle = Strings.getInstance().defaultTitle;
   private ChatView itemList;
   /**
    * Entries are ListItem objects: text holds the title to reopen, level the focused item index
    * and score the scroll offset.
    */
   public ObjectList history = null;
   /**
    * index points at the entry now shown, starting at -1 before any list; pendingDirection is +1
    * or -1 for a history move and is reset to 0 after each clearList.
    */
   public int index = -1,pendingDirection = 0;
   private Command2 prevCommand;
   private Command2 nextCommand;
   private Command2 homeCommand;
   private Command2 closeCommand;
   private Command2 rssUrlCommand;
   private Command2 menuCommand;
   private Command2 rssShareCommand;
   private Command2 postCommand;
   private Command2 addBookmarkCommand;
   private Command2 optionsCommand;
   private Command2 clearBookmarksCommand;
   private Command2 shareCommand;
   private Command2 moreCommand;
   /**
    * True means the next list is a new navigation that appends to history; false means it is a
    * back/forward move.
    */
   public boolean useDirection = true;
   private TextBoxPanel headerItem;
   private ButtonItem headerField;
   /**
    * True from the start and while the header from buildHeader is shown; it hides prev/next and
    * the title-dependent menu entries.
    */
   private boolean loading = true;
   /**
    * Set by clearList on a history move and consumed by restoreFocus; 0 means nothing to restore.
    */
   private int restoreIndex = 0;
   private String restoreTitle = null;
   private int restoreOffset = 0;
   /**
    * Row height used by the dialogs of this screen and its actions to size their vertical offset.
    */
   protected int lineSpacing = TextLayout.mainFont.getHeight() + 5;

   public void onResize(int width, int height) {
      if (paused) {
         // While the inherited paused flag is set, a resize reopens the current title.
         Client.getSession().openUrl(Settings.titleText);
      }
   }

   public MessageListScreen() {
      currentTitle = null;
      // Menu, options and more commands are created with enabled set to false.
      navMode = 4;
      history = new ObjectList();
      prevCommand = new Command2(Strings.getInstance().prevItemLabel, new PrevItemAction(this));
      nextCommand = new Command2(Strings.getInstance().nextItemLabel, new NextItemAction(this));
      homeCommand = new Command2(Strings.getInstance().openInboxLabel, new OpenInboxAction(this));
      closeCommand = new Command2(Strings.getInstance().olaListLabel, new ResetTask(this));
      rssUrlCommand = new Command2(Strings.getInstance().rssUrlLabel, new RssUrlTask(this));
      rssShareCommand = new Command2(Strings.getInstance().rssShareLabel, new RssShareTask(this));
      postCommand = new Command2(Strings.getInstance().postLabel, new RssPostTask(this));
      addBookmarkCommand = new Command2(Strings.getInstance().addBookmarkLabel, new TextPromptTask(this));
      clearBookmarksCommand = new Command2(Strings.getInstance().confirmTaskLabel, new ConfirmTask(this));
      shareCommand = new Command2(Strings.getInstance().shareLabel, new ShareAction(this));
      menuCommand = new Command2(Strings.getInstance().menuLabel, new MenuAction(this));
      menuCommand.enabled = false;
      optionsCommand = new Command2(Strings.getInstance().optionsLabel, new OptionsAction(this));
      optionsCommand.enabled = false;
      moreCommand = new Command2(Strings.getInstance().refreshAllLabel, new RefreshAction(this));
      moreCommand.enabled = false;
   }

   /**
    * trả về vị trí bookmark hiện tại
    * @return int vị trí bookmark hiện tại
    */
   private int getFocused() {
      // Returns the index of the first item whose isHighlighted() is true, or -1 when there is no
      // list, it is empty, none matches, or any call throws.
      try {
         if (itemList == null || itemList.messages == null || itemList.messages.size() == 0) {
            return -1;
         }
         for (int i = 0; i < itemList.messages.size(); i++) {
            if (((ChatTextItem) itemList.messages.get(i)).isHighlighted()) {
               return i;
            }
         }
      } catch (Exception e) {
      }
      return -1;
   }

   /**
    * Mở lên 1 menu hiển thị các option
    * @param x int tọa độ x của menu gọi
    * @param y int tọa độ y của menu gọi
    */
   protected void openMenu(int x, int y) {
/* clear all the menuitems from the screen */
      menuItems = null;
      // Prev needs index above 0 and next needs index below the last entry: with 3 entries and
      // index 1 both are added.
      if (!loading) {
         if (history.size() > 1 && index > 0) {
            addMenuItem(prevCommand);
         }
         if (history.size() > 1 && index < history.size() - 1) {
            addMenuItem(nextCommand);
         }
      }
      addMenuItem(homeCommand);
      addMenuItem(menuCommand);
      // Title-dependent entries appear only after loading, with a real title; the bookmark list
      // gets share and clear entries, any other title gets options and add-bookmark.
      if (!loading && Settings.titleText != null && !Settings.titleText.equals("null")) {

         if (!Settings.titleText.equals("bookmark")) {
            addMenuItem(optionsCommand);
            addMenuItem(addBookmarkCommand);
         } else {
            int i = getFocused();
            try {
               // Share appears only for rows strictly inside the list, the same bounds
               // AddBookmarkAction checks.
               if (i > 0 && i < itemList.messages.size() - 1) {
                  addMenuItem(shareCommand);
               }
            } catch (Exception ignored) {
            }
            addMenuItem(clearBookmarksCommand);
         }
      }
      // More and close are added in every state, after all other entries.
      addMenuItem(moreCommand);
      addMenuItem(closeCommand);
      super.openMenu(x, y);
   }

   /**
    * clear danh sách
    */
   private void clearList() {
      // The header is disposed only on the first call after buildHeader; loading is cleared here
      // so the list mode takes over.
      if (loading) {
         navMode = 4;
         widgets = null;
         if (headerItem != null) {
            headerItem.dispose();
            headerItem = null;
         }
         if (headerField != null) {
            headerField.dispose();
            headerField = null;
         }
         loading = false;
         System.gc();
      }
      try {
         if (useDirection) {
            // A new navigation from the middle of history drops forward entries: with 4 entries
            // and index 1, entries are removed until only 2 remain.
            if (history.size() > 1 && index < history.size() - 1 && index >= 0) {
               while (index < history.size() - 1 && history.size() > 0) {
                  history.removeAt(history.size() - 1);
               }
            }
         }
      } catch (Exception ignored) {
      }
      try {
         if (useDirection) {
            // The new entry is appended after the current one, so it lands at index + 1.
            history.add(new ListItem(this, Settings.titleText, 0, 0));
         }
      } catch (Exception ignored) {
      }

      try {
         // Stores the focus and offset of the list still on screen into the entry being left,
         // before index changes; skipped while index is -1.
         if (index >= 0 && index < history.size()) {
            ListItem item = (ListItem) history.get(index);
            item.level = getFocused();
            item.score = getCursorOffset();
         }
      } catch (Exception ignored) {
      }
      try {
         // A history move adds pendingDirection; a new navigation steps onto the entry just
         // appended. Example: 4 entries, index 1, new page → 3 entries, index 2.
         if (!useDirection) {
            index += pendingDirection;
         } else {
            index++;
         }
      } catch (Exception ignored) {
      }
      try {
         // On a history move the target entry's saved title, focus and offset are loaded for
         // restoreFocus.
         if (!useDirection) {
            ListItem item = (ListItem) history.get(index);
            restoreTitle = item.text;
            restoreIndex = item.level;
            restoreOffset = item.score;
         }
      } catch (Exception ignored) {
      }
      // Both flags go back to their defaults, so the next list appends unless an action sets them
      // again.
      pendingDirection = 0;
      useDirection = true;
   }

   /**
    * trả về offset 
    * @return int offset
    */
   private int getCursorOffset() {
      // Returns the list's target scroll offset, or 0 without a list or on error.
      try {
         if (itemList == null) {
            return 0;
         }
         return itemList.targetOffset;
      } catch (Exception e) {
      }

      return 0;
   }

   /**
    * Must start with clearList so the outgoing list's position is saved. captions is read in
    * parallel with items and must be at least as long; a non-null caption marks its row
    * highlighted and stores the text AddBookmarkAction later adds as a bookmark.
    */
   public void showMenu(String title, String[] items,
           String[] captions, int size) {
/* Cleanup the list before we navigate to the new list */
      clearList();

/* Create the list with the given title */
      currentTitle = title;
      itemList = new ChatView(currentTitle);
      itemList.adjust = TextLayout.mainFont.getHeight() + 6;
      itemList.autoScroll = true;
      itemList.maxHeight = Integer.MAX_VALUE;
      itemList.setFocused(true);
/* Add the list to the screen */
      widgets = null;
      addWidget(itemList);
      int style = 0;
/* add the list */
      if (items != null && items.length > 0) {
         for (int i = 0; i < items.length; i++) {
            // Rows alternate styles: even indices get 10 and odd get 12.
            style = i % 2 == 0 ? 10 : 12;
            ChatTextItem temp;
            
            // Sizes 0 to 2 number the rows; numbers 1 to 9 get two leading spaces, so "  9. " and
            // "10. " line up.
            if (size == 0 || size == 1 || size == 2) {
               // pad single-digit numbers
               if (i < 9) {
                  temp = itemList.addMessage("  " + String.valueOf(i + 1) + ". " + items[i], style, "", -1);
               } else {
                  temp = itemList.addMessage(String.valueOf(i + 1) + ". " + items[i], style, "", -1);
               }
            } else {
               // Other sizes show rows without numbers, with one leading space.
               temp = itemList.addMessage(" " + items[i], style, "", -1);
            }
            if (captions[i] != null) {
               temp.highlighted = true;
               temp.caption = captions[i];
            }                        
         }
      }
//Add templates when there is any templates
      appendTemplate(itemList);
      itemList.reset();
      // A position saved for this title is applied after the list, including any banner row, is
      // filled.
      restoreFocus();
   }

   /**
    * clearList runs before the empty check, so an empty or null array still moves the history
    * cursor while the previous widgets stay.
    */
   public void showMessages(Message2[] objects) {

/* Cleanup the list before we navigate to the new list */
      clearList();
/* Show messages */
      if (objects == null || objects.length == 0) {
         return;
      }
/* The first message holds the title */
      currentTitle = objects[0].getMessageText();
      itemList = new ChatView(currentTitle);
      itemList.adjust = TextLayout.mainFont.getHeight() + 6;
      itemList.autoScroll = true;
      itemList.maxHeight = Integer.MAX_VALUE;
      itemList.setFocused(true);
/* Add the list to the screen */
      widgets = null;
      addWidget(itemList);
/* Add the remaining messages */
      for (int i = 1; i < objects.length; i++) {
         // Messages after the first use style 11; recipients, when present, become sub-items.
         final ChatTextItem item = itemList.addMessage(objects[i].getMessageText(), 11, "", -1);
         if (objects[i].getRecipients() != null && objects[i].getRecipients().length > 0) {
            item.setSubItems(objects[i].getRecipients());
         }
      }
/* Add templates when there is any templates */
      appendTemplate(itemList);
      itemList.reset();
/* Restore the saved focus */
      restoreFocus();
   }

   private void restoreFocus() {
      try {
         // only restore when the saved position belongs to the current title
         if (restoreIndex <= 0 || (Settings.titleText != null || restoreTitle != null) && !Settings.titleText.equals(restoreTitle)) {
            return;
         }
         // The saved index must fit the new list; focus moves from the current selection to it and
         // the scroll offset is set.
         if (itemList.messages != null && itemList.messages.size() > restoreIndex) {
            ((ChatTextItem) itemList.messages.get(itemList.selectedIndex)).setFocused(false);
            itemList.selectedIndex = restoreIndex;
            ((ChatTextItem) itemList.messages.get(itemList.selectedIndex)).setFocused(true);
            itemList.targetOffset = restoreOffset;
            System.out.println("Move focus to " + restoreIndex + " and offset is " + restoreOffset);
         }
         // After a restore, and on any exception, the saved position is cleared so it applies
         // once.
         restoreTitle = null;
         restoreIndex = 0;
         restoreOffset = 0;
      } catch (Exception ex) {
         restoreTitle = null;
         restoreIndex = 0;
         restoreOffset = 0;
      }
   }

   /**
    * Appends the next shared banner as a style 8 row when any banners exist; its row keeps the
    * banner as style only if it has attachments.
    */
   private static void appendTemplate(ChatView chat) {
      try {
         if (Ui.bannerCount <= 0) {
            return;
         }
         chat.addMessage(Ui.banners[Ui.bannerIndex].getText(), 8, "", -1);
         if (Ui.banners[Ui.bannerIndex].getAttachments() != null && Ui.banners[Ui.bannerIndex].getAttachments().length > 0) {
            ((ChatTextItem) chat.messages.get(chat.messages.size() - 1)).style = Ui.banners[Ui.bannerIndex];
         } else {
            ((ChatTextItem) chat.messages.get(chat.messages.size() - 1)).style = null;
         }
         // Banners rotate round robin: with 3 banners, index 2 wraps to 0.
         Ui.bannerIndex = (Ui.bannerIndex + 1) % Ui.bannerCount;
      } catch (Exception ex) {
      }
   }

   /**
    * Shows an intro text panel and a centred button that runs the home command's listener, stacked
    * by placeItem, with navMode 0 and loading set.
    */
   public void buildHeader() {
      loading = true;
      widgets = null;
      headerItem = new TextBoxPanel(Strings.getInstance().headerTitle, Strings.getInstance().headerText,
              width - 2);
      headerItem.posX = 1;
      placeItem(headerItem);
      int buttonWidth = TextLayout.mainFont.stringWidth(Strings.getInstance().buttonLabel) + 10;

      // The button is at least two thirds of the width: at width 240 it is 160 wide and placed at
      // x 40.
      if (buttonWidth < (2 * width / 3)) {
         buttonWidth = 2 * width / 3;
      }
      headerField = new ButtonItem(Strings.getInstance().sendLabel, homeCommand.listener,
              (width - buttonWidth) / 2, 0, buttonWidth, TextLayout.mainFont.getHeight() + 6);
      headerField.fixedWidth = 76;
      placeItem(headerField);
      headerField.setFocused(true);
      navMode = 0;
   }

   /**
    * Stacks widgets vertically: the first at y + 10, each later one 5 pixels below the bottom of
    * the last widget.
    */
   private void placeItem(Item2 item) {
      if (widgets == null || widgets.length == 0) {
         item.posY = y + 10;
      } else {
         item.posY = widgets[widgets.length - 1].posY + widgets[widgets.length - 1].height + 5;
      }
      addWidget(item);
   }

   /**
    * Clears the body to white and draws the shared background only while the header is shown.
    */
   protected void paintBody(Graphics g) {
      g.setColor(0xffffff);
      g.fillRect(0, 0, width, height);
      if (loading) {
         Ui.drawBackground(g, 0);
      }
   }

   /**
    * Key 0 opens the inbox, star and pound step back and forward with the same bounds as the menu,
    * and every key is then passed to the superclass.
    */
   public void keyPressed(int keyCode) {
//Home key navigation
      if (keyCode == Canvas.KEY_NUM0) {
         homeCommand.listener.run();
      } else if (keyCode == Canvas.KEY_STAR) { //Previous button navigation for the keypad
         if (history.size() > 1 && index > 0) {
            prevCommand.listener.run();
         }
      } else if (keyCode == Canvas.KEY_POUND) //Next button navigation for the keypad
         if (history.size() > 1 && index < history.size() - 1) {
            nextCommand.listener.run();
         }
      super.keyPressed(keyCode);
   }

   protected void onTick() {
      super.onTick();
   }

   // Accessors used by the action classes.
   static int getBookmarkIndex(MessageListScreen screen) {
      // Yields -1 when nothing is highlighted, which AddBookmarkAction rejects.
      return screen.getFocused();
   }

   static ChatView getList(MessageListScreen screen) {
      // Null until the first list is built.
      return screen.itemList;
   }

   static boolean isLoading(MessageListScreen screen) {
      return screen.loading;
   }

   static Command2 getRssShareCommand(MessageListScreen screen) {
      return screen.rssShareCommand;
   }

   static Command2 getPostCommand(MessageListScreen screen) {
      return screen.postCommand;
   }

   static Command2 getRssUrlCommand(MessageListScreen screen) {
      return screen.rssUrlCommand;
   }

   static Command2 getClearBookmarksCommand(MessageListScreen screen) {
      return screen.clearBookmarksCommand;
   }
}
