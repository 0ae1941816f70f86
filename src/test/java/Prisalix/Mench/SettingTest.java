/*
 * Checks the settings dialog against the settings file. Values written before launch show when the
 * dialog opens, and changes stay in the dialog until OK saves them. A reopened dialog shows what
 * was saved. colour reads a home button's state as the solid colour of its GradientDrawable
 * background: the accent colour for the selected button and 0xFF888888 for the other.
 */
package Prisalix.Mench;

import android.graphics.drawable.GradientDrawable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings dialog. */
public class SettingTest extends GameTestBase {
	private static int colour(setting dialog, int button) {
		return ((GradientDrawable) dialog._homebuttons[button].getObject().getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void showsTheSavedValuesAndOkSavesTheNewOnes() throws Exception {
		writeSettings("GameSpeed=4\nHomeIsSafe=0\n");
		mainmenupage menu = toMenu();
		setting dialog = menu._settingpage;
		tap(menu._settingbutton.getObject());
		idle(600);
		assertEquals("4", dialog._gamespeedlabel.getObject().getText().toString());
		assertEquals(4, dialog._gamespeedseekbar.getObject().getProgress());
		assertEquals(g._vars._accentcolor, colour(dialog, 1));
		assertEquals(0xFF888888, colour(dialog, 0));

		// Seek bar progress 0 shows as speed 1, and that 1 is what OK saves later.
		dialog._gamespeedseekbar.getObject().setProgress(0);
		assertEquals("1", dialog._gamespeedlabel.getObject().getText().toString());
		tap(dialog._homebuttons[0].getObject());
		assertEquals(g._vars._accentcolor, colour(dialog, 0));
		assertEquals(0xFF888888, colour(dialog, 1));

		// A tap on the panel itself neither closes the dialog nor saves anything, so GameSpeed is
		// still the old 4.
		tap(dialog._basepanel.getObject());
		assertTrue(dialog._basepanel.getVisible());
		assertEquals("4", settingsFile().Get("GameSpeed"));

		tap(byText("OK"));
		idle(600);
		assertFalse(dialog._basepanel.getVisible());
		assertEquals("1", settingsFile().Get("GameSpeed"));
		assertEquals("1", settingsFile().Get("HomeIsSafe"));

		tap(menu._settingbutton.getObject());
		idle(600);
		assertEquals("1", dialog._gamespeedlabel.getObject().getText().toString());
		assertEquals(g._vars._accentcolor, colour(dialog, 0));
	}
}
