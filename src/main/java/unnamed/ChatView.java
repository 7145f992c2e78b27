/*
 * Keeps a conversation as a vertical stack of ChatTextItem rows, stacks them top to bottom, drops
 * the oldest once the summed line count passes maxHeight, and paints only the rows that overlap
 * the view. addMessage picks a color and font from the kind, builds one row (two when a new kind-2
 * sender needs a header) and passes each to addItem, which positions it, prunes, advances the
 * selection and scrolls. Scrolling has two stages: scrollBy clamps targetOffset, and tick eases
 * scrollOffset halfway toward it on each call. Key, pointer and dialog handling all act on the row
 * at selectedIndex.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;

/**
 * A scrolling chat view component that lists the messages of a conversation.
 */

public final class ChatView extends Item2 {
	
	/** Once the summed line count of the messages exceeds this value, the oldest messages are dropped. */
	public int maxHeight = 100;
	
	/** Sets the amount of padding. */
	public static int padding;
	
	/** List of messages contained in the view. */
	public ObjectList messages = new ObjectList();
	
	/** The contact whose history this view represents. */
	public UserRecord contact;
	
	/** The number of px the content has been scrolled vertically. */
	private int scrollOffset;
	
	/** The number of px the content is being scrolled vertically. */
	public int targetOffset;
	
	/** The line count total of the content. */
	private int contentHeight;
	
	/** Scrolling lower than this value isn't allowed, so the view doesn't scroll too low. */
	private int minScroll;
	
	/** The position of the scroll thumb. */
	private int thumbY;
	
	/** Used to keep track of the currently selected message - all actions occur to the selected
	 * message.
	 */
	public int selectedIndex;
	
	/** Set while the content is dragged, so that the following release doesn't select a message. */
	private boolean dragging;
	
	/** Used to flash the name of the contact you're chatting with at the start of a chat. */
	private int flashTimer = GameScreen.layoutGap;
	
	public short mode;
	
	/** Receives the latest message of kind 1. */
	public KeyHandler menuHolder;
	
	public boolean flagged;
	
	public String title;
	
	public boolean enabled2;
	
	public boolean changed;
	
	/** Count of the messages of kind 0 or 1. */
	private int messageCount;
	
	/** When set, a notice is added once more than 10s have passed since this time. */
	public long idleSince;
	private static final int idleDelay = 10000;

	/**
	 * Milliseconds given to setTime, from which timeLabel is built.
	 */
	public long time;
	/**
	 * Stays null until setTime runs; afterwards it has the form HH:mm - dd/MM/yyyy.
	 */
	private String timeLabel;
	
	/**
	 * True only for the archive constructor; it blocks the paste command, handing focus to the
	 * input and focusing the history on tap.
	 */
	private boolean readOnly;
	
	/** Set for page views (MessageListScreen), which show long lists rather than a conversation. */
	public boolean autoScroll;
	
	/** Creates a new chat view for communicating with the specified contact. */
	public ChatView(UserRecord contact2, boolean archive) {
		TextLayout.mainFont.getHeight();
		readOnly = false;
		timeLabel = null;
		time = 0l;
		contact = contact2;
		active = false;
		posX = 0; posY = 0; width = Ui.screenWidth;
		// Leaves room for the title bar on top.
		height = Ui.screenHeight - TextLayout.mainFont.getHeight() - 5 - Screen.barHeight;
		// With banners, the start notice is followed by a kind-8 banner row whose style is set
		// only when that banner has attachments, so openSelected lists them.
		if (Ui.bannerCount > 0){
			addMessage(Strings.getInstance().chatStarted + " @" + contact2.getDisplayName(), 9, "", -1);
			addMessage(Ui.banners[Ui.bannerIndex].getText(), 8, "", -1);
			if (Ui.banners[Ui.bannerIndex].getAttachments() != null && Ui.banners[Ui.bannerIndex].getAttachments().length > 0){
				((ChatTextItem)messages.get(messages.size() - 1)).style = Ui.banners[Ui.bannerIndex];
			} else {
				((ChatTextItem)messages.get(messages.size() - 1)).style = null;
			}
			// Round robin over the banners: with 3 banners, successive views use index 0, 1, 2, 0.
			Ui.bannerIndex = (Ui.bannerIndex + 1) % Ui.bannerCount;
		} else {
			addMessage(Strings.getInstance().chatStarted + " @" + contact2.getDisplayName(), 9, "", -1);
		}
		messageCount = 0;
	}
	
