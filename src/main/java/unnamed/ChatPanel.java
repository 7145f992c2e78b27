package unnamed;

/**
 * Screen of the open chats. Each ChatView in chats has a row in panel for the same contact, and
 * both are added and removed together.
 */
public final class ChatPanel extends Screen implements Ui.ContactPanel {

  public TreeView panel;
  private ObjectList chats = new ObjectList();

  protected int buttonSpacing;
  private int buttonsY;
  private Command2 closeChatButton;
  private Command2 clearChatsButton;
  private Command2 olaListButton;
  private Command2 mainListButton;
  private Command2 secondaryListButton;
  private Command2 itemButton = null;

  public final void onResize(int width, int height) {
    panel.width = width;
    // One pixel taller than the space above the bar.
    panel.height = height - Screen.barHeight + 1;
  }

  public ChatPanel() {
    // Stays -1 until the first openMenu. -1 is also what ShowItemListAction passes when it has
    // more than six items.
    buttonsY = -1;
    // Height of one menu button. For example, a 15 px font gives 20 px per button.
    buttonSpacing = TextLayout.mainFont.getHeight() + 5;
    navMode = 1;
    
    panel = new TreeView(0, 0, Ui.screenWidth, Ui.screenHeight);
    panel.setModel(new RootList());
    panel.setCaption(Strings.getInstance().chatsTitle);
    addWidget(panel);
    panel.setFocused(true);
    panel.setListener(new ChatSelectAction(this));
    
    closeChatButton = new Command2(Strings.getInstance().closeChatLabel, new CloseChatAction(this));
    clearChatsButton = new Command2(Strings.getInstance().clearChatsLabel, new ClearChatsAction(this));
    olaListButton = new Command2(Strings.getInstance().olaListLabel, new OpenOlaListAction(this));
    mainListButton = new Command2(Strings.getInstance().mainMenuLabel, new ShowMainListAction(this));
    mainListButton.enabled = false;
    secondaryListButton = new Command2(Strings.getInstance().secondaryMenuLabel, new ShowSecondaryListAction(this));
    secondaryListButton.enabled = false;
    // Null or empty primaryItems leaves itemButton null, and the menu then goes without it.
    if (Settings.primaryItems == null) {
      return;
    } else if (Settings.primaryItems.length == 1) {
      itemButton = new Command2(Settings.primaryItems[0].getName(), new OpenFirstTargetAction(this));
      return;
    } else if (Settings.primaryItems.length > 1) {
      // Labelled with the server host when one is set, else with the generic items label.
      itemButton = new Command2(Settings.serverHost == null ? Strings.getInstance().itemsMenuLabel : Settings.serverHost, new ShowItemListAction(this));
      itemButton.enabled = false;
      return;
    }
  }

  /**
   * With no open chats the menu offers the buddy list instead of close and clear. buttonsY is the
   * top of the stacked buttons above the bar. For example, 320 screen, 20 bar, 4 buttons of 20
   * gives 320 - 20 - 80 = 220.
   */
  protected final void openMenu(int x, int y) {
    clearMenuItems();
    int count = 0;
    try {
      if (((RootList) panel.getModel()).getRootFolder().getChildren() == null || ((RootList) panel.getModel()).getRootFolder().getChildren().length == 0) {
        if (itemButton != null) {
          addMenuItem(itemButton);
          count++;
        }
        addMenuItem(mainListButton);
        count++;
        addMenuItem(secondaryListButton);
        count++;
        addMenuItem(olaListButton);
        count++;
        buttonsY = Ui.screenHeight - Screen.barHeight - count * buttonSpacing;
      } else {
        if (itemButton != null) {
          addMenuItem(itemButton);
          count++;
        }
        addMenuItem(mainListButton);
        count++;
        addMenuItem(secondaryListButton);
        count++;
        addMenuItem(closeChatButton);
        count++;
        addMenuItem(clearChatsButton);
        count++;
        buttonsY = Ui.screenHeight - Screen.barHeight - count * buttonSpacing;
      }  
    } catch (Throwable t) {
      // Any failure reading the model falls back to the no-chats menu.
      if (itemButton != null) {
        addMenuItem(itemButton);
        count++;
      }
      addMenuItem(mainListButton);
      count++;
      addMenuItem(secondaryListButton);
      count++;
      addMenuItem(olaListButton);
      count++;
      buttonsY = Ui.screenHeight - Screen.barHeight - count * buttonSpacing;
    }
    super.openMenu(x, y);
  }

