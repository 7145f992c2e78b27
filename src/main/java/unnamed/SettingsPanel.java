/*
 * Builds a scrolling settings form made of one theme header and fifteen CompoList toggles stacked
 * from top to bottom. Each toggle is preselected from a current value in Settings, Ui, TextLayout
 * or Strings and is wired to a listener class that writes the choice back when run; listeners read
 * their toggle through the static getters. The Save command writes current values into Preferences
 * slots and saves them. The Reset command restores the quality captured at construction and the
 * theme recorded at the last save. updateLayout repeats the constructor's stacking from
 * scrollOffset, so both must list the widgets in the same order.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SettingsPanel extends ScrollPanel {
    private ThemeChangeItem header;
    private CompoList soundToggle;
    private CompoList vibrationToggle;
    private CompoList fullscreenToggle;
    private CompoList modeToggle;
    private CompoList languageToggle;
    private CompoList bgmToggle;
    private CompoList textureToggle;
    private CompoList qualityChoice;
    private CompoList lockToggle;
    private CompoList shadowToggle;
    private CompoList soundFxToggle;
    private CompoList vibrateFxToggle;
    private CompoList hintToggle;
    private CompoList autoSaveToggle;
    private CompoList touchToggle;
	private Command2 saveButton;
    private Command2 moreButton;
    private Command2 resetButton;
    /**
     * Vertical gap between stacked widgets, also used as the header's offset from the top.
     */
    private int itemGap = 10;
    /**
     * Captured when the panel is built; revertSettings puts Settings.columns back to this value.
     */
    private int savedQuality = Settings.columns;
    private int displayMode;
	
    public SettingsPanel() {
		displayMode = 0;

        // The header is the first widget added, and computeMinOffset relies on this when it reads
        // widgets[0].
        header = new ThemeChangeItem(x + itemGap);
		addWidget(header);


        header.setActive(true);
        
        soundToggle = new CompoList(Strings.getInstance().soundTitle, new String[]{Strings.getInstance().optionOn, Strings.getInstance().optionOff}, 10, 100);
        addWidget(soundToggle);

        soundToggle.posX = x + 10;
        // The first toggle leaves one large-font line plus the gap below the header. Each later
        // toggle sits itemGap below the bottom of the one before it.
        soundToggle.posY = header.posY + header.height + TextLayout.largeFont.getHeight() + itemGap;
        // Entries are laid out only after posY is set; updateLayout keeps the same order.
        soundToggle.layoutEntries();
        // Index 0 is the On or Yes option throughout this form. Here it mirrors Ui.soundOn, and
        // SoundToggleListener writes the choice back.
        if (Ui.soundOn) {
			soundToggle.select(0, false);
		} else {
			soundToggle.select(1, false);
		}
		soundToggle.listener = new SoundToggleListener(this);
        vibrationToggle = new CompoList(Strings.getInstance().vibrationTitle, new String[]{Strings.getInstance().optionOn, Strings.getInstance().optionOff}, 10, 100);
        addWidget(vibrationToggle);
        vibrationToggle.posX = x + 10;
        vibrationToggle.posY = soundToggle.posY + soundToggle.height + itemGap;
        vibrationToggle.layoutEntries();
        // Mirrors Settings.vibrateEnabled; VibrationListener writes the choice back.
        if (Settings.vibrateEnabled) {
			vibrationToggle.select(0, false);
		} else {
			vibrationToggle.select(1, false);
		}
		vibrationToggle.listener = new VibrationListener(this);
        modeToggle = new CompoList(Strings.getInstance().modeTitle, new String[]{Strings.getInstance().modeOptionA, Strings.getInstance().modeOptionB}, 10, 80);
        addWidget(modeToggle);
        modeToggle.posX = x + 10;
        modeToggle.posY = vibrationToggle.posY + vibrationToggle.height + itemGap;
        modeToggle.layoutEntries();
        // This toggle's listener only reapplies the language menu theme; the mode index itself is
        // read only in saveSettings.
        modeToggle.listener = new LanguageListener(this);
		// Screen mode 2 shows the second option, and any other mode shows the first.
		if (TextLayout.screenMode == 2) {
			modeToggle.select(1, false);
		} else {
			modeToggle.select(0, false);
		}
        fullscreenToggle = new CompoList(Strings.getInstance().fullscreenTitle, new String[]{Strings.getInstance().optionOn, Strings.getInstance().optionOff}, 10, 100);
        addWidget(fullscreenToggle);
        fullscreenToggle.posX = x + 10;
        fullscreenToggle.posY = modeToggle.posY + modeToggle.height + itemGap;
        fullscreenToggle.layoutEntries();
		fullscreenToggle.listener = new FullscreenListener(this);
		// Mirrors Ui.animated; FullscreenListener sets it and then reapplies the fullscreen menu
		// theme.
		if (Ui.animated) {
			fullscreenToggle.select(0, false);
		} else {
			fullscreenToggle.select(1, false);
		}
        languageToggle = new CompoList(Strings.getInstance().languageTitle, new String[]{Strings.getInstance().languageOptionA, Strings.getInstance().languageOptionB}, 10, 100);
        addWidget(languageToggle);
        languageToggle.posX = x + 10;
        languageToggle.posY = fullscreenToggle.posY + fullscreenToggle.height + itemGap;
        languageToggle.layoutEntries();
		languageToggle.listener = new LanguagePackListener(this);
        // The first language shows when the active Strings is a DefaultStrings, and the second
        // otherwise. LanguagePackListener switches Strings by this same index.
        if (Strings.getInstance() instanceof DefaultStrings) {
			languageToggle.select(0, false);
		} else {
			languageToggle.select(1, false);
		}
        bgmToggle = new CompoList(Strings.getInstance().bgmTitle, new String[]{Strings.getInstance().bgmOptionA, Strings.getInstance().bgmOptionB}, 10, 100);
        addWidget(bgmToggle);
        bgmToggle.posX = x + 10;
        bgmToggle.posY = languageToggle.posY + languageToggle.height + itemGap;
        bgmToggle.layoutEntries();
		bgmToggle.listener = new MusicListener(this);
        // Settings.rows 0 selects the first option and any other value selects the second,
        // matching the mapping in MusicListener.
        switch (Settings.rows) {
            case 0:
				bgmToggle.select(0, false);
				break;
            default:
				bgmToggle.select(1, false);
				break;
        }
        textureToggle = new CompoList(Strings.getInstance().textureTitle, new String[]{Strings.getInstance().textureOn, Strings.getInstance().textureOff}, 10, 100);
        addWidget(textureToggle);
        textureToggle.posX = x + 10;
        textureToggle.posY = bgmToggle.posY + bgmToggle.height + itemGap;
        textureToggle.layoutEntries();
        textureToggle.listener = new MusicToggleListener(this);
        // The texture toggle mirrors Settings.bgmOn through MusicToggleListener.
        if (Settings.bgmOn) {
			textureToggle.select(0, false);
		} else {
			textureToggle.select(1, false);
		}
        qualityChoice = new CompoList(Strings.getInstance().qualityTitle, new String[]{Strings.getInstance().qualityLow, Strings.getInstance().qualityMid, Strings.getInstance().qualityHigh, Strings.getInstance().qualityMax}, 10, 100);
        addWidget(qualityChoice);
        qualityChoice.posX = x + 10;
        qualityChoice.posY = textureToggle.posY + textureToggle.height + itemGap;
        qualityChoice.layoutEntries();
		qualityChoice.listener = new QualityListener(this);
        // Columns 0 to 2 select the same index, and any other value selects the fourth entry. This
        // matches QualityListener, which maps that entry back to 3.
        switch (Settings.columns) {
            case 0:
				qualityChoice.select(0, false);
				break;
            case 1:
				qualityChoice.select(1, false);
				break;
            case 2:
				qualityChoice.select(2, false);
				break;
            default:
				qualityChoice.select(3, false);
				break;
        }
        lockToggle = new CompoList(Strings.getInstance().lockTitle, new String[]{Strings.getInstance().optionYes, Strings.getInstance().optionNo}, 10, 100);
        addWidget(lockToggle);
        lockToggle.posX = x + 10;
        lockToggle.posY = qualityChoice.posY + qualityChoice.height + itemGap;
        lockToggle.layoutEntries();
        lockToggle.listener = new HintListener(this);
        // Each Yes/No toggle from here on shows Yes, index 0, when its flag is true: lock shows
        // showBanner, shadow shows showIcons, sound effects shows dirty, then come allowBack,
        // allowRetry, allowSkip and touchEnabled.
        if (Settings.showBanner) {
			lockToggle.select(0, false);
		} else {
			lockToggle.select(1, false);
		}
        shadowToggle = new CompoList(Strings.getInstance().shadowTitle, new String[]{Strings.getInstance().optionYes, Strings.getInstance().optionNo}, 10, 100);
        addWidget(shadowToggle);
        shadowToggle.posX = x + 10;
        shadowToggle.posY = lockToggle.posY + lockToggle.height + itemGap;
        shadowToggle.layoutEntries();
		shadowToggle.listener = new ModeListener(this);
		if (Settings.showIcons) {
			shadowToggle.select(0, false);
		} else {
			shadowToggle.select(1, false);
		}
        soundFxToggle = new CompoList(Strings.getInstance().soundFxTitle, new String[]{Strings.getInstance().optionYes, Strings.getInstance().optionNo}, 10, 100);
        addWidget(soundFxToggle);
        soundFxToggle.posX = x + 10;
        soundFxToggle.posY = shadowToggle.posY + shadowToggle.height + itemGap;
        soundFxToggle.layoutEntries();
        soundFxToggle.listener = new BgmListener(this);
        if (Settings.dirty) {
			soundFxToggle.select(0, false);
		} else {
			soundFxToggle.select(1, false);
		}
        vibrateFxToggle = new CompoList(Strings.getInstance().vibrateFxTitle, new String[]{Strings.getInstance().vibrateFxOn, Strings.getInstance().vibrateFxOff}, 10, 100);
        addWidget(vibrateFxToggle);
        vibrateFxToggle.posX = x + 10;
        vibrateFxToggle.posY = soundFxToggle.posY + soundFxToggle.height + itemGap;
        vibrateFxToggle.layoutEntries();
        // TextureListener writes allowBack, ShadowListener writes allowRetry for the hint toggle,
        // and VibrateListener writes allowSkip for auto-save.
        vibrateFxToggle.listener = new TextureListener(this);
		if (Settings.allowBack) {
			vibrateFxToggle.select(0, false);
		} else {
			vibrateFxToggle.select(1, false);
		}
        hintToggle = new CompoList(Strings.getInstance().hintTitle, new String[]{Strings.getInstance().optionYes, Strings.getInstance().optionNo}, 10, 100);
        addWidget(hintToggle);
        hintToggle.posX = x + 10;
        hintToggle.posY = vibrateFxToggle.posY + vibrateFxToggle.height + itemGap;
        hintToggle.layoutEntries();
        hintToggle.listener = new ShadowListener(this);
		if (Settings.allowRetry) {
			hintToggle.select(0, false);
		} else {
			hintToggle.select(1, false);
		}
        autoSaveToggle = new CompoList(Strings.getInstance().autoSaveTitle, new String[]{Strings.getInstance().optionYes, Strings.getInstance().optionNo}, 10, 100);
        addWidget(autoSaveToggle);
        autoSaveToggle.posX = x + 10;
        autoSaveToggle.posY = hintToggle.posY + hintToggle.height + itemGap;
        autoSaveToggle.layoutEntries();
		autoSaveToggle.listener = new VibrateListener(this);
		if (Settings.allowSkip) {
			autoSaveToggle.select(0, false);
		} else {
			autoSaveToggle.select(1, false);
		}
        touchToggle = new CompoList(Strings.getInstance().touchTitle, new String[]{Strings.getInstance().optionYes, Strings.getInstance().optionNo}, 10, 100);
        addWidget(touchToggle);
        touchToggle.posX = x + 10;
        touchToggle.posY = autoSaveToggle.posY + autoSaveToggle.height + itemGap;
        touchToggle.layoutEntries();
		// Unlike the other toggles, ApplyListener also calls Preferences apply after writing
		// touchEnabled.
		touchToggle.listener = new ApplyListener(this);
		if (Ui.touchEnabled) {
			touchToggle.select(0, false);
		} else {
			touchToggle.select(1, false);
		}
        // Commands go into the menu, separate from the widget list: Save, then an apply command,
        // then Reset.
        saveButton = new Command2(Strings.getInstance().save, new SaveListener(this));
		addMenuItem(saveButton);
		

        moreButton = new Command2(Strings.getInstance().apply, new MoreMenuListener(this));
		// Starts disabled; its listener rebuilds and opens the FAQ and menu dialog.
		moreButton.enabled = false;
		addMenuItem(moreButton);
		

		resetButton = new Command2(Strings.getInstance().reset, new RevertListener(this));
		addMenuItem(resetButton);

		// Runs last, once every widget is added and positioned, so the scroll range covers the
		// whole form.
		computeMinOffset();
    }
    
    /**
     * Restacks every widget from scrollOffset in the constructor's order. The header lands at
     * scrollOffset + itemGap, so an offset of -100 puts it at -90. It ends by moving the scroll
     * marker.
     */
    protected final void updateLayout() {
        header.posY = scrollOffset + itemGap;
        soundToggle.posY = header.posY + header.height + TextLayout.largeFont.getHeight() + itemGap;
        soundToggle.layoutEntries();
        vibrationToggle.posY = soundToggle.posY + soundToggle.height + itemGap;
        vibrationToggle.layoutEntries();
        modeToggle.posY = vibrationToggle.posY + vibrationToggle.height + itemGap;
        modeToggle.layoutEntries();
        fullscreenToggle.posY = modeToggle.posY + modeToggle.height + itemGap;
        fullscreenToggle.layoutEntries();
        languageToggle.posY = fullscreenToggle.posY + fullscreenToggle.height + itemGap;
        languageToggle.layoutEntries();
        bgmToggle.posY = languageToggle.posY + languageToggle.height + itemGap;
        bgmToggle.layoutEntries();
        textureToggle.posY = bgmToggle.posY + bgmToggle.height + itemGap;
        textureToggle.layoutEntries();
        qualityChoice.posY = textureToggle.posY + textureToggle.height + itemGap;
        qualityChoice.layoutEntries();
        lockToggle.posY = qualityChoice.posY + qualityChoice.height + itemGap;
        lockToggle.layoutEntries();
        shadowToggle.posY = lockToggle.posY + lockToggle.height + itemGap;
        shadowToggle.layoutEntries();
        soundFxToggle.posY = shadowToggle.posY + shadowToggle.height + itemGap;
        soundFxToggle.layoutEntries();
        vibrateFxToggle.posY = soundFxToggle.posY + soundFxToggle.height + itemGap;
        vibrateFxToggle.layoutEntries();
        hintToggle.posY = vibrateFxToggle.posY + vibrateFxToggle.height + itemGap;
        hintToggle.layoutEntries();
        autoSaveToggle.posY = hintToggle.posY + hintToggle.height + itemGap;
        autoSaveToggle.layoutEntries();
        touchToggle.posY = autoSaveToggle.posY + autoSaveToggle.height + itemGap;
        touchToggle.layoutEntries();
        updateIndicatorPos();
    }
    
    protected final void paintBody(Graphics graphics) {
		super.paintBody(graphics);
		graphics.setColor(0xffffff);
		graphics.fillRect(0, 0, width, height);
    }
    protected final void paintForeground(Graphics graphics) {
		// Fills the panel with theme colour 10 and leaves the bottom barHeight - 1 rows unfilled.
		Ui.fillArea(graphics, Ui.colors[10], x, y, width, height - (barHeight - 1));
    }

    // Keys -1 and -2 move the focus unless a CompoList has it.
    protected final void handleNavKey(int keyCode) {
        Item2 formItem = null;

        int i = 0;
        while (i < widgets.length) {
            if (widgets[i].isFocused()) {
				formItem = widgets[i];
				// Only the first focused widget is handled. A focused CompoList gets every key,
				// other widgets get every key except -1 and -2 forwarded, and with no focused
				// widget the key is dropped.
				if ((formItem instanceof CompoList) || ((keyCode != -1) && (keyCode != -2))) {
                    forwardKey(keyCode);
                } else if (keyCode == -1) {
					// focusPrevious also sets dragging, so snapEdgeItems checks the top edge.
					focusPrevious();
				} else if (keyCode == -2) {
					focusNext();
                }
                break;

			}
            i++;

		}
    }

    protected final void scrollVertical(int deltaY) {
        super.scrollVertical(deltaY);
    }


    /**
     * Package-level getters through which the listener classes read their toggle's selected index
     * at run time.
     */
    static CompoList getSoundToggle(SettingsPanel panel) {
		return panel.soundToggle;
	}

	static CompoList getVibrationToggle(SettingsPanel panel) {
		return panel.vibrationToggle;
	}

	static CompoList getFullscreenToggle(SettingsPanel panel) {
		return panel.fullscreenToggle;
	}

	static CompoList getLanguageToggle(SettingsPanel panel) {
		return panel.languageToggle;
	}

	static CompoList getBgmToggle(SettingsPanel panel) {
		return panel.bgmToggle;
	}

	static CompoList getTextureToggle(SettingsPanel panel) {
		return panel.textureToggle;
	}

	static CompoList getQualityChoice(SettingsPanel panel) {
		return panel.qualityChoice;
	}

	static CompoList getLockToggle(SettingsPanel panel) {
		return panel.lockToggle;
	}

	static CompoList getShadowToggle(SettingsPanel panel) {
		return panel.shadowToggle;
	}

	static CompoList getSoundFxToggle(SettingsPanel panel) {
		return panel.soundFxToggle;
	}

	static CompoList getVibrateFxToggle(SettingsPanel panel) {
		return panel.vibrateFxToggle;
	}

	static CompoList getHintToggle(SettingsPanel panel) {
		return panel.hintToggle;
	}

	static CompoList getAutoSaveToggle(SettingsPanel panel) {
		return panel.autoSaveToggle;
	}

	static CompoList getTouchToggle(SettingsPanel panel) {
		return panel.touchToggle;
	}

	/**
	 * First records the current theme in the header, so a later revertSettings compares against
	 * the saved theme. It then fills the Preferences.values slots as strings and saves.
	 */
	static void saveSettings(SettingsPanel settingsPanel) {
		if (settingsPanel.header != null) {
			settingsPanel.header.selectedTheme = Ui.themeIndex;
		}
		Preferences.values[10] = String.valueOf(Ui.themeIndex);
		// Mode index 0 is stored as 1, and any other index is stored as 2.
		if (settingsPanel.modeToggle.getSelectedIndex() == 0) {
			Preferences.values[11] = String.valueOf(1);
		} else {
			Preferences.values[11] = String.valueOf(2);
		}
		// Index 0, On, gives (0+1)%2 = 1 and index 1 gives 0, so these slots hold 1 for on.
		Preferences.values[12] = String.valueOf((settingsPanel.soundToggle.getSelectedIndex() + 1) % 2);
		Preferences.values[13] = String.valueOf((settingsPanel.vibrationToggle.getSelectedIndex() + 1) % 2);
		Preferences.values[15] = String.valueOf((settingsPanel.fullscreenToggle.getSelectedIndex() + 1) % 2);
		// The language index is stored unchanged.
		Preferences.values[16] = String.valueOf(settingsPanel.languageToggle.getSelectedIndex());
		// Stored inverted: bgmOn false writes "1".
		if (!Settings.bgmOn) {
			Preferences.values[24] = "1";
		} else {
			Preferences.values[24] = "0";
		}
		// Only columns 0 to 3 are written; any other value leaves slot 37 as it was.
		if (Settings.columns == 0) {
			Preferences.values[37] = "0";
		} else if (Settings.columns == 1) {
			Preferences.values[37] = "1";
		} else if (Settings.columns == 2) {
			Preferences.values[37] = "2";
		} else if (Settings.columns == 3) {
			Preferences.values[37] = "3";
		}
		if (Settings.rows == 0) {
			Preferences.values[42] = "0";
		} else {
			Preferences.values[42] = "1";
		}
		// Each flag from here on is written as "1" when true and "0" when false.
		if (Settings.showBanner) {
			Preferences.values[41] = "1";
		} else {
			Preferences.values[41] = "0";
		}
		if (Settings.showIcons) {
			Preferences.values[43] = "1";
		} else {
			Preferences.values[43] = "0";
		}
		if (Settings.dirty) {
			Preferences.values[44] = "1";
		} else {
			Preferences.values[44] = "0";
		}
		if (Settings.allowBack) {
			Preferences.values[47] = "1";
		} else {
			Preferences.values[47] = "0";
		}
		if (Settings.allowRetry) {
			Preferences.values[48] = "1";
		} else {
			Preferences.values[48] = "0";
		}
		if (Settings.allowSkip) {
			Preferences.values[49] = "1";
		} else {
			Preferences.values[49] = "0";
		}
		if (Ui.touchEnabled) {
			Preferences.values[54] = "1";
		} else {
			Preferences.values[54] = "0";
		}
		// Persists the slots once all of them are filled.
		Preferences.getInstance().save();
	}

	/**
	 * Undoes only the quality and the theme. Columns goes back to the value captured at
	 * construction. The theme is reset and reapplied only when it differs from the one recorded by
	 * the last save.
	 */
	static void revertSettings(SettingsPanel settingsPanel) {
		Settings.columns = settingsPanel.savedQuality;
		if (settingsPanel.header.selectedTheme != Ui.themeIndex) {
			Ui.themeIndex = settingsPanel.header.selectedTheme;
			Ui.setTheme(Ui.themes[Ui.themeIndex]);
		}
	}
}
