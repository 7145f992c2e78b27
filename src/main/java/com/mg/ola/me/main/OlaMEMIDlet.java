/*
 * MIDlet entry point. The constructor copies JAD properties into static settings and sets up
 * shared singletons. startApp shows a splash canvas once. The static showStartScreen later loads
 * preferences and switches the shared Display to the home or login screen.
 */
package com.mg.ola.me.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AppController;
import unnamed.Command2;
import unnamed.Settings;
import unnamed.Preferences;
import unnamed.SplashCanvas;
import unnamed.BuddyListStore;
import unnamed.TextLayout;
import unnamed.Ui;

public class OlaMEMIDlet extends MIDlet
{
	private boolean started = false;
	public static Display display;
	public static OlaMEMIDlet instance;
	public static String sessionId;
	public static boolean soundEnabled = true;

	public OlaMEMIDlet() //create instance when MIDlet is loading
	{
		try
		{
			// Falls back to a fixed name when the Distributor-Name property is absent or empty.
			String developerName = getAppProperty("Distributor-Name");
			if (developerName == null || developerName.length() == 0)
				developerName = "microgame";
			Settings.helpText = developerName;

			// Sound stays on unless Splash-Sound is present and is not "1"; a missing or empty
			// property counts as "1".
			String sound = getAppProperty("Splash-Sound");
 			if (sound == null || sound.length() == 0)
 				sound = "1";
 			soundEnabled = (sound.equals("1")); //check splash sound property				
			// Class.forName throws when the class is missing, so the flag is set only on phones
			// that have the file API, and the error is swallowed.
			try
			{
				// Check whether phone supports disk folder saving
				if (Class.forName("javax.microedition.io.file.FileConnection") != null)
				{
					Settings.loggedIn = true;
				}
			}
			catch (Throwable err) {};

			started = false;
			sessionId = Command2.getImei();
			Settings.pageCount = 0;
			
			AppController.init();
			BuddyListStore.getInstance();
			
			// The Display is fetched last, so if any earlier step throws, the outer catch leaves
			// display null.
			display = Display.getDisplay(this);
		}
		catch (Throwable err)
		{
			
		}
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	protected void pauseApp()
	{
	}

	protected void startApp()
	{
		try
		{
			// The MIDP runtime calls startApp again on each resume after pauseApp; this flag keeps
			// the splash from being shown more than once.
			if (started)
				return;
			display.setCurrent(new SplashCanvas());
			
			// instance is published only after the first start.
			instance = this;
			this.started = true;
		}
		catch (Throwable err)
		{
		}
	}

	public static void showStartScreen()
	{
		try
		{
			Preferences.load();
			Ui.initialize();
			TextLayout.init();			
			// When preference slot 20 holds "1" the home screen opens directly; any other value,
			// including null, shows the login screen.
			if ("1".equals(Preferences.values[20]))
				Ui.showHome(true);
			else
				Ui.showLogin();
			
			display.setCurrent(Ui.getDisplayable());
		}
		catch (Throwable err)
		{
			err.printStackTrace();
		}
	}
}