	/**
	 * Read-only archive view: no contact, and it is taller than the chat view because no title row
	 * is subtracted; a null name adds no header row.
	 */
	public ChatView(String archiveUserName){
		TextLayout.mainFont.getHeight();
		readOnly = true;
		timeLabel = null;
		time = 0l;
		contact = null;
		active = false;
		posX = 0; posY = 0; width = Ui.screenWidth;
		height = Ui.screenHeight - Screen.barHeight+2;
		if(archiveUserName!=null){
			addMessage(archiveUserName, 9, "", -1);
		}
		messageCount = 0;
	}
	
	private void addItem(ChatTextItem item){
		if (item.kind == 1 || item.kind == 0)
		messageCount++;
		
		// The first row starts at y 4; every later row starts at the previous row's posY plus its
		// height.
		int posY = 4;		
		if (messages != null && messages.size() > 0){
			posY = ((Item2)messages.get(messages.size() - 1)).posY +
				(((Item2)messages.get(messages.size() - 1)).height);
		} else {
			// The first row takes focus, which matches selectedIndex starting at 0.
			item.setFocused(true);
		}
		
		// Kind 11 rows get one main-font line of extra space above them.
		if (item.kind == 11) {
			posY += TextLayout.mainFont.getHeight();
		}
		
		item.posY = posY;
		messages.add(item);
		// contentHeight sums line counts, while posY and height are in pixels.
		contentHeight += item.lineCount;
		
		/* Prune the oldest items once the content exceeds maxHeight; the new item stays, however long. */
		boolean updated = false;
		// Example: maxHeight 100, contentHeight 98, and a new 5-line row gives 103; removing a
		// 4-line oldest row gives 99, and the loop stops. Because size must stay above 1, the new
		// row is never removed.
		while (contentHeight > maxHeight && messages.size() > 1) {
			try {
				contentHeight -= ((ChatTextItem)messages.get(0)).lineCount;
				if (contentHeight < 0) contentHeight = 0;
				// The rows above shift up by the removed height, so the offset and minScroll move
				// by the same amount; decrementing selectedIndex keeps it on the same row.
				scrollBy(((ChatTextItem)messages.get(0)).height);
				minScroll += ((ChatTextItem)messages.get(0)).height;
				if (selectedIndex > 0) selectedIndex --;
				
				messages.removeAt(0);
				updated = true;
			} catch (Throwable t) {
				// On any failure the list is emptied and contentHeight set to 0, which ends the
				// loop.
				contentHeight = 0;
				messages = new ObjectList();
				targetOffset = 0;
			}
		}
		
		// Re-align all y-positions from the top.
		if (updated){
			// After pruning, the rows are restacked starting at GameScreen.layoutGap rather than
			// 4.
			if (messages.size() > 0){
				((Item2)messages.get(0)).posY = GameScreen.layoutGap;
				for (int i = 1; i < messages.size(); i++){
					((Item2)messages.get(i)).posY = ((Item2)messages.get(i - 1)).posY +
						(((Item2)messages.get(i - 1)).height);
				}
			}
		}
		
		// Moves the focus one row down, so a selection on the previous last row lands on the new
		// row.
		if (messages.size() > 1){
			((ChatTextItem)messages.get(selectedIndex)).setFocused(false);
			selectedIndex ++;
			((ChatTextItem)messages.get(selectedIndex)).setFocused(true);
		}
		// Runs when the new row's bottom falls below the view's lower edge minus padding.
		if (item.posY + item.height + targetOffset > 
			this.posY +  height - ChatView.padding){
			if (!isAtEnd()){
				// When the selection is not on the last row, the content scrolls up by the last
				// row's height.
				scrollBy(-((ChatTextItem)messages.get(messages.size() - 1)).height);
			} else {
				// Example: view posY 0, height 200, padding 4, row posY 220, height 20,
				// targetOffset 0 gives 176 - 220 - 5 = -49; scrollBy's bottom clamp then sets it
				// to 192 - 240 = -48.
				scrollBy(((this.posY + height - ChatView.padding - item.posY - item.height)
						- targetOffset) - 5);
			}
		}
	}
	
