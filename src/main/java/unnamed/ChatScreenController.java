/*
 * Turns the network client's PacketListener callbacks into screen changes. Each signal method
 * handles one kind of event: contact and group updates, chat messages with sound and vibration
 * alerts, choice dialogs bound to Action objects, finished uploads and downloads, and preference
 * writes. State is shared mostly through static fields on Ui, Settings, Preferences and
 * CameraScreen rather than kept here. The instance holds the contact list last chosen by
 * selectList, which each list-using method sets before reading it, plus the Form and menu items
 * built by signalPeersTrackers, which commandAction reads later. The static reminderSent flag,
 * once set by a reminder dialog, holds back the later image and notice prompts from signalGroups
 * and signalNameE.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.media.control.VolumeControl;

/**
 * Handles client events and updates the UI screens.
 */
public final class ChatScreenController implements CommandListener, PacketListener{

	/**
	 * Model of the contact list currently being updated; selectList sets it, and it can be null
	 * when that list's screen does not exist yet, which is why callers check it after selecting.
	 */
	private LabelledList list;
    /**
     * Menu entries behind the commands on the Form built by signalPeersTrackers; commandAction
     * matches command labels against them and clears this field when Back is chosen.
     */
    private MediaItem[] menuItems;
    /**
     * Form shown by signalPeersTrackers, passed to Ui.runMenuItem when one of its menu commands
     * fires; set to null on Back.
     */
    private Form form;

    /**
     * Time in milliseconds of the last "Ola!!!" message that passed the 15-second throttle in
     * showMessageAlert; zero at start, so the first such message is never throttled.
     */
    private long lastBuzzTime = 0;
    /**
     * Static, so it outlives this instance; once true, signalGroups no longer shows its image or
     * first-start prompt and signalNameE shows no notice.
     */
    public static boolean reminderSent = false;

    /**
     * Volume control returned for the last buzz sound, kept so its level can be set right after
     * playback starts.
     */
    private VolumeControl volumeControl;

    /**
     * Maps a list type to a model: 1 picks the secondary contacts, and any other value, 0
     * included, picks the primary ones.
     */
    private void selectList(short type){
    	if(type == 1){
    		list = Ui.secondaryContacts.getModel();
    	}else {
    		list = Ui.primaryContacts.getModel();
    	}
    }

    /**
     * Hands raw data to Ui.loadData and then removes the progress indicator, so the indicator
     * stays up until loading has returned.
     */
    public final void signalData(byte[] aData){
        Ui.loadData(aData);
        Ui.hideProgress();
    }

    /**
     * Returns to the home screen first so the disconnect dialog, with Back and Exit bound to the
     * shared close and exit actions, opens over it.
     */
    public final void signalConnectionLost(){
        Ui.showHome();
        final String[] choices = {Strings.getInstance().back, Strings.getInstance().exit};
        final Action[] actions = {Ui.closeAction, Ui.exitAction};
        Ui.showChoice(Strings.getInstance().disconnectedMessage, choices, actions, 1);
    }

    /**
     * With confirmed true the user gets an open dialog, plus a switch option when a second link
     * (conversion) is given; without a recipient the client just logs in. With confirmed false a
     * reminder is offered at most every three days, and every path that shows no dialog continues
     * with sendLogin.
     */
    public final void signalNewVersion(final String recipient, final String statusText, final String conversion, final boolean confirmed){
        if(confirmed){
            // An empty or null recipient means there is no link to open, so the login goes ahead
            // behind the loading indicator.
            if(recipient == null || recipient.length() <= 0){
                Ui.showProgress(Strings.getInstance().loadingMessage);
                Client.getInstance().sendLogin();
                return;
            }

            final String[] choices;
            final Action[] actions;
            String message;

            // Two buttons only when a second link exists; each action gets this controller and the
            // link it opens.
            if(conversion != null){
                choices = new String[]{Strings.getInstance().openLabel, Strings.getInstance().switchLabel};
                actions = new Action[]{new OpenUpdateUrlAction(this, recipient), new OpenOtherUpdateUrlAction(this, conversion)};
            }else{
                choices = new String[]{Strings.getInstance().openLabel};
                actions = new Action[]{new OpenSoleUpdateUrlAction(this, recipient)};
            }

            // A null status text is replaced by the default text, so the message is always prefix,
            // text, suffix joined by single spaces.
            if(statusText == null)
                message = Strings.getInstance().requestPrefix + " " + Strings.getInstance().defaultStatusText + " " + Strings.getInstance().requestSuffix;
            else
                message = Strings.getInstance().requestPrefix + " " + statusText + " " + Strings.getInstance().requestSuffix;

            Ui.showChoice(message, choices, actions, 1);
        }else{
            // Remind at most once every three days
            if(System.currentTimeMillis() - Ui.lastReminderTime > 86400000 * 3){
                Ui.lastReminderTime = System.currentTimeMillis();
                // The reminder time is stored as a decimal millisecond string in preference slot
                // 28 and saved before any dialog appears, so the three-day window starts even when
                // no dialog follows.
                Preferences.values[28] = String.valueOf(Ui.lastReminderTime);
                Preferences.getInstance().save();

                // Only a non-empty recipient gets the yes/no reminder; otherwise the code falls
                // through to the login as if no reminder were due.
                if(recipient != null && recipient.length() > 0){
                    final String[] choices = {Strings.getInstance().yes, Strings.getInstance().no};
                    final Action[] actions = {new ReminderAcceptAction(this, recipient), Ui.reminderDeclineAction};
                    String message;
                    if(statusText == null)
                        message = Strings.getInstance().reminderPrefix + " " + Strings.getInstance().defaultStatusText + " " + Strings.getInstance().reminderSuffix;
                    else
                        message = Strings.getInstance().reminderPrefix + " " + statusText + " " + Strings.getInstance().reminderSuffix;

                    Ui.showChoice(message, choices, actions, 1);
                    // Set after the dialog opens; from here on signalGroups and signalNameE stay
                    // quiet for the life of the process.
                    reminderSent = true;
                }else{
                    // No recipient to remind about, so the login proceeds right away.
                    Ui.showProgress(Strings.getInstance().loadingMessage);
                    Client.getInstance().sendLogin();
                }
            }else{
                // Within three days of the last reminder: the loading indicator is shown and the
                // login proceeds without a dialog.
                Ui.showProgress(Strings.getInstance().loadingMessage);
                Client.getInstance().sendLogin();
            }
        }
    }

    /**
     * Opens the chat screen, sorts the batch with the time comparator, then feeds each message to
     * showMessageAlert with confirm false, so a backlog adds chat lines but plays no sound,
     * vibration or shake. The array is sorted in place and message texts are changed.
     */
    public final void signalMessages(Message2[] print, final short mode){
        Ui.getMainScreen();
        Ui.showChats();

        // Sorting must come first, because the gap test below compares each message with the one
        // just before it in the array.
        Codec.sort(print, new MessageTimeComparator());

        for(int inc = 0; inc < print.length; inc++){
            if(inc == 0){
                print[inc].setText("(" + Codec.formatTime(print[inc].getTime()) + "): " + print[inc].getText());
                showMessageAlert(print[inc], mode, false);
            }else{
                // A time prefix is added only to the first message and to any message more than
                // 60000 ms after its predecessor; for times 0, 30000 and 120000 ms the first and
                // third get a prefix and the second does not, since it is only 30000 ms after the
                // first.
                if(print[inc].getTime() - print[inc-1].getTime() > 60000){
                    print[inc].setText("(" + Codec.formatTime(print[inc].getTime()) + "): " + print[inc].getText());
                    showMessageAlert(print[inc], mode, false);
                }else{
                    showMessageAlert(print[inc], mode, false);
                }
            }
        }
    }

    /**
     * Records when groups last arrived, loads the groups into the list chosen by category, then
     * may show a picture or a one-time prompt. For category 0 it also asks for more folders and
     * starts the ping.
     */
    public final void signalGroups(final ContactGroup[] queue, final byte[] graphicsData, final boolean iconDrawn, final short category){
        Ui.lastFolderUpdateTime = System.currentTimeMillis();
        applyList(queue, category);

        // A non-empty picture payload is shown only when going back is allowed and no reminder has
        // been shown. The bytes and the last sender go into Settings first, because applyImage
        // reads Settings.lastMessage for the viewer's user name.
        if(Settings.allowBack && graphicsData != null && graphicsData.length > 0 && !reminderSent){
            final String requester = Navigator.getInstance().resolveName(Client.getInstance().lastSender);
            final AnsiCode newsEvent = new AnsiCode();

            newsEvent.setOwner(requester);
            newsEvent.setData(graphicsData);

            Settings.soundData = graphicsData;
            Settings.lastMessage = Client.getInstance().lastSender;

            applyImage(newsEvent, iconDrawn);
        }else if(Ui.startCount <= 2 && category == 0 && Settings.allowBack && !reminderSent){
            final String[] choices = {Strings.getInstance().continueLabel, Strings.getInstance().back};
            final Action[] actions = new Action[2];
            actions[0] = new FolderPromptContinueAction(this);
            actions[1] = new FolderPromptBackAction(this);

            Ui.showChoice(Strings.getInstance().folderPrompt, choices, actions, 1);
        }

        if(category == 0){
            // Another folder request goes out only while limit is non-zero and has not reached
            // offset; when they are equal, or limit is 0, loading stops here.
            if(Settings.limit != 0 && Settings.limit != Settings.offset)
                Client.getInstance().requestFolders();

            Ui.startPing();
        }
    }