  private void clearNewMessageFlag() {
    // The global flag is cleared only when no row still shows unread.
    if (Ui.newMessageFlag > 0 && !panel.hasUnread())
      Ui.newMessageFlag = 0;
  }

  /**
   * Creates at most one ChatView per contact, as containsFile sees it. With select set, it brings
   * that chat to the front.
   */
  public final void openChat(MenuNode nodeClicked, boolean select) {
    if (nodeClicked == null) return;
    if (!(nodeClicked instanceof UserRecord)) return; // a group row: no conversation
    if (!((RootList) panel.getModel()).containsFile((UserRecord)nodeClicked)) {
      panel.addEntry(nodeClicked);
      // A failure to publish the names does not stop the chat from opening.
      try {
        panel.publishNames();
      } catch (Throwable t) {
      }
      UserRecord contact = (UserRecord) nodeClicked;
      ChatView tab = new ChatView(contact, true);
      // Stored history is replayed only when Settings.dirty is set and the provider is 0. Null
      // entries are skipped, and the type 7 notice follows the history only when a history was
      // loaded.
      if (Settings.dirty && contact.getProvider() == 0) {
        MessageEntry[] history = MessageStore.getInstance().loadEntries(tab.contact.id);
        int i;
        if (history != null) {
          for (i = 0; i < history.length; i++) {
            if (history[i] != null) {
              if (history[i].getSenderType() == 0) { // own message
                tab.addMessage(history[i].getText(), 0, "me", -1);
              } else {
                tab.addMessage(history[i].getText(), 1, history[i].getSender(), -1);
              }
            }
          }
          tab.addMessage(Strings.getInstance().noCache, 7, "", -1);
        }
      }
      chats.add(tab);
      // A session is opened only for provider 0.
      if (tab.contact.getProvider() == 0) {
        AppController.getInstance().openSession(tab.contact.id, tab.contact.getProvider());
      }
    }
    if (select) {
      Ui.openChatScreen();
      // Newest first, matched by name and provider rather than by the same record.
      for (int i = chats.size() - 1; i >= 0; i--) {
        ChatView t = (ChatView) chats.get(i);
        if (t.contact.getName().equals(nodeClicked.getName()) && t.contact.getProvider() == ((UserRecord) nodeClicked).getProvider()) { // as containsFile: another record of an open chat shows it
          Ui.chatScreen.setSession(t);
          Ui.navigator.navigate("chatWindow");
          return;
        }
      }
    }
  }

  /**
   * Same as openChat without selecting. The node must be a UserRecord, or the cast throws
   * ClassCastException.
   */
  public final void addChat(MenuNode nodeClicked, boolean b) {
    if (nodeClicked == null) return;
    if (!((RootList) panel.getModel()).containsFile((UserRecord)nodeClicked)) {
      panel.addEntry(nodeClicked);
      UserRecord contact = (UserRecord) nodeClicked;
      ChatView tab = new ChatView(contact, true);
      if (Settings.dirty && contact.getProvider() == 0) {
        MessageEntry[] history = MessageStore.getInstance().loadEntries(tab.contact.id);
        int i;
        if (history != null) {
          for (i = 0; i < history.length; i++) {
            if (history[i] != null) {
              if (history[i].getSenderType() == 0) { // own message
                tab.addMessage(history[i].getText(), 0, "me", -1);
              } else {
                tab.addMessage(history[i].getText(), 1, history[i].getSender(), -1);
              }
            }
          }
          tab.addMessage(Strings.getInstance().noCache, 7, "", -1);
        }
      }
      chats.add(tab);
      if (tab.contact.getProvider() == 0) {
        AppController.getInstance().openSession(tab.contact.id, tab.contact.getProvider());
      }
    }
  }