	/**
	 * Returns the row holding the caption, never the sender header. The color stays -1 for kinds
	 * without a case; -2 and -3 are passed on to ChatTextItem as they are.
	 */
	public final ChatTextItem addMessage(String caption, int kind, String sender, int arrivalTime){
		Font2 font = TextLayout.mainFont;
		
		int color = -1;
		if (kind == 0){
			color = Ui.colors[70];
		}
		if (kind == 3){
			color = 0x92fd92;
		} else if (kind == 5 || kind == 6){
			color = 0x92fd92;
		} else if (kind == 7){
			color = 0x999999;
		} else if (kind == 8){
			color = 0x92fd92;
		} else if (kind == 9){
			color = Ui.colors[20];
		} else if (kind == 10){
			color = -2;
		} else if (kind == 12){
			color = -3;
		}
		// Only kind 9 notices use the small font.
		if (kind == 9) {
			font = TextLayout.smallFont;
		}
		
		ChatTextItem item;
		int width = Ui.chatScreen != null ? Ui.chatScreen.contentWidth : Ui.screenWidth; // no chat window: a closed chat took it
		// Only kind-2 rows wrap to the chat screen's content width; the other kinds wrap to the
		// full screen width.
		if (kind == 2) {
			// Show the sender above the first of his consecutive messages
			if (!sender.equals(lastSender)) { // strings compare by value
				lastSender = sender;
				
				Font2 headerFont = TextLayout.largeFont;
				ChatTextItem header = new ChatTextItem(Emoticons.encodeSmileys("@" + sender), 0, color, headerFont, width - 3, this, kind, arrivalTime);
				header.posX = 3;
				addItem(header);
			}
			Font2 f = TextLayout.mainFont;
			item = new ChatTextItem(Emoticons.encodeSmileys(caption), 0, color, f, width - 3, this, kind, arrivalTime);
			item.posX = 3;
			addItem(item);
		} else {
			item = new ChatTextItem(Emoticons.encodeSmileys(caption), 0, color, font, Ui.screenWidth - 3, this, kind, arrivalTime);
			item.posX = 3;
		
			addItem(item);
		}
		// Media is extracted from the raw caption rather than the smiley-encoded text; an
		// exception leaves the row without sub-items.
		try {
			item.setSubItems(Codec.extractMedia(caption, null, true));
		} catch (Exception e){}
		// A kind-1 row becomes the selected item of menuHolder's controller.
		if (kind == 1 && menuHolder != null){
			menuHolder.getController().selectedItem = item;
		}
		if (Ui.chatScreen != null)
		Ui.chatScreen.refresh();
		return item;
	}

	public final void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(posX, posY, width, height);
		
		// The title bar height is the main font height plus 6, minus adjust.
		Ui.paintTitleBar(g, TextLayout.mainFont.getHeight() + 6 - adjust);

		g.setClip(posX, posY, width, height - (1*2));
		
		// Paints at the eased scrollOffset, not at targetOffset.
		int drawPosY = scrollOffset;
		// Only the items that are at least partly visible get painted.
		for (int i = 0; i < messages.size(); i++){
			ChatTextItem item = (ChatTextItem)messages.get(i);
			// A row is painted when its top is inside the view, when its bottom is inside, or when
			// it spans the whole view.
			if (item.posY + drawPosY >= posY && item.posY + drawPosY <= posY + height || 
				item.posY + drawPosY + item.height >= posY && item.posY + drawPosY + item.height <= posY + height ||
				item.posY + drawPosY <= posY && item.posY + drawPosY + item.height >= posY + height){
				item.paintAt(g, drawPosY);
			}
		}

		// The thumb is offset by flashTimer, so it slides up while the name flash counts down.
		Ui.drawFrame(g, 0xff0000, posX + width - 8, thumbY + flashTimer - (1*2), 5, 5, 1);

		// The contact banner shows only while flashTimer is above 4, once the view has scrolled
		// more than one line, and never in archives, where contact is null. Its panel shrinks and
		// the name moves down as the timer falls.
		if (targetOffset < -TextLayout.mainFont.getHeight() && flashTimer > 4 && contact != null){
			Ui.drawPanel(g, 1*2, 1*2, width - (2*2), flashTimer - (2*2), 40, 60);
			TextLayout.smallFont.setColor(0xffffff);
			TextLayout.smallFont.drawString(g, contact.getDisplayName(), posX + (width / 2), 
				1*2 + GameScreen.layoutGap - flashTimer, 1);
		}
		
