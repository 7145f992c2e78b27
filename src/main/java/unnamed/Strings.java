package unnamed;

/**
 * Language pack: every text the screens show. One built-in pack per language (DefaultStrings =
 * Vietnamese, index 0; EnglishStrings = English, index 1); getInstance() and get() return the selected one.
 */
abstract class Strings {
	/**
	 * setLanguage replaces this object rather than changing it, so code that keeps an old
	 * reference goes on showing the previous language; call getInstance each time text is needed.
	 */
	private static Strings instance;

	/**
	 * Every text is null until the selected pack assigns it, and a null appended through
	 * StringBuffer shows as the word "null".
	 */
	public String moveToGroupLabel, aboutItemLabel, aboutLabel, closeOlaTabLabel, acceptedText, acceptPrompt;
	public String accountTitle, actionLabel, addFriend, addFriendLabel, addFriendPrompt, addFriendTitle;
	public String addBookmarkLabel, addToChatLabel, addLabel, addressHint, addressLabel, addTitle, ageLabel, alertText;
	public String alertTitle, alreadyExists, apply, applyLabel, appTitle, autoSaveTitle;
	public String back, backLabel, balanceLabel, befriendLabel, befriendOtherLabel, bgmOptionA, bgmOptionB, bgmTitle;
	public String notificationsLabel, bookmarkLabel, browserLabel, busyMessage, busyNotice, buttonLabel;
	public String cameraError, cameraTitle, cancel, boardLabel, cancelLabel, cancelLabel2;
	public String cancelledText, cancelText, cannotDeleteGroup, captureError, challenge, challengeTitle;
	public String changePasswordTitle, chatStarted, chatsTitle, sendPhotoPrompt, sendWithTextLabel, leaveRoomLabel;
	public String clearChatsLabel, clearLabel, close, closeChatLabel, changePasswordLabel, closeLabel;
	public String cloudLabel, code0Message, code10Message, code11Message, code14Message, code15Message;
	public String code17Message, code18Message, code19Message, code1Message, code20Message, code21Message;
	public String code22Message, code23Message, code24Message, code25Message, code29Message, code2Message;
	public String code30Message, code31Message, code32Message, code34Message, code35Message, code36Message;
	public String code39Label, code39Message, code3Message, code40Message, code4Message, code6Message;
	public String code7Message, code8Message, codePrompt, codeText, codeUnavailable, conferenceLabel;
	public String actionsLabel, confirmDialogTitle, confirmLabel, confirmLogoutTitle, confirmNameText, confirmPasswordHint;
	public String confirmPasswordLabel, confirmQuestion, confirmSaveLabel, confirmTaskLabel, confirmText, confirmTitle;
	public String connectedPrefix, connectedSuffix, connectionError, connectLabel, continueLabel, copy;
	public String copyLabel, costLabel, countLabel, countPrefix, countryHint, countryLabel;
	public String countSuffix, credentialHint, blockNickLabel, dateLabel, dateTitle, daysLeftText;
	public String declinedText, declineLabel, defaultLabel, defaultSender, defaultStatusText, defaultTitle;
	public String showAllLabel, deleteItemLabel, deleteLabel, deleteQuestion, deleteVerb, deselectLabel;
	public String disconnect, disconnectedMessage, dislike, doneLabel, doneMessage, doneText;
	public String chessLabel, durationLabel, editTitle, elapsedLabel, emailHint, emailLabel;
	public String emptyFieldAlert, emptyFieldError, emptyFieldMessage, emptyGroupNameError, emptyInputError, emptyLookupError;
	public String emptyName, emptyNameError, emptyNameText, emptyTextError, endedSuffix, endGamePrompt;
	public String endPrompt, enterNameTitle, enterPinPrompt, entriesSubtitle, entriesTitle, lowQualityText;
	public String mediumQualityText, highQualityText, bestQualityText, errorPrefix, errorSuffix, existsText;
	public String exit, sendToPhoneLabel, exitConfirm, sendToPhonePrompt, exitLabel, exitMenuLabel;
	public String exitNotice, expiresText, expiryPrompt, exportLabel, failedMessage, faqLabel;
	public String fileLabel, fileNote, fileSentMessage, fileTag, fileText, findPlayer;
	public String firstGenderOption, firstListTitle, connectingText, folderPrompt, forwardLabel, forwardSuffix;
	public String forwardText, friendPrefix, saveToOlaLabel, friendsMenuLabel, fromWord, fullscreenMenu, fullscreenTitle;
	public String restoreTextLabel, gameBoxTitle, genderLabel, goCurrentLabel, goOtherLabel, greeting;
	public String greetingPrefix, groupExistsMessage, groupInvitePrompt, groupNamePrompt, groupPromptPrefix, groupPromptSuffix;
	public String haltMessage, hatchLabel, headerText, headerTitle, nudgeLabel, helpDialogTitle;
	public String helpItemLabel, helpLabel, helpLabel2, recordAgainPrompt, hintLabel, hintTitle;
	public String history, homeAddressTitle, homeNotice, homeText, homeTitle, idleMessage;
	public String idleNotice, idleSuffix, imageLabel, infoTitle, introLabel, invalidCharsAlert;
	public String invalidInputMessage, invalidNameEndAlert, invalidNameStartAlert, invite, inviteAllPrefix, inviteGroupPrefix;
	public String inviteLabel, invitePrefix, inviteSending, inviteSuffix, inviteText, itemsMenuLabel;
	public String joinLabel, keyLabel, languageMenu, languageOptionA, languageOptionB, languageTitle;
	public String lastSeen, hideBoardLabel, leaveLabel, leftRoomText, leftText, like;
	public String notDelivered;
	public String chooseFriendTitle, loadedNotice, loadingMessage, loadingText, sendToFriendLabel, loadMessage;
	public String lobby, lockedTag, lockTitle, logHiddenMessage, loginLabel, loginRequired, logoutConfirmText;
	public String logoutItemLabel, logoutLabel, logoutMessage, clearBookmarksPrompt, logShownMessage, lookupLabel;
	public String lookupTitle, homeLabel, mainMenuLabel, mainTabLabel, signingInText, menuLabel;
	public String menuTitle, messagePrefix, messageSent, messageSuffix, messageWord, missingFieldError;
	public String missingNameMessage, missingSecondMessage, modeOptionA, modeOptionB, modeTitle, moreLabel;
	public String moreMenuLabel, moveContactLabel, chatLabel, muteLabel, nameExistsError, nameLabel;
	public String newLabel, next, nextItemLabel, nickname, no, noCache;
	public String noFriendText, noLabel, listsLabel, noObserversMessage, noRecipients, noSelectionText;
	public String noSlotsText, notFoundText, noticeSending, noticeText, noticeTitle, onlineOnlyLabel;
	public String offline, offlineNotice, offlinePrefix, offlineSuffix, offlineText, ok;
	public String okLabel, olaListLabel, olaToggleLabel, onlineNotice, onlineText, openChatLabel;
	public String openInboxLabel, openLabel, openLinkLabel, openLinkRssLabel, openListLabel, openRssLabel;
	public String opponentLabel, optionA, optionB, optionC, optionNo, optionOff;
	public String optionOn, optionOne, optionsLabel, optionsText, optionsTitle, optionYes;
	public String otherGenderOption, busyLabel, blockOtherNickLabel, pageListTitle, toolsLabel, passwordLabel;
	public String passwordMismatchAlert, passwordMismatchError, passwordTooShortAlert, passwordTooShortError, paste, pause;
	public String pendingMessage, phoneNumber, photoPrefix, photoSharedNotice, pinMenuTitle, pinTooShortMessage;
	public String pipeWarning, placeholderText, play, playAudio, playbackError, player;
	public String playError, onlineLabel, playHintPrefix, playHintSuffix, playLabel, playVideo;
	public String postLabel, postTitle, previousLabel, prevItemLabel, priceLabel, priceText;
	public String priority0Message, priority1Message, profile, profileLabel, progressPrompt, promptText;
	public String promptTitle, pushLabel, qualityHigh, qualityLow, qualityMax, qualityMid;
	public String qualityTitle, quitLabel, quote, reasonPrompt, addNickLabel, recordedLabel;
	public String recorderHint, recorderTitle, recordFailedText, recordingText, recordLabel, refreshAllLabel;
	public String videoRecorderTitle;
	public String refreshCanvasLabel, refreshedMessage, refreshLabel, refreshListLabel, refreshWideLabel, registeringMessage;
	public String registerTitle, reinvitePrefix, rejectedText, reloadLabel, reloginHint, rematch;
	public String reminderPrefix, reminderSuffix, removeContactQuestion, removeLabel, removeNickLabel, removePictureLabel, renewLabel, reply;
	public String replyLabel, report, reportLabel, reportNickLabel, invitationSentMessage, requestPrefix, requestSentMessage;
	public String requestSuffix, requestText, reset, resetLabel, resetNotice, resetTitle, resettingMessage;
	public String caroLabel, restartLabel, rootGroupTitle, rssShareLabel, rssUrlLabel, save;
	public String saveConfirmText, saveDialogTitle, savedLabel, savedText, saveLabel, savingText;
	public String scoreLabel, searchItemLabel, searchLabel, searchOk, searchTitle, secondaryMenuLabel;
	public String secondGenderOption, secondLabel, secondListTitle, selectLabel, send, sendDialogTitle;
	public String sendFileLabel, sendImageLabel, sendItemLabel, sendLabel, sendMenuTitle, sendsText;
	public String sendTextLabel, sendVerb, sentLabel, sentMessage, sentNotice, sentToText;
	public String server, sessionEndedMessage, sessionStartedMessage, setPinLabel, settings, settingsLabel, settingsMenuLabel;
	public String shadowTitle, sharedLabel, shareLabel, sharePrompt, shareText, shareTitle;
	public String showTextLabel, sizeLabel, sizePrompt, smsFailed, soundFxTitle, soundTitle;
	public String spaceInNameAlert, start, startConfirmText, startLabel, startRecordLabel, stop;
	public String stopLabel, stopPlaybackLabel, subjectPrefix, submitLabel, switchLabel, switchUserLabel;
	public String syncPrompt, textureOff, textureOn, textureTitle, thirdListTitle, timeoutMessage;
	public String title, titleLabel, touchTitle, tradePrompt, transferText, unavailableText;
	public String accountLabel, uploadBlockedText, uploadedMessage, uploadFailed, uploadingMessage, uploadingText;
	public String uploadLabel, userLabel, vibrateFxOff, vibrateFxOn, vibrateFxTitle, vibrationTitle;
	public String videoLabel, view, viewLabel, viewMedia, viewVerb, vipActivatedMessage;
	public String vipActivatedText, vipBoughtMessage, vipLevelText, vipOfferText, vipPrefix, waitingMessage;
	public String waitMessage, websiteLabel, write, xtLabel, xtMenuTitle, xtSentMessage;
	public String xtTooShortMessage, yahooAltLabel, yahooLabel, yahooToggleLabel, yahooUserLabel, yes;
	public String yesLabel, zeroCount;
	/** game names by invite feature index (0 = any game, 1 = chess, 2 = gomoku) */
	public String[] featureNames;