  public final void receiveMessage(Message2 message, short fromProtocol, int messageType) {
    // Looked up in the primary list for protocol 0 and in the secondary list for any other
    // protocol.
    UserRecord rn;
    if (fromProtocol == 0) {
      rn = (UserRecord) Ui.primaryContacts.getModel().findVisibleItem(message.getSenderId());
    } else {
      rn = (UserRecord) Ui.secondaryContacts.getModel().findVisibleItem(message.getSenderId());
    }
    // An unknown sender gets a placeholder record keyed by its id, with status -11.
    if (rn == null) {
      rn = new UserRecord();
      rn.setKey(message.getSenderId());
      rn.setName(message.getSenderId());
      rn.alias = message.getSenderId();
      rn.id = message.getSenderId();
      rn.setStatus(-11);
      rn.setProvider(fromProtocol);
      rn.refreshStatus();
    }
    openChat(rn, false);
    for (int i = chats.size() - 1; i >= 0; i--) {
      ChatView t = (ChatView) chats.get(i);
      if (t.contact.getProvider() == fromProtocol &&
          t.contact.getKey().equals(message.getSenderId())) {
        t.setTime(System.currentTimeMillis());
        ChatTextItem tt = t.addMessage(message.getMessageText(), 1, message.getSenderId(), messageType);
        // addMessage may return null, and recipients are attached only to a real item.
        if (tt != null) {
          tt.setSubItems(message.getRecipients());
        }
        if (Ui.chatScreen == null) {
          // The flag is raised and the model marked dirty only when the badge first turns -1.
          if (t.contact.badge != -1) {
            t.contact.badge = -1;
            Ui.newMessageFlag = 1;
            panel.getModel().markDirty();
          }
        } else {
          // Mark as unread unless this chat is the one currently shown
          if (!Ui.chatScreen.visible ||
              !t.contact.getKey().equals(Ui.chatScreen.currentContact.getKey()) ||
              t.contact.getProvider() != Ui.chatScreen.currentContact.getProvider()) {
            if (t.contact.badge != -1) {
              t.contact.badge = -1;
              Ui.newMessageFlag = 1;
              panel.getModel().markDirty();
            }
          }
        }
        return;
      }
    }
  }

  /**
   * Matched by conference id. With no matching chat the message is dropped. Unlike receiveMessage,
   * the badge and flag are set again even when already unread.
   */
  public final void receiveMessageByUid(String uid, long uin, String message) {
    for (int i = chats.size() - 1; i >= 0; i--) {
      ChatView t = (ChatView) chats.get(i);
      if (t.contact.confId == uin) {
        t.addMessage(message, 2, uid, -1);
          if (Ui.chatScreen == null ||
              !Ui.chatScreen.visible ||
              !t.contact.getKey().equals(Ui.chatScreen.currentContact.getKey()) ||
              t.contact.getProvider() != Ui.chatScreen.currentContact.getProvider()) {
              t.contact.badge = -1;
              Ui.newMessageFlag = 1;
              panel.getModel().markDirty();
          }
          return;
        }
    }
  }

  // a room message (87): to the conference of that id when one is open, else to the chat of the friend finder's room
  public final void addRoomMessage(long id, String name, String message) {
    for (int i = chats.size() - 1; i >= 0; i--) {
      if (((ChatView) chats.get(i)).contact.confId == id) {
        receiveMessageByUid(name, id, message);
        return;
      }
    }
    receiveFriendMessage(id, name, message);
  }