    /**
     * Puts new groups into the primary (0) or secondary (1) list, creating that list's screen on
     * first use. It then marks the list as loaded, which signalContacts needs before it applies
     * presence changes, and applies the saved display mode. For the primary list it also opens the
     * user's own chat and shows contacts.
     */
    private void applyList(final ContactGroup[] queue, final short type){
        Ui.pendingCount = 0;

        // Only the list named by type is created; a screen that already exists is reused, so
        // groups reloaded into it replace its items.
        if(Ui.primaryContacts == null && type == 0)
            Ui.createPrimaryContacts();
        else if(Ui.secondaryContacts == null && type == 1)
            Ui.createSecondaryContacts();

        selectList(type);

        // If creation left no model, the groups are dropped and the progress indicator stays up.
        if(list == null)
            return;

        list.setItems(queue);
        if(Ui.chats != null)
            Ui.chats.rebind(list, type); // the kept chats take the new list's records

        // The indicator is removed only after the items are set and the open chats are rebound to
        // the new records.
        Ui.hideProgress();

        // Preference slots 19 (secondary) and 18 (primary) hold "1" to switch the list to mode 1;
        // any other value keeps the current mode.
        if(type == 1){
            Ui.repaint();
            Ui.secondaryLoaded = true;
            if(Preferences.values[19].equals("1"))
                list.setMode(1);
        }else{
            Ui.primaryLoaded = true;
            if(Preferences.values[18].equals("1"))
                list.setMode(1);

            // The primary load resets the profile counts to zero and opens the own chat before the
            // contacts screen appears.
            Ui.openChat(Ui.currentUser, true, (short) 1, null);
            Ui.profileView.setCounts(0, 0);
            Ui.showContacts();
        }
    }

    /**
     * Single live message: confirm is true, so it can sound, vibrate or shake, unlike messages
     * delivered in a batch.
     */
    public final void signalMessage(Message2 aRecord, final short aIndex){
        showMessageAlert(aRecord, aIndex, true);
    }

    /**
     * Adds the message to its chat, then decides on alerts. The exact text "Ola!!!" is a buzz with
     * its own 15-second throttle; any other message alerts only when its chat is not the one on
     * screen. The confirm flag gates every sound, vibration and shake but not the chat update or
     * the throttle timestamp.
     */
    private void showMessageAlert(final Message2 message, final short contentType, final boolean confirm){

        // The message index from the message itself is passed along with the content type, so the
        // chat can place it; this happens for every message, buzz or not.
        Ui.chats.receiveMessage(message, contentType, message.index);

        if(message.getText().equals("Ola!!!")){
            // A buzz inside 15000 ms of the last accepted one does nothing more; with buzzes at 0,
            // 10 and 20 seconds, only the first and third reach the sound and vibration checks.
            // The timestamp moves even when confirm is false.
            if(System.currentTimeMillis() - lastBuzzTime > 15000){
                lastBuzzTime = System.currentTimeMillis();
                // Plays the bundled buzz MIDI resource and sets the returned volume control to
                // Settings.maxRecords.
                if(Ui.soundOn && confirm){
                    volumeControl = SoundPlayer.getInstance()
                            .playResource("buzz", ".mid", "audio/midi");
                    if(volumeControl != null) // null when the phone could not play it
                        volumeControl.setLevel(Settings.maxRecords);
                }

                if(Settings.vibrateEnabled && confirm){
                    Ui.vibrate(1000);
                }

                if(Ui.shakeOn && confirm)
                    Ui.shake();
            }
        }else{
            // When the chat screen is visible, no alert is given if it shows this sender on the
            // same provider (content type); a chat with someone else, or the same name on another
            // provider, still gets the short sound and 300 ms vibration.
            if((Ui.chatScreen != null && Ui.chatScreen.visible)){
                // Matching needs both the user name and the provider, so the same name on the
                // primary and secondary lists counts as two chats.
                if(!(Ui.chatScreen.currentContact.getUserName().equals(message.getSender()) && Ui.chatScreen.currentContact.getProvider() == contentType)){
                    if(Ui.soundOn && confirm)
                        AlertType.INFO.playSound(OlaMEMIDlet.display);

                    if(Settings.vibrateEnabled && confirm){
                        Ui.vibrate(300);
                    }
                }
            }else{
                // With no chat screen visible, every non-buzz message gives the alert, still gated
                // by confirm.
                if(Ui.soundOn && confirm)
                    AlertType.INFO.playSound(OlaMEMIDlet.display);

                if(Settings.vibrateEnabled && confirm){
                    Ui.vibrate(300);
                }
            }
        }

    }

    /**
     * Copies the name and password from the login form into the login screen fields, marks the
     * session as logged in, and reports the refresh.
     */
    public final void signalRefresh(){
        Ui.loginScreen.userField.setText(Ui.loginForm.nameField.getText());
        Ui.loginScreen.passwordField.setText(Ui.loginForm.passwordField.getText());
        Ui.setLoggedIn(true);
        Ui.hideProgress();
        Ui.showMessage(Strings.getInstance().refreshedMessage);
    }

    public final void signalClear(){
        Ui.showHome();
    }

    /**
     * Replaces any progress indicator with the resetting one, then marks every contact in the
     * primary list with status 0 and an empty status message before going back to login.
     */
    public final void signalReset(){
        Ui.hideProgress();
        Ui.showProgress(Strings.getInstance().resettingMessage);

        // The secondary list is not touched; only the primary model, if its screen exists, is
        // reset.
        if(Ui.primaryContacts != null){
            ItemList aux = Ui.primaryContacts.getModel();

            try{
                if(aux.items != null){
                    for(int i = 0; i < aux.items.length; i++){

                        // Groups without children and groups of type 1 are skipped; every other
                        // group's children are cast to UserRecord.
                        if(aux.items[i].getChildren() == null || ((ContactGroup) aux.items[i]).getGroupType() == 1)
                            continue;

                        for(int j = 0; j < aux.items[i].getChildren().length; j++){
                            ((UserRecord) aux.items[i].getChildren()[j]).setStatus((short) 0);
                            ((UserRecord) aux.items[i].getChildren()[j]).statusMsg = "";
                            ((UserRecord) aux.items[i].getChildren()[j]).refreshStatus();
                        }
                    }
                }
            }catch(Exception e){
            }
        }

        // Reached even when the walk above stopped part-way, because the empty catch swallows any
        // exception, so the login screen always appears.
        Ui.showLogin();
    }

    /**
     * Takes down the progress indicator and shows the done alert, whose OK action receives this
     * controller.
     */
    public final void signalDone(){
        Ui.hideProgress();

        Ui.showAlert(Strings.getInstance().doneMessage, Strings.getInstance().ok, new DoneOkAction(this), 1);
    }

    /**
     * Adds a new, empty group named by category to the list chosen by type, with icon -6 and the
     * name as its key, then returns home; nothing happens when that list has no model.
     */
    public final void signalNameCode(final String category, final short type){
        selectList(type);

        if(list == null)
            return;

        ContactGroup group = new ContactGroup(category);
        group.setIcon(-6);
        group.setKey(category);

        list.addItem(group);

        Ui.goHome();
    }

    /**
     * Applies presence updates to contacts already shown, matched by id. The update is ignored
     * until the chosen list has loaded its groups, and records with no visible match are dropped.
     * For a contact entering or leaving status 2 it shows a toast, adds a notice to an open chat
     * and moves the entry up or down.
     */
    public final void signalContacts(final UserRecord[] wrapper, final short filterMode){
        selectList(filterMode);

        // filterMode 0 waits for primaryLoaded and 1 for secondaryLoaded; any other mode goes on,
        // with selectList having picked the primary list.
        if(filterMode == 0){
            if(!Ui.primaryLoaded)
                return;
        }else if(filterMode == 1){
            if(!Ui.secondaryLoaded)
                return;
        }

        if(list == null)
            return;

        if(wrapper != null && wrapper.length > 0){
            for(int i = 0; i < wrapper.length; i++){
                final UserRecord chat = wrapper[i];
                // Only visible entries are looked up; an id that is not in the list or not visible
                // gets no update at all.
                final UserRecord item = (UserRecord) list.findVisibleItem(chat.id);

                if(item != null){
                    // The transition checks compare the new status with the stored one, so they
                    // must run before setStatus below overwrites the stored value.
                    if(chat.getStatus() == 2){
                        // Status 2 when it was not before: the contact has just come online, so
                        // the online toast and notice are shown once, not on every repeated
                        // update.
                        if(item.getStatus() != 2){
                            if (filterMode == 1){
                                Ui.showToast(item.getDisplayName() + " " + Strings.getInstance().onlineText, 6);
                            }else{
                                // On the primary list the presence toast gets kind 0 for a
                                // non-zero device type and 1 for device type 0, along with the
                                // contact's presence icon; the secondary list uses a plain toast
                                // of kind 6.
                                if(chat.getDeviceType() != 0)
                                    Ui.showPresenceToast(item.getDisplayName() + " " + Strings.getInstance().onlineText, 0, chat.getPresenceIcon());
                                else
                                    Ui.showPresenceToast(item.getDisplayName() + " " + Strings.getInstance().onlineText, 1, chat.getPresenceIcon());
                            }

                            // The notice goes into the chat only when that contact's chat is open
                            // in the chats panel; otherwise only the toast appears.
                            if(((RootList) Ui.chats.panel.getModel()).containsFile(item)){
                                Ui.chats.findChat(item.id, item.getProvider())
                                        .addMessage(item.getDisplayName() + " " +
                                            		Strings.getInstance().onlineNotice
                                                    , 9, "", -1);
                            }

                            // A contact that comes online is moved up in its list; one that goes
                            // offline is moved down below.
                            list.promoteItem(item.id);
                        }
                    }else if(item.getStatus() == 2){
                        // The stored status was 2 and the new one is not: offline toast of kind 7
                        // on the secondary list and 2 on the primary, then an offline notice of
                        // kind 7 in any open chat.
                        if(filterMode == 1){
                            Ui.showToast(item.getDisplayName() + " " + Strings.getInstance().offlineText, 7);
                        }else{
                            Ui.showToast(item.getDisplayName() + " " + Strings.getInstance().offlineText, 2);
                        }

                        if(((RootList) Ui.chats.panel.getModel()).containsFile(item)){
                            Ui.chats.findChat(item.id, item.getProvider())
                                    .addMessage(item.getDisplayName() + " " + Strings.getInstance().offlineNotice, 7,
                                            "", -1);
                        }

                        list.demoteItem(item.id);
                    }

                    // A zero timestamp in the update keeps the stored one, so an update without a
                    // time does not erase it.
                    if(chat.timestamp != 0){
                    	item.timestamp	= chat.timestamp;
                    }

                    // Device type, VIP icon, status message and status are copied from every
                    // matched update, whether or not its status changed.
                    item.setDeviceType(chat.getDeviceType());
                    item.setVipIcon(chat.getVipIcon());
                    item.statusMsg = chat.statusMsg;
                    item.setStatus(chat.getStatus());

                    item.refreshStatus();
                    list.markDirty();
                }
            }
        }

    }