	/**
	 * Created on first use; without an earlier setLanguage call this is the Vietnamese pack.
	 */
	public static Strings getInstance() {
		if (instance == null) {
			instance = new DefaultStrings();
		}
		return instance;
	}

	/**
	 * Same object as getInstance, under a shorter name.
	 */
	public static Strings get() {
		return getInstance();
	}

	/**
	 * selects the built-in pack: 1 = English, anything else = Vietnamese (the default). Choosing English while
	 * logged in also fetches the server's pack (115 chunks into ChunkStore under Settings.limit) once.
	 */
	public static void setLanguage(int index) {
		// Only 1 selects English; 0, negative and any other value fall to the Vietnamese pack.
		if (index == 1) {
			// Choosing the same language again keeps the current object, so its texts are not
			// rebuilt.
			if (!(instance instanceof EnglishStrings)) {
				instance = new EnglishStrings();
			}
			// The request goes out only when the controller is ready and
			// ChunkStore.load(Settings.limit) returns null; once the pack is stored, switching to
			// English again sends nothing.
			if (AppController.getInstance().ready && ChunkStore.load(Settings.limit) == null) {
				// Reset to 0 before the request, so counting starts from zero for this fetch.
				Settings.itemCount = 0;
				AppController.getInstance().requestChunk(-1);
			}
		} else if (!(instance instanceof DefaultStrings)) {
			// Leaving English drops the English object; a later switch back builds a new one.
			instance = new DefaultStrings();
		}
	}
}