  /**
   * Adds a message from a friend-finder contact to its chat, which it opens when it is not open yet.
   * @param fromUid the uid of the sender
   * @param senderName the alias of the sender
   * @param messageText the text of the message
   */
  public final void receiveFriendMessage(long fromUid, String senderName, String messageText) {
    ListEntry receiverRN = null;
    receiverRN = Ui.roomMembers == null ? null : Ui.roomMembers.findItem(fromUid);
    if (receiverRN != null) {
      UserRecord rn = new UserRecord();
      rn.setName(receiverRN.getTitle());
      rn.setId(receiverRN.getTitle());
      rn.alias = Strings.getInstance().friendPrefix + " " + receiverRN.getTitle();
      rn.setProvider((short) 11);
      rn.userId = receiverRN.getUserId(); // the room's id, which the chat's answers and its closing go to (as OpenRoomChatAction's)
      rn.refreshStatus(); // its row in the chats list shows the name
      openChat(rn, false);
    } else return; // no room of that id on the phone: no chat to show it in
    for (int i = chats.size() - 1; i >= 0; i--) {
      ChatView t = (ChatView) chats.get(i);
      if (t.contact.getProvider() == 11 &&
          t.contact.getKey().equals(receiverRN.getTitle())) {
        t.addMessage(messageText, 2, senderName, -1);
          if (Ui.chatScreen == null ||
              !Ui.chatScreen.visible ||
              !t.contact.getKey().equals(Ui.chatScreen.currentContact.getKey()) ||
              t.contact.getProvider() != Ui.chatScreen.currentContact.getProvider()) {
              t.contact.badge = -1;
              Ui.newMessageFlag = 1;
              panel.getModel().markDirty();
          }
          return;
        }
    }
  }

  /**
   * Always adds a new conference row and puts it in front, with no duplicate check. Labels are
   * numbered 1, 2, … by the shared Ui.conferenceCount.
   */
  public final void startChat(String uid, long uin, String message) {
    Ui.conferenceCount++;
    UserRecord rn = new UserRecord();
    rn.setKey("c: " + uid);
    rn.setName(Strings.getInstance().conferenceLabel + " " + Ui.conferenceCount);
    rn.alias = Strings.getInstance().conferenceLabel + " " + Ui.conferenceCount;
    rn.id = uid;
    rn.setStatus(-10);
    rn.confId = uin;
    rn.refreshStatus(); // its row in the chats list shows the name
    Ui.hideProgress(); // the wait since the invitation (GroupNameConfirm)
    Ui.openChatScreen();
    panel.addEntry(rn);
    ChatView t = new ChatView(rn, true);
    t.addMessage(message, 5, "", -1);
    chats.add(t);
    Ui.chatScreen.setSession(t);
    Ui.navigator.navigate("chatWindow"); // the room in front, as openChat shows a chat
    Ui.refreshScreen();
  }

  public final void notifyOffline(String uid, long uin, short fromProtocol) {
    for (int i = chats.size() - 1; i >= 0; i--) {
      ChatView t = (ChatView) chats.get(i);
      // An open conference of that id gets only an alert. Otherwise a new conference opens
      // carrying the offline notice.
      if (t.contact.confId == uin) {
        Ui.showAlert(Strings.getInstance().disconnect);
        return;
      }
    }
    startChat(uid, uin, Strings.getInstance().offline + " " + uid);
  }

  /**
   * Adds to the conference of that id. With no match the message is dropped.
   */
  public final void appendToChat(long cid, String message, int messageType, String from) {
    for (int i = chats.size() - 1; i >= 0; i--) {
      ChatView t = (ChatView) chats.get(i);
      if (t.contact.confId == cid) {
        t.addMessage(message, messageType, from, -1);
        return;
      }
    }
  }

  // the chat menu's last item (CloseCurrentChatAction): closes that chat, as "close chat" here does
  public final void show(UserRecord contact) {
    removeChat(contact);
  }