    /**
     * Adds a contact record under the group keyed by active in the list chosen by type. It first
     * sets the record's key, text, icon and provider. Without that group, or without a model,
     * nothing changes apart from the progress indicator, which is always removed.
     */
    public final void signalFileNameCode(UserRecord contact, String active, short type){
        Ui.hideProgress();
        selectList(type);

        if(list == null){
            return;
        }

        // The group must already exist; the contact is not added to any default group.
        if(list.hasItem(active)){
            contact.setKey(contact.id);

            // The text is the display name, plus " - " and the status message when that message is
            // not blank after trimming; for name Ann and message "busy" the text becomes "Ann -
            // busy".
            if(contact.statusMsg != null && contact.statusMsg.trim().length() > 0)
                contact.setText(contact.getDisplayName() +
                        " - " + contact.statusMsg);
            else
                contact.setText(contact.getDisplayName());

            // Icons follow list and status: primary contacts use -4 when status is 2 and -5
            // otherwise, secondary contacts use -3 and -2.
            if(type == 0){
                if(contact.getStatus() == 2)
                    contact.setIcon(-4);
                else
                    contact.setIcon(-5);
            }else{
                if(contact.getStatus() == 2)
                    contact.setIcon(-3);
                else
                    contact.setIcon(-2);
            }
            contact.setProvider(type);
            contact.refreshStatus();

            // After the child is added, open chats are rebound so one with this contact uses the
            // new record, and then the list is repainted.
            list.findItem(active).addChild(contact);
            if(Ui.chats != null)
                Ui.chats.rebind(list, type); // a kept chat with this contact takes its new record
            Ui.repaint();
            list.markDirty();
        }
    }

