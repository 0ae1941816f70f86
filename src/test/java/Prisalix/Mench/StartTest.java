/*
 * Checks the start sequence. Every launch counts TotalRun up in the settings file and sets the ad
 * level from it: 3 on the first run, 2 on the fifth. The splash page stays for 2400 to 2700 ms, or
 * until its background is tapped. A settings file that fails to load is deleted, so the next load
 * uses the defaults.
 */
package Prisalix.Mench;

import android.view.ViewGroup;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** Start and splash. */
public class StartTest extends GameTestBase {
	@Test
	public void splashShowsTitleAndVersionThenTheMenuAfterTheDelay() throws Exception {
		launch();
		idle(100);
		assertEquals("mainpage", currentPage());
		assertEquals(true, texts().contains("PrisaLix"));
		assertEquals(true, texts().contains("Ludo - Ver. 1.0"));
		assertEquals("1", settingsFile().Get("TotalRun"));
		assertEquals(3, g._vars._adlevel);
		idle(2300);
		assertEquals("mainpage", currentPage());
		idle(300);
		assertEquals("mainmenupage", currentPage());
	}

	@Test
	public void tapOnTheBackgroundOpensTheMenuAtOnce() {
		launch();
		idle(100);
		ViewGroup root = (ViewGroup) ((b4xmainpage) page("MainPage"))._pageroot.getObject();
		// The menu shows without any idle, so the switch happens inside the tap on the first child
		// of the page root's first child.
		tap(((ViewGroup) root.getChildAt(0)).getChildAt(0));
		assertEquals("mainmenupage", currentPage());
	}

	@Test
	public void aLaterStartCountsTheRunUp() throws Exception {
		writeSettings("TotalRun=4\nGameSpeed=9\n");
		launch();
		assertEquals("5", settingsFile().Get("TotalRun"));
		assertEquals(9, g._vars._gamespeed);
		assertEquals(2, g._vars._adlevel);
	}

	@Test
	public void damagedSettingsFileIsRemovedAndDefaultsUsedNextTime() throws Exception {
		writeSettings("Player1=abc\nTotalRun=4\n");
		launch();
		assertNotEquals("abc", settingsFile().Get("Player1"));
		writeSettings("Player1=\\uZZZZ\n");
		g._vars._load_setting();
		assertFalse(new java.io.File(activity.getFilesDir(), "Setting.txt").exists());
		g._vars._load_setting();
		assertEquals(1, g._vars._playertypes[0]);
	}
}