  public final void removeChat(UserRecord contact) {
    // No open chats
    if (chats == null || chats.size() == 0) return;
    // The remote close happens before the local search, so it runs even when no open chat matches.
    // For provider 11, userId must parse as a long, or parseLong throws NumberFormatException.
    if (contact.confId != 0) {
      AppController.getInstance().closeConference(contact.confId, contact.getProvider());
    } else if (contact.getProvider() == 11) {
      AppController.getInstance().closeSession(Long.parseLong(contact.userId), (short) 0);
    }
    for (int i = chats.size() - 1; i >= 0; i--) {
      UserRecord rn = ((ChatView) chats.get(i)).contact;
      if (rn.equals(contact)) {
        if (Ui.chatScreen != null && Ui.chatScreen.currentContact.equals(rn)) {
          // If this chat is current
          Ui.navigator.hide("chatWindow");
          Ui.chatScreen.session = null; // the window, whose tick may still run (its own menu item closed the chat), lets go of it
          Ui.chatScreen.findWidgets("chatContent");
          Ui.chatScreen = null;
        }
        // curtChats is shown first, then olaList replaces it when the last chat went.
        Ui.navigator.show("curtChats");
        ChatView tab = (ChatView) chats.get(i);
        if (tab.messages != null) {
          tab.messages = null;
        }
        chats.removeAt(i);
        if (chats.size() == 0) Ui.navigator.show("olaList"); // no chat left: back to the buddy list
        // -99 marks the contact as no longer in the chats list.
        contact.badge = -99;
        panel.removeEntry(contact);
        try {
          panel.publishNames();
        } catch (Throwable t) {
        }
        return;
      }
    }
  }

  /**
   * Gets rid of any chat items for a certain network
   * @param networkType the network type of the chats to remove
   */
  public final void removeChatsOfType(short networkType) {
    if (chats == null || chats.size() == 0) return;
    // The loop goes backwards, so removeAt does not skip the next chat.
    for (int i = chats.size() - 1; i >= 0; i--) {
      UserRecord rn = ((ChatView) chats.get(i)).contact;
      if (rn.getProvider() == networkType) {
        if (Ui.chatScreen != null && Ui.chatScreen.currentContact.equals(rn)) {
          Ui.navigator.hide("chatWindow");
          Ui.chatScreen = null;
        }
        ChatView tab = (ChatView) chats.get(i);
        if (tab.messages != null) {
          tab.messages = null;
        }
        chats.removeAt(i);
        rn.badge = -99;
        panel.removeEntry(rn);
      }
    }
    // The names are published once after all removals, and the flag is recomputed from what is
    // left.
    try {
      panel.publishNames();
    } catch (Throwable t) {
    }
    clearNewMessageFlag();
    if (networkType == 1) {
      Ui.icqChatsOpen = false;
    }
  }

  // ids of the open chats, for MessageStore.saveRanked
  public final String[] getChatNames() {
    // Ids come in the order the chats were opened.
    String[] names = new String[chats.size()];
    for (int i = 0; i < names.length; i++) names[i] = ((ChatView) chats.get(i)).contact.id;
    return names;
  }

  /**
   * Matches id and provider, newest first. Returns null when there is none.
   */
  public final ChatView findChat(String uid, short fromProtocol) {
    if (chats == null || chats.size() == 0) return null;
    for (int i = chats.size() - 1; i >= 0; i--) {
      UserRecord rn = ((ChatView) chats.get(i)).contact;
      if (rn.getProvider() == fromProtocol &&
          rn.id.equals(uid)) return (ChatView) chats.get(i);
    }
    return null;
  }

  // the contacts' new records (the list of a new login, a contact added again): the kept chats and their rows take them,
  // so that a list row's "Chat" finds its chat (openChat) and the chat's row shows the current presence
  public final void rebind(ItemList list, short provider) {
    // The new record is written into the array getChildren returned. Only rows of the given
    // provider whose name now maps to a different record are swapped.
    MenuNode[] rows = ((RootList) panel.getModel()).getRootFolder().getChildren();
    for (int i = 0; rows != null && i < rows.length; i++) {
      UserRecord now = (UserRecord) list.findVisibleItem(rows[i].getName());
      if (now != null && now != rows[i] && ((UserRecord) rows[i]).getProvider() == provider) {
        for (int j = 0; j < chats.size(); j++)
          if (((ChatView) chats.get(j)).contact == rows[i]) ((ChatView) chats.get(j)).contact = now;
        rows[i] = now;
      }
    }
    panel.getModel().markDirty();
  }

  /**
   * Static access for the action classes.
   */
  static void clearFlagOf(ChatPanel chatPanel) {
    chatPanel.clearNewMessageFlag();
  }

  static int getButtonsY(ChatPanel chatPanel) {
    return chatPanel.buttonsY;
  }
}