		// Restores the full-screen clip so the frames can cover the view's edges.
		g.setClip(0, 0, Ui.screenWidth, Ui.screenHeight);
		Ui.drawFrame(g, Ui.colors[20], posX + 1, posY + 1, width - (1*2), height - (1*2), 1);
		Ui.drawFrame(g, 0xffffff, posX, posY, width, height, 2);
	}

	/**
	 * Subtracted from the title bar height in paint.
	 */
	public int adjust;
	private String lastSender = "";

	public final String getType() {
		return "chatContent";
	}

	public final void tick() {

		if (scrollOffset != targetOffset) {
			// A gap larger than 1 is halved with integer division, so the eased value never
			// overshoots. Example: from 0 toward -40 it goes -20, -30, -35, -37, -38, -39, then
			// snaps to -40.
			if (targetOffset - scrollOffset < -1 ||
				targetOffset - scrollOffset > 1){
				scrollOffset += (targetOffset - scrollOffset) / 2;
			} else {
				scrollOffset = targetOffset;
				
			}
			// The thumb position is scrollOffset / minScroll of the track; both values are zero or
			// negative, which gives a positive thumbY, and the zero check avoids a division by
			// zero.
			if (minScroll == 0) thumbY = 0;
			else {
				thumbY = scrollOffset * (height - GameScreen.layoutGap - (2*2)) / minScroll ;
			}
			screen.refresh();
		}
		
		((ChatTextItem)messages.get(selectedIndex)).tick();
		
		// Count down the flash of the contact name.
		if (flashTimer > 4){
			flashTimer--;
			// When the flash reaches 4, a full repaint removes the banner.
			if (flashTimer == 4) {
				Ui.repaintAll();
			}
		}
		
		// Add a notice once idleSince lies more than 10s back.
		if (idleSince != 0 && (System.currentTimeMillis() - idleSince > idleDelay) && contact != null) {
			// Cleared first, so each setting of idleSince adds at most one kind-7 notice.
			idleSince = 0;
			addMessage(contact.getDisplayName() + " " + Strings.getInstance().idleNotice, 7, "", -1);
		}
	}

	/**
	 * Adds the delta, then keeps targetOffset at or below 0 (no scrolling above the top) and not
	 * lower than where the last row's bottom meets the view height minus 2*padding. minScroll
	 * records the lowest offset reached.
	 */
	private void scrollBy(int targetOffset2) {
		targetOffset += targetOffset2;
		
		if (targetOffset > 0) targetOffset = 0;
		else if (messages != null && messages.size() > 0){
			ChatTextItem last = (ChatTextItem)messages.get(messages.size() - 1);
			if (last.posY + targetOffset + last.height < posY + height - (ChatView.padding*2)){
				targetOffset = (height - (ChatView.padding*2)) - last.posY - last.height;
			}
		}
		// Needed because the bottom clamp turns positive when the content is shorter than the
		// view. Example: last bottom 100, height 200, padding 0 gives 100, which is reset to 0.
		if (targetOffset > 0) {
			targetOffset = 0;
		}
		
		if (targetOffset < minScroll) minScroll = targetOffset;
	}
	
	private void openSelected() {
		ChatTextItem item = (ChatTextItem)messages.get(selectedIndex);
		// A highlighted row with a caption opens the caption as a link; any other row opens a
		// dialog of commands placed at the row's on-screen center.
		if (!item.highlighted || item.caption == null){
			// Clears the commands left from the previous dialog before adding new ones.
			screen.dialogItems = null;
			
			if (item.getMeta() != null && item.getMeta().mediaType != 0){
				String command = Strings.getInstance().viewMedia;
				// Media type 3 plays video, 2 plays audio, and any other non-zero type views
				// media.
				if (item.getMeta().mediaType == 3){
					command = Strings.getInstance().playVideo;
				} else if (item.getMeta().mediaType == 2){
					command = Strings.getInstance().playAudio;
				}
				Command2 c = new Command2(command, 
					new PlaylistRefresh(this, item));
				screen.addDialogItem(c);
			}
			
			MediaItem[] items = item.getSubItems();
			if (items != null && items.length > 0){
				for (int i = 0; i < items.length; i++){
					Command2 c = new Command2(items[i].getLabel(), 
						new OpenItemAction(this, items, i));
					screen.addDialogItem(c);
				}
			}
			
			if (item.style != null){
				MediaItem[] icons = item.style.getAttachments();
				for (int i = 0; i < icons.length; i++){
					Command2 c = new Command2(icons[i].getLabel(), 
						new OpenAttachmentAction(this, icons, i));
					screen.addDialogItem(c);
				}
			}
			
			Command2 c = new Command2(Strings.getInstance().quote, 
				new QuoteAction(this, item));
			screen.addDialogItem(c);
			
			if (Ui.clipboard != null && Ui.clipboard.length() > 0 &&
				Ui.chatScreen != null && !readOnly){
				screen.addDialogItem(Ui.chatScreen.pasteCommand);
			}
			screen.openDialog((item.posX + item.width/2), 
				item.posY + scrollOffset + item.height/2);
		} else {
			Ui.hideMenus();
			Client.getInstance().openLink(item.caption);
		}
	}
	
	/**
	 * Codes -5, -1 and -2 open the selected row, scroll up and scroll down; any other code is
	 * ignored.
	 */
	public final void keyPressed(int keyCode) {
		if(keyCode == -5) {
			openSelected();
		} else if (keyCode == -1){
			int oldTargetOffset = targetOffset;
			scrollBy(TextLayout.mainFont.getHeight());
			// When the scroll did not move (already at the top), the selection steps up only if
			// the previous row shows at least one line below the top edge.
			if (targetOffset == oldTargetOffset){
				if (selectedIndex > 0 &&
					((ChatTextItem)messages.get(selectedIndex - 1)).posY
					+ ((ChatTextItem)messages.get(selectedIndex - 1)).height
					- TextLayout.mainFont.getHeight() + scrollOffset > posY){
					((ChatTextItem)messages.get(selectedIndex)).setFocused(false);
					selectedIndex--;
					((ChatTextItem)messages.get(selectedIndex)).setFocused(true);
				}
			} else {
				ChatTextItem target = (ChatTextItem)messages.get(selectedIndex);
				// After a scroll, the selection follows only when the selected row no longer
				// covers the view's middle line and the previous row is at least one line into
				// view.
				if ((target.posY + scrollOffset > posY + height/2 ||
					target.posY + scrollOffset + target.height <= posY + height/2) &&
					selectedIndex > 0 &&
					((ChatTextItem)messages.get(selectedIndex - 1)).posY
					+ ((ChatTextItem)messages.get(selectedIndex - 1)).height
					- TextLayout.mainFont.getHeight() + scrollOffset >= posY){
					((ChatTextItem)messages.get(selectedIndex)).setFocused(false);
					selectedIndex--;
					((ChatTextItem)messages.get(selectedIndex)).setFocused(true);
				}
			}
			screen.refresh();
		} else if (keyCode == -2) {
			// Down on the last row, with scrolling settled at the lowest offset reached, hands
			// focus to the input box unless the view is read-only.
			if (isFocused() && 
				isAtEnd() && scrollOffset == targetOffset && scrollOffset <= minScroll &&
				!readOnly){
				Ui.chatScreen.focusInput();
			}
			int oldTargetOffset = targetOffset;
			scrollBy(-TextLayout.mainFont.getHeight());
			if (targetOffset == oldTargetOffset){
				// At the bottom limit the selection steps down only if the next row's first line
				// is inside the view.
				if (selectedIndex < messages.size() - 1 &&
					((ChatTextItem)messages.get(selectedIndex + 1)).posY
					+ TextLayout.mainFont.getHeight() + scrollOffset < posY + height){
					((ChatTextItem)messages.get(selectedIndex)).setFocused(false);
					selectedIndex++;
					((ChatTextItem)messages.get(selectedIndex)).setFocused(true);
				}
			} else {
				ChatTextItem target = (ChatTextItem)messages.get(selectedIndex);
				// The downward counterpart of the upward rule: the selection moves only after the
				// selected row leaves the middle line and the next row's first line is in view.
				if ((target.posY + scrollOffset > posY + height/2 ||
					target.posY + scrollOffset + target.height <= posY + height/2) &&
					selectedIndex < messages.size() - 1 &&
					((ChatTextItem)messages.get(selectedIndex + 1)).posY
					+ TextLayout.mainFont.getHeight() + scrollOffset <= posY + height){
					((ChatTextItem)messages.get(selectedIndex)).setFocused(false);
					selectedIndex++;
					((ChatTextItem)messages.get(selectedIndex)).setFocused(true);
				}
			}
			screen.refresh();
		}
	}

	public final void pointerPressed(int x, int y) {
		// A press clears dragging; a drag through keyReleased sets it, so the release that follows
		// selects nothing.
		dragging = false;
	}

	public final void pointerReleased(int x, int y) {
		if (dragging) return;
		// Taps outside the view are ignored.
		if (x < posX || x > posX + width || y < posY || y > posY + height) return;
		if (!isFocused() && !readOnly){
			Ui.chatScreen.focusHistory();
		} 
		// Hit tests use scrollOffset; the first tap on a row selects it, and a second tap on the
		// selected row opens it.
		for (int i = 0; i < messages.size(); i++){
			Item2 item = (ChatTextItem)messages.get(i);
			if (y >= item.posY + scrollOffset &&
				y < item.posY + scrollOffset + item.height){
				if (selectedIndex != i){
					((ChatTextItem)messages.get(selectedIndex)).setFocused(false);
					selectedIndex = i;
					((ChatTextItem)messages.get(selectedIndex)).setFocused(true);
					screen.refresh();
				} else {
					// Open
					openSelected();
				}
			}
		}
	}
	
	public final void keyReleased(int distance){
		dragging = true;
		scrollBy(distance);
	}
	
	public final void reset(){
		// Returns to the top with selectedIndex 0 but leaves row 0 unfocused.
		targetOffset = 0;
		if (messages.get(selectedIndex) != null) {
			((ChatTextItem)messages.get(selectedIndex)).setFocused(false);
		}
		selectedIndex = 0;
	}
	
	public final void scrollToEnd(){
		for (int i = 0; i < messages.size(); i++){
			((ChatTextItem)messages.get(i)).setFocused(false);
		}
		selectedIndex = messages.size() - 1;
		if (selectedIndex < 0) selectedIndex = 0;
		((ChatTextItem)messages.get(selectedIndex)).setFocused(true);
		// Goes to minScroll, the lowest offset scrollBy has recorded.
		targetOffset = minScroll;
	}
	
	public final void resetTimer(){
		// Restarts the contact-name flash from its initial height.
		this.flashTimer = GameScreen.layoutGap;
	}
	
	private boolean isAtEnd(){
		// An empty list counts as being at the end.
		return (messages == null || messages.size() == 0) ? true : 
				(this.selectedIndex == messages.size() - 1) ? true : false;
	}
	
	public final void setFocused(boolean f){
		super.setFocused(f);
		if (f && messages != null && messages.size() > 0){
			// Reapplies focus to every row that already reports being focused, so the focused row
			// is refreshed along with the view.
			for (int i = 0; i < messages.size(); i++){
				if (((ChatTextItem)messages.get(i)).isFocused())
				((ChatTextItem)messages.get(i)).setFocused(true);
			}
		}
	}
	
	public final void setTime(long time) {
		this.time = time;
		Date date = new Date(time);
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);

	    String hours = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
	    // Zero-pads each field, so hour 9 and minute 5 give 09:05; the Calendar uses the default
	    // time zone.
	    if (hours.length() == 1) hours = "0" + hours;

	    String minutes = String.valueOf(cal.get(Calendar.MINUTE));
	    if (minutes.length() == 1) minutes = "0" + minutes;

	    String day = String.valueOf(cal.get(Calendar.DATE));
	    if (day.length() == 1) day = "0" + day;

	    String month = String.valueOf(cal.get(Calendar.MONTH) + 1); // Because 0 == JAN
	    if (month.length() == 1) month = "0" + month;

	    String year = String.valueOf(cal.get(Calendar.YEAR));

	    
		timeLabel = hours + ":" + minutes + " - " + day + "/" + month + "/" + 
			year;
		
		// Refreshes the chat header only when this view's contact matches the chat screen's
		// current contact by both user id and provider.
		if (Ui.chatScreen != null && Ui.chatScreen.currentContact != null && contact != null &&
			contact.getUserId().equals(Ui.chatScreen.currentContact.getUserId()) && 
			contact.getProvider() == Ui.chatScreen.currentContact.getProvider()){
			Ui.chatScreen.refreshHeader();
		}
	}
	
	public final String getTimeLabel(){
		return timeLabel;		
	}
}