    /**
     * Dispatches a numbered status or error code from the client to a dialog, message or state
     * change. Several codes show a Back/Exit choice over the home screen, and many clear
     * Settings.debugMode. Code 37 deals with a failed send, and codes with no branch of their own
     * show situationMessage, or else the number.
     */
    public final void signalNameIndexText(final String recipient, final int index, final String situationMessage){

        // Codes 2, 33, 1 and 0 each return home before the Back/Exit dialog so that the dialog
        // sits on the home screen; 22, 23 and 31 show the same kind of dialog without leaving the
        // current screen.
        if(index == 2){
            Ui.showHome();

            final String[] choices = {Strings.getInstance().back, Strings.getInstance().exit};
            final Action[] actions = {Ui.closeAction, Ui.exitAction};

            Ui.showChoice(Strings.getInstance().code2Message, choices, actions, 1);

        }else if(index == 3){
            Ui.showAlert(Strings.getInstance().code3Message, Strings.getInstance().ok, Ui.acknowledgeAction, 1);

        }else if(index == 10){
            Ui.showAlert(Strings.getInstance().code10Message, Strings.getInstance().ok, Ui.acknowledgeAction, 1);

        }else if(index == 7){
            Ui.hideProgress();
            // During a user-started logout, code 7 only reports the logout and clears the flag;
            // otherwise it closes the login menu and shows the code 7 message over home.
            if(!Ui.loggingOut){
                closeOpenMenu();
                Ui.showHome();

                // A yes/no dialog appears only when the login screen exists, is shown and is in
                // mode 0; since mode 0 is required to get here, the message always carries the
                // relogin hint.
                if(Ui.loginScreen != null && Ui.loginScreen.shown && Ui.loginScreen.screenMode == 0){
                    final String[] choices = {Strings.getInstance().yes, Strings.getInstance().no};
                    final Action[] actions = {Ui.confirmAction, Ui.closeAction};

                    Ui.showChoice(Ui.loginScreen.screenMode == 0 ? (Strings.getInstance().code7Message + Strings.getInstance().reloginHint)
                            : Strings.getInstance().code7Message, choices, actions, 1);
                }else
                    Ui.showMessage(Strings.getInstance().code7Message);
            }else{
                // loggingOut is cleared here so the next code 7 is treated as unexpected.
                Ui.showMessage(Strings.getInstance().logoutMessage);
                Ui.loggingOut = false;
            }

        }else if(index == 9){
            // Code 9 only brings the chats screen forward; getMainScreen is called first so the
            // main screen exists before showChats.
            Ui.getMainScreen();
            Ui.showChats();

        }else if(index == 33){
            // Codes 33, 34, 1, 8, 6, 15, 16, 35, 0 and the fallback all switch debug mode off.
            Settings.debugMode = false;
            Ui.showHome();
            final String[] choices = {Strings.getInstance().back, Strings.getInstance().exit};
            final Action[] actions = {Ui.closeAction, Ui.exitAction};

            Ui.showChoice(Strings.getInstance().disconnectedMessage, choices, actions, 1);

        }else if(index == 34){
            Settings.debugMode = false;
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().code34Message);

        }else if(index == 1){
            Settings.debugMode = false;
            Ui.showHome();
            final String[] choices = {Strings.getInstance().back, Strings.getInstance().exit};
            final Action[] actions = {Ui.closeAction, Ui.exitAction};

            Ui.showChoice(Strings.getInstance().code1Message, choices, actions, 1);

        }else if(index == 8){
            Settings.debugMode = false;
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().code8Message);

        }else if(index == 37){
            // Code 37 with a message shows it as an alert; without one it handles the recipient's
            // chat on provider 0 instead.
            if(situationMessage != null){
                Ui.hideProgress();
                Ui.showAlert(situationMessage, Strings.getInstance().back, Ui.acknowledgeAction, 1);
            }else{
                // When the chat screen shows this recipient on provider 0, it retries the send;
                // otherwise any kept chat with that name has its mode, menu holder, flag, title
                // and state flags reset.
                if(Ui.chatScreen != null && Ui.chatScreen.currentContact.getProvider() == 0 && Ui.chatScreen.currentContact.getUserName().equals(recipient)){
                    Ui.chatScreen.retrySend(recipient);
                }else{
                    ChatView view;

                    // Without a kept chat for the recipient there is nothing to reset and the code
                    // does nothing.
                    if((view = Ui.chats.findChat(recipient, (short) 0)) != null){
                        view.mode = 0;
                        view.menuHolder = null;
                        view.flagged = false;
                        view.title = null;
                        view.enabled2 = false;
                        view.changed = false;
                    }
                }
            }

        }else if(index == 4){
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().code4Message);

        }else if(index == 6){
            Settings.debugMode = false;
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().code6Message);

        }else if(index == 11){
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().code11Message);

        }else if(index == 14){
            Ui.hideProgress();

            final Action[] actions = new Action[2];
            // The confirm action receives this controller; the second button closes the dialog
            // through the shared close action.
            actions[0] = new Code14ConfirmAction(this);
            actions[1] = Ui.closeAction;

            Ui.showChoice(Strings.getInstance().code14Message, new String[]{Strings.getInstance().yes, Strings.getInstance().no}, actions, 1);

        }else if(index == 15){
            Settings.debugMode = false;
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().code15Message);

        }else if(index == 16){
            Settings.debugMode = false;
            Ui.showHome();
            Ui.showMessage(Strings.getInstance().code1Message);

        }else if(index == 17){
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().code17Message);

        }else if(index == 18){
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().code18Message);

        }else if(index == 19){
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().code19Message);

        }else if(index == 20){
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().code20Message);

        }else if(index == 21){
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().code21Message);

        }else if(index == 22){
            Ui.hideProgress();
            final String[] choices = {Strings.getInstance().back, Strings.getInstance().exit};
            final Action[] actions = {Ui.closeAction, Ui.exitAction};

            Ui.showChoice(Strings.getInstance().code22Message, choices, actions, 1);

        }else if(index == 23){
            Ui.hideProgress();
            final String[] choices = {Strings.getInstance().back, Strings.getInstance().exit};
            final Action[] actions = {Ui.closeAction, Ui.exitAction};

            Ui.showChoice(Strings.getInstance().code23Message, choices, actions, 1);

        }else if(index == 24){
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().code24Message);

        }else if(index == 25){
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().code25Message);

        }else if(index == 29){
            closeOpenMenu();
            final String[] choices = {Strings.getInstance().back, Strings.getInstance().exit};
            final Action[] actions = {Ui.closeAction, Ui.exitAction};

            Ui.showChoice(Strings.getInstance().code29Message, choices, actions, 1);
        }else if(index == 30){
            closeOpenMenu();
            final String[] choices = {Strings.getInstance().back, Strings.getInstance().exit};
            final Action[] actions = {Ui.closeAction, Ui.exitAction};

            Ui.showChoice(Strings.getInstance().code30Message, choices, actions, 1);
        }else if(index == 31){
            Ui.hideProgress();
            final String[] choices = {Strings.getInstance().back, Strings.getInstance().exit};
            final Action[] actions = {Ui.closeAction, Ui.exitAction};

            Ui.showChoice(Strings.getInstance().code31Message, choices, actions, 1);

        }else if(index == 32){
            closeOpenMenu();
            Ui.showMessage(Strings.getInstance().code32Message);

        }else if(index == 35){
            Settings.debugMode = false;
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().code35Message);

        }else if(index == 36){
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().code36Message);

        }else if(index == 38){
            // Code 38 uses situationMessage as the address passed to Ui.openUrl.
            Ui.openUrl(situationMessage);
        }else if(index == 39){
            Ui.hideProgress();
            final Action[] actions = new Action[2];
            actions[0] = new Code39ConfirmAction(this);
            actions[1] = Ui.closeAction;
            final String[] choices = {Strings.getInstance().code39Label, Strings.getInstance().back};

            // Without a message, code 39 uses its default text followed by a space and " Ken", so
            // two spaces come before the word.
            Ui.showChoice(situationMessage == null ? Strings.getInstance().code39Message + " " + " Ken" : situationMessage, choices, actions, 1);

            // The invite handler, when there is one, is told after the dialog is shown.
            if(Ui.inviteHandler != null)
                Ui.inviteHandler.notifyShown();
        }else if(index == 0){
            Settings.debugMode = false;
            closeOpenMenu();
            Ui.showHome();
            final String[] choices = {Strings.getInstance().back, Strings.getInstance().exit};
            final Action[] actions = {Ui.closeAction, Ui.exitAction};

            // Code 0 prefers the server's message over its default text.
            Ui.showChoice(situationMessage == null ? Strings.getInstance().code0Message : situationMessage, choices,
                    actions, 1);

        }else if(index == 40){
            Ui.hideProgress();

            final Action[] actions = new Action[2];
            actions[0] = new Code40OkAction(this);
            actions[1] = Ui.closeAction;
            final String[] choices = {Strings.getInstance().ok, Strings.getInstance().back};
            Ui.showChoice(Strings.getInstance().code40Message, choices, actions, 1);

        }else if(index == 41){
            // Code 41 hides the payment dialog and shows situationMessage as a notice.
            Ui.paymentDialog.hide();
            Ui.showNotice(situationMessage);
        }else{
            // Any code with no branch above, for example 12, lands here.
            Settings.debugMode = false;
            Ui.hideProgress();

            // With a null or empty message the alert text is the code itself, so code 12 shows
            // "12".
            if(situationMessage == null || situationMessage.length() == 0)
                Ui.showAlert(String.valueOf(index), Strings.getInstance().ok, Ui.acknowledgeAction, 1);
            else{
                Ui.showAlert(situationMessage, Strings.getInstance().ok, Ui.acknowledgeAction, 1);
            }
        }
    }

    /**
     * Always removes the progress indicator; the login menu is closed only when it is open and the
     * login screen is in mode 1.
     */
    private static void closeOpenMenu(){
        Ui.hideProgress();
        if(Ui.loginScreen != null && Ui.loginScreen.isMenuOpen() && Ui.loginScreen.screenMode == 1){
            Ui.loginScreen.setMenuOpen(false);
        }
    }

    /**
     * Copies display names from incoming records into the alias of visible entries with the same
     * id in the chosen list; unmatched ids are ignored.
     */
    public final void signalFileCodes(final UserRecord[] wrapper, final short content){
        selectList(content);
        if(list == null){
            return;
        }

        if(wrapper != null && wrapper.length > 0){
            for(int inc = 0; inc < wrapper.length; inc++){
                final UserRecord contribution = wrapper[inc];
                final UserRecord item = (UserRecord)list.findVisibleItem(contribution.id);

                if(item != null)
                {
                    item.alias = wrapper[inc].getDisplayName();
                    item.refreshStatus();
                }
            }
        }

        // The list is marked dirty even when the input was empty or nothing matched, unlike
        // signalFileCodesThird.
        list.markDirty();
    }

    /**
     * The session id is written to preference slot 2 and saved before the home screen is rebuilt,
     * since the remembered-login path reads it.
     */
    public final void signalLoggedOut(){
        Preferences.values[2] = Client.getInstance().sessionId;
        Preferences.getInstance().save();

        Ui.showHome("1".equals(Preferences.values[0])); // remembered: the form from the store (this session id); else the form as left
        Ui.loggingOut = false;
    }

    /**
     * Shows the given contacts in the room member list and removes the progress indicator;
     * activeCount is not read.
     */
    public final void signalIdFiles(long activeCount, final UserRecord[] contacts){
        Ui.roomMembers.showItems(contacts);
        Ui.hideProgress();
    }

    public final void signalBatch(ListEntry[] data){
        Ui.showBatches(data);
    }

    /**
     * The lost name is lowercased before it is compared with the current user, so the user's own
     * entry is never removed from the room members, whatever the case of the name.
     */
    public final void signalNameId(final String lostName, long id){
        if(lostName.toLowerCase().equals(Ui.currentUser))
            return;
        Ui.roomMembers.removeItem(lostName, id);
    }

    /**
     * Posts the left-room notice in the current user's chat for this room id, closes the "olaList"
     * tab, then leaves the room, in that order.
     */
    public final void signalIdCode(long id, short category){
        Ui.chats.receiveMessageByUid(Ui.currentUser, id, Strings.getInstance().leftRoomText);
        Ui.tabs.closeTab("olaList");

        Ui.leaveRoom();
    }

    /**
     * Adds the acceptance line with message kind 7 to the chat for the room id.
     */
    public final void signalRoomAccepted(String name, long id, short type){
        Ui.chats.appendToChat(id, name + " " + Strings.getInstance().acceptedText, 7, "");
    }

    /**
     * Asks whether to accept a room request; both actions get the room id, user name and type so
     * they can answer for this request.
     */
    public final void signalRoomRequest(String userName, long id, short type){
        Ui.showChoice(userName + " " + Strings.getInstance().requestText,
                new String[]{Strings.getInstance().ok, Strings.getInstance().cancel},
                new Action[]{new RequestAcceptAction(this, id, userName, type), new RequestCancelAction(this, id, userName, type)}, 1);
    }

    /**
     * Rejection lines use kind 9, unlike the kind 7 used for accepted and left notices.
     */
    public final void signalRoomRejected(String userName, long id, short type){
        Ui.chats.appendToChat(id, userName + " " + Strings.getInstance().rejectedText, 9, "");
    }

    public final void signalRoomLeft(String name, long id){
        Ui.chats.appendToChat(id, name + " " + Strings.getInstance().leftText, 7, "");
    }

    /**
     * Starts a chat for the given name and room id, with the status text as its opening text; the
     * type is not used.
     */
    public final void signalNameIdTextCodeAlt(String statusText, long id, String name, short type){
        Ui.chats.startChat(name, id, statusText);
    }

    /**
     * Same alias copy as signalFileCodes, but the list is marked dirty only when at least one
     * record arrived.
     */
    public final void signalFileCodesThird(final UserRecord[] wrapper, final short content){
        selectList(content);
        if(list == null){
            return;
        }

        if(wrapper != null && wrapper.length > 0){
            for(int inc = 0; inc < wrapper.length; inc++){
                final UserRecord item = wrapper[inc];
                final UserRecord local = (UserRecord)list.findVisibleItem(item.id);

                if(local != null){
                    local.alias = wrapper[inc].getDisplayName();
                    local.refreshStatus();
                }
            }
            list.markDirty();
        }
    }

    /**
     * Updates the room member with this id from the record; aCode is not read.
     */
    public final void signalIdFile(long aId, UserRecord aFile, short aCode){
        Ui.roomMembers.updateItem(aId, aFile);
    }

    /**
     * Builds Ui.markerOrder, a sequence of style indexes, by taking styles in turn, each until its
     * weight runs out, then shows the markers.
     */
    public final void signalIndexMarkers(int points, Banner[] styles){
        Ui.markerCount = points;
        Ui.styles = styles;
        // A fresh order array sized by the marker count, with the read position reset to 0.
        Ui.markerOrder = new int[Ui.markerCount];
        Ui.markerIndex = 0;

        // Each style's remaining count starts at its weight, so a second call starts the
        // distribution over.
        for(int i = 0; i < Ui.styles.length; i++){
            Ui.styles[i].setRemaining(Ui.styles[i].getWeight());
        }

        // Hand out the marker slots to the styles in turn, by their weights
        try{
            // Each round gives one slot to every style with weight left. For count 4 and weights
            // {2,2} the order becomes [0,1,0,1]. For count 3 and weights {2,2}, the write of a
            // fourth entry throws and the catch stops the loop with [0,1,0].
            int inc = 0;

            while(inc < Ui.markerCount){
                for(int t = 0; t < Ui.styles.length; t++){
                    if(Ui.styles[t].getRemaining() > 0){
                        Ui.markerOrder[inc] = t;
                        inc++;
                        Ui.styles[t].setRemaining((short)(Ui.styles[t].getRemaining() - 1));
                    }
                }
            }
        }catch(Throwable t){
        }
        // Runs whether or not the distribution loop ended through the exception.
        Ui.showMarkers();
    }

    public final void signalEntry(String line, String slot0, String slot1, long slot2, byte[] slot3, byte slot4){
        Ui.showEntry(line, slot0, slot1, slot2, slot3, slot4);
    }

    /**
     * Builds and shows a Form: one centred image per option, then the cmds text, then one OK
     * command per non-null menu item and a Back command. The form and items are kept so
     * commandAction can match commands to menu items.
     */
    public final void signalPeersTrackers(String title, String cmds, AnsiCode[] options, MediaItem[] scheme){
        Ui.hideProgress();
        this.menuItems = scheme;
        this.form = new Form(title);

        if(options != null){
            for(int inc = 0; inc < options.length; inc++){
                // Each option's bytes are decoded as an image; a null options array just skips the
                // images.
                ImageItem item = new ImageItem("", Image.createImage(options[inc].data, 0, options[inc].data.length), Item.LAYOUT_CENTER, "");

                form.append(item);
            }
        }

        form.append(cmds);

        // Null menu entries get no command, but the loop index still counts them, so priorities
        // follow array positions.
        for(int inc = 0; inc < scheme.length; inc++){
            if (scheme[inc] == null)
                continue;
            // Command priority is the position plus one, so Back with priority 0 comes first in
            // the platform's ordering of commands.
            form.addCommand(new Command(scheme[inc].getLabel(), Command.OK, inc + 1));
        }

        form.addCommand(new Command(Strings.getInstance().back, Command.BACK, 0));
        form.setCommandListener(this);

        OlaMEMIDlet.display.setCurrent(form);
    }

    public final void signalRoomMessage(long id, String name, String message, short type){
        Ui.chats.addRoomMessage(id, name, message);
    }

    /**
     * Handles a finished upload of the user's own media. Type 1 is a camera image, sent on
     * according to CameraScreen.uploadPurpose. Type 2 uses the RecorderForm2 state and type 3 the
     * RecorderForm state, and any other type uses RecorderForm's flags but closes both recorders.
     */
    public final void signalPeerThird(AnsiCode note){
        // The upload result is stored in CameraScreen before any routing, so every purpose sees
        // the new file name and timestamp.
        if(note.type == 1){
            CameraScreen.uploadDone = true;
            CameraScreen.fileName = note.fileName;
            CameraScreen.timestamp = note.timestamp;

            System.gc();
            // Purpose 1 sends the image to the open chat contact, 2 sends the file with code 0, 3
            // sends it to CameraScreen.recipient and reports it sent, 4 shares it, and any other
            // value only reports the upload.
            if(CameraScreen.uploadPurpose == 1){
                Ui.sendImage(Ui.chatScreen.currentContact, note.fileName, false);
            }else if(CameraScreen.uploadPurpose == 2){
                Client.getInstance().sendFile(note.fileName, (short) 0);
                Ui.repaint();
            }else if(CameraScreen.uploadPurpose == 3){
                Ui.repaint();
                Client.getInstance().sendFileTo(CameraScreen.recipient, note.fileName);
                Ui.sendMediaTo(CameraScreen.recipient, note.fileName);
                Ui.repaint();
                Ui.showMessage(Strings.getInstance().sentMessage);
            }else if(CameraScreen.uploadPurpose == 4){
                Ui.shareFile(note.fileName);
            }else{
                CameraScreen.fileName = note.fileName;
                CameraScreen.timestamp = note.timestamp;
                Ui.repaint();
                Ui.showMessage(Strings.getInstance().uploadedMessage);
            }
        }else if(note.type == 2){
            // For video the saved-file flag and name are set first; sending to the open chat wins
            // over a pending upload, which wins over the recording checks.
            RecorderForm2.hasSavedFile = true;
            RecorderForm2.fileName = note.fileName;

            // After sending, the video recorder is closed and set to null so the next recording
            // creates a fresh one.
            if(RecorderForm2.sending){
                Ui.sendMedia(Ui.chatScreen.currentContact, note.fileName);
                if(Ui.videoRecorder != null){
                    Ui.videoRecorder.close();
                    Ui.videoRecorder = null;
                }
            }else if(RecorderForm2.uploadPending){
                Ui.repaint();

                Client.getInstance().sendFileTo(RecorderForm2.savedFileName, note.fileName);
                Ui.sendMediaTo(RecorderForm2.savedFileName, note.fileName);
                Ui.showHome();
                Ui.showMessage(Strings.getInstance().sentMessage);

                if(Ui.videoRecorder != null){
                    Ui.videoRecorder.close();
                    Ui.videoRecorder = null;
                }
            }else{
                // Not recording: an alert with the video OK action; recording: the file is shared
                // and the recorder closed.
                if(!RecorderForm2.recording){
                    Ui.repaint();
                    Ui.showAlert(Strings.getInstance().uploadedMessage, Strings.getInstance().ok, new VideoUploadOkAction(
                            this), 1);
                }else{
                    Ui.repaint();
                    Ui.shareFile(note.fileName);
                    if(Ui.videoRecorder != null){
                        Ui.videoRecorder.close();
                        Ui.videoRecorder = null;
                    }
                }
            }
        }else if(note.type == 3){
            // The audio path mirrors video with RecorderForm's fields; only here and in the
            // fallback is the sending flag cleared after the send.
            RecorderForm.hasSavedFile = true;
            RecorderForm.filePath = note.fileName;

            if(RecorderForm.sending){
                Ui.sendMedia(Ui.chatScreen.currentContact, note.fileName);
                if(Ui.audioRecorder != null){
                    Ui.audioRecorder.close();
                    Ui.audioRecorder = null;
                }
                // Clearing sending keeps the next audio upload from going to the chat again.
                RecorderForm.sending = false;
            }else if(RecorderForm.fromSave){
                Ui.repaint();

                Client.getInstance().sendFileTo(RecorderForm.pendingName, note.fileName);

                Ui.sendMediaTo(RecorderForm.pendingName, note.fileName);

                Ui.showHome();
                Ui.showMessage(Strings.getInstance().sentMessage);

                if(Ui.audioRecorder != null){
                    Ui.audioRecorder.close();
                    Ui.audioRecorder = null;
                }
            }else{
                if(!RecorderForm.recording){
                    Ui.repaint();
                    Ui.showAlert(Strings.getInstance().uploadedMessage, Strings.getInstance().ok, new AudioUploadOkAction(
                            this), 1);
                }else{
                    Ui.repaint();
                    Ui.shareFile(note.fileName);
                    if(Ui.audioRecorder != null){
                        Ui.audioRecorder.close();
                        Ui.audioRecorder = null;
                    }
                }
            }
        }else{
            // Unknown types use RecorderForm's flags and close both recorders, since it cannot
            // tell which one produced the file.
            if(RecorderForm.sending){
                Ui.sendMedia(Ui.chatScreen.currentContact, note.fileName);
                if(Ui.audioRecorder != null){
                    Ui.audioRecorder.close();
                    Ui.audioRecorder = null;
                }

                if(Ui.videoRecorder != null){
                    Ui.videoRecorder.close();
                    Ui.videoRecorder = null;
                }
                RecorderForm.sending = false;
            }else if(RecorderForm.fromSave){
                Ui.repaint();
                Client.getInstance().sendFileTo(RecorderForm.pendingName, note.fileName);

                Ui.sendMediaTo(RecorderForm.pendingName, note.fileName);

                Ui.showHome();
                Ui.showMessage(Strings.getInstance().sentMessage);

                if(Ui.audioRecorder != null){
                    Ui.audioRecorder.close();
                    Ui.audioRecorder = null;
                }

                if(Ui.videoRecorder != null){
                    Ui.videoRecorder.close();
                    Ui.videoRecorder = null;
                }

            }else if(RecorderForm.recording){
                Ui.repaint();
                Ui.shareFile(note.fileName);

                if(Ui.audioRecorder != null){
                    Ui.audioRecorder.close();
                    Ui.audioRecorder = null;
                }

                if(Ui.videoRecorder != null){
                    Ui.videoRecorder.close();
                    Ui.videoRecorder = null;
                }
            }else{
                Ui.repaint();
                Ui.showAlert(Strings.getInstance().uploadedMessage, Strings.getInstance().ok, new MediaUploadOkAction(
                        this), 1);
            }
        }
    }

    /**
     * Asks to confirm the name; OK runs the confirm action for this id and Cancel closes the
     * dialog.
     */
    public final void signalNameB(final String id){
        final String[] choices = {Strings.getInstance().ok, Strings.getInstance().cancel};
        final Action[] actions = {new NameConfirmAction(this, id), Ui.closeAction};

        Ui.showChoice(id + " " + Strings.getInstance().confirmNameText, choices, actions, 1);
    }

    /**
     * Updates the profile's provider only while the profile shown has this exact name.
     */
    public final void signalNameCodeB(final String identifier, final short type){
        if(Ui.profileView != null && Ui.profileView.name.equals(identifier))
            Ui.profileView.provider = type;
    }

    /**
     * A null id means the user's own history: it is shown for the current user, marked fresh, and
     * the pending count is reset.
     */
    public final void signalNameCodeResources(String aId, final short aProvider, Message2[] aIndexes){
        boolean fresh = false;

        if(aId == null){
            fresh = true;
            aId = Ui.currentUser;
            Ui.pendingCount = 0;
        }

        Ui.hideProgress();
        Ui.showHistory(aId, fresh, aProvider, aIndexes);
    }

    /**
     * Shows downloaded media. Type 1 is decoded as an image and shown unless an upload was
     * waiting; types 2 and 3 go to the media player. The bytes are always kept in
     * Settings.soundData and the screen is always repainted.
     */
    public final void signalPeerAlt(AnsiCode peer){
        Settings.soundData = peer.data;

        if(peer.type == 1){
            // The displayed image is cleared only when a different file arrives, so the same file
            // again keeps the current view.
            if(Ui.currentImageId == null || !Ui.currentImageId.equals(peer.fileName))
                Ui.clearImage();

            CameraScreen.fileName = peer.fileName;
            CameraScreen.timestamp = peer.timestamp;
            try{
                // errorText is set to the file kind before decoding. A decode failure is
                // swallowed, which leaves CameraScreen.image at its previous value while the
                // screen is still shown.
                Settings.errorText = "jpg";
                CameraScreen.image = Image.createImage(Settings.soundData, 0, Settings.soundData.length);
            }catch(Throwable t){
            }
            // If an upload was waiting, the flag is cleared and home is shown instead of the
            // viewer.
            if(Ui.imageScreen != null && Ui.imageScreen.uploadWaiting){
                Ui.imageScreen.uploadWaiting = false;
                Ui.showHome();
            }else{
                Ui.showImage(peer.title, 0);
            }
        }else if(peer.type == 2 || peer.type == 3){
            // 2 is tagged "3gp" and 3 "amr"; any type other than 1, 2 or 3 only keeps the bytes
            // and repaints.
            if(peer.type == 2)
                Settings.errorText = "3gp";
            else if(peer.type == 3)
                Settings.errorText = "amr";

            Ui.playMedia(peer);
        }
        Ui.repaint();
    }

    /**
     * Branch 0 gets its own message and OK action; any other value gets the priority 1 pair.
     */
    public final void signalPriority(short branch){
        if(branch == 0)
            Ui.showAlert(Strings.getInstance().priority0Message, Strings.getInstance().ok, new PriorityZeroOkAction(this), 1);
        else
            Ui.showAlert(Strings.getInstance().priority1Message, Strings.getInstance().ok, new PriorityOneOkAction(this), 1);
    }

    /**
     * Takes down the progress indicator before showing the file list.
     */
    public final void signalPeers(AnsiCode[] details){
        Ui.hideProgress();
        Ui.showFiles(details);
    }

    /**
     * Fills the open file browser under the id as a string; without a browser nothing happens and
     * any progress indicator stays up.
     */
    public final void signalIdPeers(long id, AnsiCode[] details){
        if(Ui.fileBrowser != null){
            Ui.fileBrowser.showFiles(String.valueOf(id), details);
            Ui.hideProgress();
        }
    }

    public final void signalWidgets(Record[] ad){
        Ui.showRecords(ad);
    }

    public final void signalIdWidgets(long id, Record[] ad){
        if(Ui.recordBrowser != null){
            Ui.recordBrowser.showRecords(String.valueOf(id), ad);
            Ui.hideProgress();
        }
    }

    /**
     * Announces a file coming from another user. It goes into an open file browser, and then
     * either a yes/no accept dialog or, when downloads need no confirmation, a chat message. A
     * warning sound and a 1000 ms vibration follow in both cases.
     */
    public final void signalPeer(AnsiCode note){
        if(Ui.fileBrowser != null)
            Ui.fileBrowser.addFile(note, String.valueOf(note.id));

        if(Settings.confirmDownloads){
            final String[] choices = {Strings.getInstance().yes, Strings.getInstance().no};
            final Action[] actions = new Action[2];
            actions[0] = new IncomingFileAcceptAction(this, note);
            actions[1] = Ui.closeAction;

            // The size is shown in whole kilobytes by integer division, so 1536 bytes appear as
            // "1KB." and anything under 1024 bytes as "0KB.".
            Ui.showChoice(note.sender + " " + Strings.getInstance().sendsText + " " + Strings.getInstance().fileText + " "
                    + (note.size / 1024) + "KB. " +
                    Strings.getInstance().acceptPrompt, choices, actions, 1);
        }else{
            Message2 m = new Message2();
            m.setSender(note.sender);
            m.setTime(System.currentTimeMillis());
            m.setText(note.sender + " " + Strings.getInstance().sendsText + " " + Strings.getInstance().fileText + " " + (note.size / 1024) + "KB. ");

            // The notice is sent with confirm true, so it can add the short alert of
            // showMessageAlert on top of the warning sound below.
            showMessageAlert(m, (short) 0, true);
        }

        // This sound and vibration ignore the confirm flag and which chat is open; only the user's
        // sound and vibration settings gate them.
        if(Ui.soundOn)
            AlertType.WARNING.playSound(OlaMEMIDlet.display);

        if(Settings.vibrateEnabled)
            Ui.vibrate(1000);
    }

    /**
     * Handles commands on the form from signalPeersTrackers. A command whose label matches a menu
     * item's runs that item; otherwise a Back label restores the main screen and drops the form.
     */
    public final void commandAction(Command action, Displayable screen){
        if(menuItems != null){
            // Matching is by label text and the first match wins, so two items with the same label
            // always run the earlier one, and a menu item labelled like Back is run instead of
            // going back.
            for(int i = 0; i < this.menuItems.length; i++){
                if(menuItems[i] == null)
                    continue;

                if(action.getLabel().equals(menuItems[i].getLabel())){
                    Ui.runMenuItem(menuItems[i], form, false);
                    return;
                }
            }
        }

        // The form and menu items are set to null and a collection is asked for, so the images on
        // the form can be reclaimed.
        if(action.getLabel().equals(Strings.getInstance().back)){
            OlaMEMIDlet.display.setCurrent(Ui.getMainScreen());

            this.form = null;
            this.menuItems = null;
            System.gc();
        }
    }

    /**
     * Builds a chat message with sender and text only; its time is left at Message2's default.
     */
    private static Message2 createItem(String name, String message){
        Message2 item = new Message2();
        item.setText(message);
        item.setSender(name);

        return item;
    }

    /**
     * The version picks the feature name from featureNames by index, so it must fall inside that
     * array. The notice is alerted with confirm true before the invite screen starts.
     */
    public final void signalGameInvite(final String identifier, final int version){
        showMessageAlert(createItem(identifier, Strings.getInstance().invitePrefix + " " + Strings.getInstance().featureNames[version] + " " + Strings.getInstance().inviteSuffix + ";)"), (short) 0, true);
        Ui.startInvite(identifier, version);
    }

    /**
     * Closes the invite on the chat screen; neither argument is read.
     */
    public final void signalNameIndexB(final String recipient, final int inactiveService){
        Ui.chatScreen.closeInvite();
    }

    /**
     * Without a kept chat for the contact nothing happens; with one, the cancellation notice is
     * added and the invite state is cleared.
     */
    public final void signalGameInviteCancelled(final String contact){
        ChatView view;

        if((view = Ui.chats.findChat(contact, (short) 0)) != null){
            view.addMessage(contact + " " + Strings.getInstance().cancelledText, 7, "", -1);

            // If that chat is on screen, the chat screen cancels the invite itself; otherwise the
            // kept chat's mode and menu holder are reset directly.
            if(Ui.chatScreen != null && Ui.chatScreen.currentContact.id.equals(contact)){
                Ui.chatScreen.cancelInvite();
            }else{
                view.mode = 0;
                view.menuHolder = null;
            }
        }
    }

    /**
     * Applies moves only to a chat that has a game board (menu holder); moves for other chats are
     * dropped.
     */
    public final void signalGameMoves(String contact, int[] ranges, int[] lengths){
        ChatView view;
        if((view = Ui.chats.findChat(contact, (short) 0)) != null && view.menuHolder != null){
            view.menuHolder.getController().applyMoves(ranges, lengths);

            // When the board is not in view, the contact gets badge -1 and the unread flag is
            // raised once; later moves find the badge already set and do not mark the panel again.
            if(!(Ui.chatScreen.visible && Ui.chatScreen.currentContact.equals(view.contact))){
                if(view.contact.badge != -1){
                    view.contact.badge = -1;
                    Ui.unreadFlag = 1;
                    Ui.chats.panel.getModel().markDirty();
                }
            }
        }
    }

    /**
     * A flagged chat (invite still open) is quietly reset; without one, the user is told the
     * invite for that feature was declined.
     */
    public final void signalNameIndexC(String userName, int index){
        ChatView view;
        view = Ui.chats.findChat(userName, (short) 0);

        if(view != null && view.flagged){
            view.flagged = false;
            view.mode = 0;
            view.title = null;
        }else{
            Ui.goHome(); // the list, not the login form: still logged in
            Ui.showAlert(userName + " " + Strings.getInstance().declinedText + " " + Strings.getInstance().featureNames[index],
                    Strings.getInstance().ok, new InviteDeclinedOkAction(this, userName), 1);
        }
    }

    /**
     * The length is cast to short for startGame and a session-started toast of kind 0 follows.
     */
    public final void signalGameStarted(final String who, final int length){
        Ui.chatScreen.startGame((short)length);
        Ui.showToast(Strings.getInstance().sessionStartedMessage, 0);
    }

    /**
     * Ends the game on the chat screen and shows a toast of kind 2; neither argument is read.
     */
    public final void signalGameEnded(final String who, final int message){
        Ui.chatScreen.endGame();
        Ui.showToast(Strings.getInstance().sessionEndedMessage, 2);
    }

    /**
     * who indexes featureNames in both branches, as in signalGameInvite.
     */
    public final void signalRematch(String recipient, int who){
        ChatView view = Ui.chats.findChat(recipient, (short) 0);
        if(view == null || view.menuHolder == null) // no chat (closed since the last game) or no board: a new invitation
            signalGameInvite(recipient, who);
        else{
            showMessageAlert(createItem(recipient,
                    Strings.getInstance().reinvitePrefix + " " + Strings.getInstance().featureNames[who] + " " +
                            Strings.getInstance().inviteSuffix + ";)"),
                    (short) 0, true);
            Ui.resendInvite(recipient, who);
        }
    }

    /**
     * Handles the result of the user's own upload: the sender is set to the current user before
     * the file browser sees the entry, then each type gets its follow-up.
     */
    public final void signalPeerFourth(AnsiCode note){
        note.sender = Ui.currentUser;

        if(Ui.fileBrowser != null)
            Ui.fileBrowser.addFile(note, String.valueOf(note.id));

        if(note.type == 1){
            CameraScreen.uploadDone = true;
            CameraScreen.fileName = note.fileName;
            CameraScreen.timestamp = note.timestamp;

            // When the image screen waits for this upload, the capture is released and the status
            // panel shows uploading while the client opens the file; otherwise only the uploaded
            // message is shown.
            if(Ui.imageScreen != null && Ui.imageScreen.uploadWaiting){
                CameraScreen.clearCapture();

                System.gc();
                Settings.soundEnabled = true;
                if(Ui.statusPanel != null){
                    Ui.statusPanel.lines = new String[]{Strings.getInstance().uploadingText};
                }
                Client.getInstance().openItem(note.fileName);
            }else{
                Ui.repaint();
                Ui.showMessage(Strings.getInstance().uploadedMessage);
            }
        }else if(note.type == 2){
            RecorderForm2.hasSavedFile = true;
            RecorderForm2.fileName = note.fileName;

            Ui.repaint();
            Ui.showAlert(Strings.getInstance().uploadedMessage, Strings.getInstance().ok, new VideoSentOkAction(
                    this), 1);
        }else if(note.type == 3){
            RecorderForm.hasSavedFile = true;
            RecorderForm.filePath = note.fileName;

            Ui.repaint();
            Ui.showAlert(Strings.getInstance().uploadedMessage, Strings.getInstance().ok, new AudioSentOkAction(
                    this), 1);
        }else
            Ui.repaint();
    }

    /**
     * 0 updates the status panel text, but only when the login screen is not in mode 1 and the
     * panel is in state 0 or 11; a non-zero count sets the login screen's status text when its
     * menu is open in mode 1.
     */
    public final void signalFlagCode(short activeCount){
        if(activeCount == 0){
            if(Ui.statusPanel != null && Ui.loginScreen != null && !(Ui.loginScreen.screenMode == 1)){
                if(Ui.statusPanel.state == 0 || Ui.statusPanel.state == 11)
                    Ui.statusPanel.lines = new String[]{Strings.getInstance().connectingText};
            }
        }else{
            if(Ui.loginScreen != null && Ui.loginScreen.isMenuOpen() && Ui.loginScreen.screenMode == 1){
                Ui.loginScreen.statusText = Strings.getInstance().connectingText;
            }
        }
    }

    /**
     * Same gating as signalFlagCode, with the signing-in text.
     */
    public final void signalMark(final short activeCount){
        if(activeCount == 0){
            if(Ui.statusPanel != null && Ui.loginScreen != null && !(Ui.loginScreen.screenMode == 1)){
                if(Ui.statusPanel.state == 0 || Ui.statusPanel.state == 11)
                    Ui.statusPanel.lines = new String[]{Strings.getInstance().signingInText};
            }
        }else{
            if(Ui.loginScreen != null && Ui.loginScreen.isMenuOpen() && Ui.loginScreen.screenMode == 1){
                Ui.loginScreen.statusText = Strings.getInstance().signingInText;
            }
        }
    }

    /**
     * Same gating as signalFlagCode, with the code text.
     */
    public final void signalCode(short activeCount){
        if(activeCount == 0){
            if(Ui.statusPanel != null && Ui.loginScreen != null && !(Ui.loginScreen.screenMode == 1)){
                if(Ui.statusPanel.state == 0 || Ui.statusPanel.state == 11)
                    Ui.statusPanel.lines = new String[]{Strings.getInstance().codeText};
            }
        }else{
            if(Ui.loginScreen != null && Ui.loginScreen.isMenuOpen() && Ui.loginScreen.screenMode == 1){
                Ui.loginScreen.statusText = Strings.getInstance().codeText;
            }
        }
    }

    /**
     * Asks whether to accept a transfer of the given size after returning home; both actions
     * receive this controller.
     */
    public final void signalIndex(int id){
        Ui.showHome();

        final String[] choices = {Strings.getInstance().ok, Strings.getInstance().cancel};
        final Action[] actions = {new SizeAcceptAction(this), new SizeCancelAction(this)};

        // Size in whole kilobytes, so 5000 shows as "4Kb.".
        Ui.showChoice(Strings.getInstance().sizeLabel + ": " +
                String.valueOf(id / 1024) + "Kb. " + Strings.getInstance().sizePrompt, choices, actions, 1);
    }

    /**
     * Stores the percentage done by integer arithmetic: progress 30 of 120 gives 3000 / 120 = 25.
     */
    public final void signalIndexPair(int progress, int id){
        TransferProgress.progress = (progress * 100) / id;
    }

    /**
     * Hands the received contacts to Preferences for saving; nothing is shown.
     */
    public final void signalFileList(UserRecord[] newsEvent){
        Preferences.getInstance().saveContacts(newsEvent);
    }

    /**
     * When a kept chat with this user on provider 1 has an idle time, it is reset to 0 and an idle
     * notice of kind 9 is added once; further calls add nothing until idleSince is positive again.
     */
    public final void signalName(String from){
        ChatView view;

        if(Ui.chats != null && Ui.chats.findChat(from, (short)1) != null){
            view = Ui.chats.findChat(from, (short)1);
            if(view.idleSince > 0){
                view.idleSince = 0;
                view.addMessage(view.contact.getDisplayName() + " " + Strings.getInstance().idleNotice, 9, "", -1);
            }
        }
    }

    /**
     * A null name is stored as an empty string in slot 31 and the time as decimal text in slot 32;
     * the sync time is set to now only after the save.
     */
    public final void signalNameLong(String from, long time){
        if(from == null)
            Preferences.values[31] = "";
        else
            Preferences.values[31] = from;
        Preferences.values[32] = String.valueOf(time);

        Preferences.getInstance().save();
        Preferences.getInstance().setSyncTime(System.currentTimeMillis());
    }

    /**
     * Passes the chunk to ChunkStore under its index.
     */
    public final void signalChunk(final int index, byte[] data){
        ChunkStore.store(index, data);
    }

    /**
     * The three table signals differ only in title and the last argument: first list 0, second 1,
     * third 2.
     */
    public final void signalNameListsB(String[] rows, String[] firstColumnNames){
        Ui.showTable(Strings.getInstance().secondListTitle, rows, firstColumnNames, 1);
    }

    public final void signalNameListsC(String[] rows, String[] data){
        Ui.showTable(Strings.getInstance().thirdListTitle, rows, data, 2);
    }

    public final void signalNameLists(String[] rows, String[] data){
        Ui.showTable(Strings.getInstance().firstListTitle, rows, data, 0);
    }

    /**
     * Shows the messages under the given name.
     */
    public final void signalResourcesName(Message2[] recipients, String name){
        Ui.showMessages(recipients, name);
    }

    /**
     * Asks to confirm the end; both buttons carry actions bound to this controller.
     */
    public final void signalEnd(){
        final Action[] actions = new Action[2];
        actions[0] = new EndConfirmAction(this);
        actions[1] = new EndBackAction(this);
        final String[] choices = {Strings.getInstance().confirmLabel, Strings.getInstance().back};

        Ui.showChoice(Strings.getInstance().endPrompt, choices, actions, 1);
    }

    /**
     * Decodes a forwarded payload as UTF-8, falling back to the default charset, and logs it.
     * Command "10" then becomes a chat message; any other command, or too short a payload, shows a
     * failure message.
     */
    public final void signalNameData(String name, byte[] item) {
        String output = "";
        try {
            output = new String(item, 0, item.length, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            output = new String(item);
        }

        System.out.println(Ui.currentUser + " Receive Forward Message: " + output + " form "
                + name);

        // The first two characters carry the forwarded command
        String command = "";
        try {
            // Payload "1003hello" gives command "10" and rest "03hello"; with fewer than two
            // characters, charAt throws, the catch leaves the command empty, and the else branch
            // below runs.
            command = "" + output.charAt(0) + output.charAt(1);

            if(output.length() > 2)
                output = output.substring(2);
            else
                output = "";
        }catch(Exception ex){
        }		
        
        // Command 10 reads the next two characters as a decimal message index, so "03hello" gives
        // index 3 and text "hello", received from name by the current user.
        if(command.equals("10")) {
            int index = Integer.parseInt(
            		"" + output.charAt(0) + output.charAt(1));
            if(output.length() > 2)
                output = output.substring(2);
            else
                output = "";
            
            Message2 item2 = new Message2();
            item2.index	= index;
            item2.setText(output);
            item2.setSender(name);
            item2.setReceiver(Ui.currentUser);
            item2.setTime(System.currentTimeMillis());
            // Delivered directly to the chats without showMessageAlert, so it triggers no sound or
            // vibration.
            Ui.chats.receiveMessage(item2, (short) 0, item2.index);
        }else{
            Ui.showMessage("Không gửi được Onion");
        }
    }
    
    public final void signalPeerFifth(AnsiCode peer){
        Settings.soundData = peer.data; // what the viewer's "Luu" keeps (SubmitAction), as signalGroups sets it
        applyImage(peer, true);
    }
    
    /**
     * Decodes the picture bytes, stores file name and timestamp for CameraScreen, and shows the
     * picture viewer; play is passed to the viewer, and signalGroups supplies its iconDrawn flag
     * here.
     */
    private static void applyImage(final AnsiCode peer, final boolean play){
        CameraScreen.fileName = peer.fileName;
        CameraScreen.timestamp = peer.timestamp;
        try{
            // errorText is set to "jpg" before decoding, whether the decode then succeeds or not.
            Settings.errorText = "jpg";
            CameraScreen.image = Image.createImage(peer.data, 0, peer.data.length);
        }catch(Throwable t){
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().invalidInputMessage); // not a picture: no viewer, not the last picture under this name
            return;
        }
        PictureViewerScreen.userName = Settings.lastMessage; // before the screen builds its menu ("Chat", "Moi")
        Ui.showPicture(peer.title, 2, play);
        Ui.repaint();
    }

    /**
     * Clears the client's media first, then shows the gallery with the new entries.
     */
    public final void signalPeersB(AnsiCode[] details){
        Client.getInstance().clearMedia();
        Ui.hideProgress();
        Ui.showGallery(details);
    }

    /**
     * As signalIdPeers, but for the gallery browser.
     */
    public final void signalIdPeersB(long id, AnsiCode[] details){
        if(Ui.galleryBrowser != null){
            Ui.galleryBrowser.showFiles(String.valueOf(id), details);
            Ui.hideProgress();
        }
    }

    /**
     * Like applyImage, but it stores a range and opens the image screen in mode 1, and it does not
     * set errorText.
     */
    public final void signalPeerRange(AnsiCode peer, long max, long minimum){
        CameraScreen.fileName = peer.fileName;
        CameraScreen.timestamp = peer.timestamp;
        try{
            CameraScreen.image = Image.createImage(peer.data, 0, peer.data.length);
        }catch(Throwable t){
            Ui.hideProgress();
            Ui.showMessage(Strings.getInstance().invalidInputMessage); // as applyImage
            return;
        }
        // The range is stored only after a successful decode, so a bad picture leaves the previous
        // range in place.
        Ui.rangeMax = max;
        Ui.rangeMin = minimum;
        Ui.showImage(peer.title, 1);
        Ui.repaint();
    }

    /**
     * Adds the link to an open link list, then offers to open it; the open action gets the entry
     * and the id.
     */
    public final void signalIdNameProgress(long id, final String name, Entry user){
        if(Ui.linkList != null){
            Ui.linkList.addLink(name, id, user);
        }

        Ui.hideProgress();

        final String[] choices = {Strings.getInstance().openLinkLabel, Strings.getInstance().back};
        final Action[] actions = new Action[2];
        actions[0] = new ProgressLinkAction(this, user, id);
        actions[1] = Ui.closeAction;

        Ui.showChoice(Strings.getInstance().progressPrompt, choices, actions, 1);
    }

    /**
     * Removes the indicator and shows the halt alert, whose OK action gets this controller.
     */
    public final void signalHalt(){
        Ui.hideProgress();
        Ui.showAlert(Strings.getInstance().haltMessage, Strings.getInstance().ok, new HaltOkAction(this), 1);
    }

    /**
     * A null array shows the no-observers alert; an empty array still goes to showAccounts.
     */
    public final void signalObservers(AccountRecord[] details){
        if(details != null)
            Ui.showAccounts(details);
        else
            Ui.showAlert(Strings.getInstance().noObserversMessage, Strings.getInstance().ok, new NoObserversOkAction(this), 1);
    }

    public final void signalIdle(){
        Ui.hideProgress();
        Ui.showMessage(Strings.getInstance().idleMessage);
    }

    /**
     * Continue runs the sync action; Back only closes the dialog.
     */
    public final void signalSync(){
        Ui.hideProgress();
        final String[] choices = {Strings.getInstance().continueLabel, Strings.getInstance().back};
        final Action[] actions = new Action[2];
        actions[0] = new SyncContinueAction(this);
        actions[1] = Ui.closeAction;

        Ui.showChoice(Strings.getInstance().syncPrompt, choices, actions, 1);
    }

    /**
     * The balance is always updated; the text is shown only when it is present.
     */
    public final void signalIdName(long id, String statusText){
        Ui.setBalance(id);
        if(statusText != null){
            Ui.showMessage(statusText);
        }
    }

    /**
     * The amount is formatted by Ui.formatAmount and followed by " Ken".
     */
    public final void signalNameIdD(String aUser, long aId){
        Ui.hideProgress();
        Ui.showMessage("@" + aUser + " " + Strings.getInstance().transferText + " " + Ui.formatAmount(aId) + " Ken");
    }

    public final void signalNameD(String who){
        Ui.hideProgress();
        Ui.showMessage(Strings.getInstance().sentToText + " @" + who);
    }

    /**
     * Only the friend and room go to the invite handler; nothing happens without one.
     */
    public final void signalNameNameId(String friend, String room, long id){
        if(Ui.inviteHandler != null)
            Ui.inviteHandler.onInvite(friend, room);
    }

    /**
     * A ping reply only takes down any progress indicator.
     */
    public final void signalPing(){
        Ui.hideProgress();
    }

    /**
     * The first primary load goes through applyList, which opens the own chat and contacts screen;
     * later reloads only replace the items and rebind chats.
     */
    public final void signalFolderCode(ContactGroup[] queue, short length){
        if(Ui.primaryLoaded){ // a reload: the list shown takes the new groups
            selectList((short)0);
            list.setItems(queue);
            Ui.chats.rebind(list, (short)0);
            Ui.hideProgress();
            return;
        }
        applyList(queue, (short)0);
    }
    
    public final void signalNameE(final String recipient){
        if(recipient != null && !reminderSent){
            Ui.selectedItem = recipient; // what its "Xem" shows (NoticeViewAction)
            final Action[] actions = new Action[2];
            actions[0] = new NoticeViewAction(this);
            actions[1] = new NoticeBackAction(this);
            final String[] choices = {Strings.getInstance().viewLabel, Strings.getInstance().back};
            Ui.showChoice(recipient, choices, actions, 1);
        }
    }

    /**
     * Offers to view the counted items; the count is placed between prefix and suffix text.
     */
    public final void signalIndexB(int activeCount){
        final Action[] actions = new Action[2];
        actions[0] = new CountViewAction(this);
        actions[1] = new CountBackAction(this);
        final String[] choices = {Strings.getInstance().countLabel, Strings.getInstance().back};

        Ui.showChoice(Strings.getInstance().countPrefix + " " + activeCount + " " + Strings.getInstance().countSuffix, 
                choices, actions, 1);
    }

    /**
     * Sets the profile's pending and total counts.
     */
    public final void signalIndexPairB(int pending, int count){
        Ui.profileView.setCounts(pending, count);
    }

    /**
     * Timestamps go to the primary contacts screen only if it exists; the cast assumes it is a
     * BuddyListScreen.
     */
    public final void signalFilesB(UserRecord[] newsEvent){
        if(Ui.primaryContacts != null){
            BuddyListScreen list = (BuddyListScreen)Ui.primaryContacts;
            list.applyTimestamps(newsEvent);
        }
    }

    /**
     * Shows the load message and nothing else.
     */
    public final void signalLoad(){
        Ui.showMessage(Strings.getInstance().loadMessage);
    }

    /**
     * Connects the client to the id before opening its chat.
     */
    public final void signalNameF(String idFile){
        Client.getInstance().connectTo(idFile);
        Ui.openChat(idFile);
    }

    public final void signalNameG(String idFile){
        Ui.hideProgress();
        Ui.showMessage(idFile + " " + Strings.getInstance().notFoundText);
    }

    public final void signalNameH(String fileId){
        Ui.hideProgress();
        Ui.showMessage(fileId + " " + Strings.getInstance().unavailableText);
    }

    /**
     * The expiry is shown through Codec.formatDate of the given value.
     */
    public final void signalNameCodeIdB(String aContact, short aType, long aId){
        Ui.hideProgress();
        Ui.showMessage(Strings.getInstance().vipPrefix + " " + aType + " " + Strings.getInstance().vipLevelText + " " +
                aContact + ". " + Strings.getInstance().expiresText + " " + Codec.formatDate(aId));
    }

    /**
     * With Settings.saving on, VIP is requested and reported at once; otherwise a choice is shown
     * with No first and OK second, each action bound to the user.
     */
    public final void signalNameCodeId(String user, short hours, long option){
        if(Settings.saving){
            Client.getInstance().requestVip(user);
            Ui.showMessage(Strings.getInstance().vipActivatedText + " @" + user);
        }else{
            final String[] choices = {Strings.getInstance().no, Strings.getInstance().ok};
            final Action[] actions = new Action[2];
            actions[0] = new VipNoAction(this, user);
            actions[1] = new VipOkAction(this, user);

            Ui.showChoice(user + " " + Strings.getInstance().vipOfferText + " .(VIP " + hours + ", " + Strings.getInstance().expiresText +
                    " " + Codec.formatDate(option) + ")", choices, actions, 1);
        }
    }

    /**
     * The game box tab is created once and added under index 8; later calls reuse it.
     */
    public final void signalNameFlag(String avatar, boolean choice){
        if(Ui.gameBox == null){
            Ui.gameBox = new GameBoxScreen(avatar);
            Ui.tabs.addTab(Ui.gameBox, "gameBox", Strings.getInstance().gameBoxTitle, 9, 9, 8);
        }

        // The tab is switched to only when an avatar is given and choice is true.
        if(avatar != null && choice)
            Ui.tabs.selectTab(8);
    }

    /**
     * Milliseconds are turned into whole days by integer division, so 259200000 gives 3 and 3.9
     * days also gives 3. Three days or fewer opens the renew choice, and the days-left banner is
     * always shown.
     */
    public final void signalId(long id){
        long days = id/86400000;
        Action a1 = new RenewAction(this);
        Action a2 = new RenewBackAction(this);
        final String[] choices = {Strings.getInstance().renewLabel, Strings.getInstance().back};

        if(days <= 3l)
            Ui.showChoice(Strings.getInstance().expiryPrompt, choices, new Action[]{a1, a2}, 1);

        Ui.showBanner(Strings.getInstance().daysLeftText + " " + String.valueOf(days), 1, 8, true);
    }

    /**
     * A pending purchase takes precedence; if both flags are set, only the purchase resumes and
     * renewalPending stays true. The payment dialog is hidden in every case.
     */
    public final void signalClose(){
        if(Ui.purchasePending){
            Ui.resumePurchase(Ui.pendingItem);
            Ui.purchasePending = false;
        }else if(Ui.renewalPending){
            Ui.resumeRenewal(Ui.pendingItem);
            Ui.renewalPending = false;
        }

        Ui.paymentDialog.hide();
    }

    /**
     * Hides the payment dialog and reports whole days left, using the same division as signalId.
     */
    public final void signalIdB(long activeCount){
        Ui.paymentDialog.hide();

        long days = activeCount/86400000;

        Ui.showMessage(Strings.getInstance().vipPrefix + ". " + Strings.getInstance().daysLeftText + " " + String.valueOf(days));
    }

    /**
     * Whole days by integer division, shown with the VIP level and user.
     */
    public final void signalNameCodeIdC(String who, short period, long idle){
        long days = idle/86400000;

        Ui.showMessage(Strings.getInstance().vipPrefix + " " + period + " " + Strings.getInstance().vipLevelText + " " + who + ". "
                + Strings.getInstance().daysLeftText + " " + String.valueOf(days));
    }

    /**
     * Hides the payment dialog and reports the id as unavailable.
     */
    public final void signalNameI(String id){
        Ui.paymentDialog.hide();
        Ui.showMessage(id + " " + Strings.getInstance().unavailableText);
    }
}
