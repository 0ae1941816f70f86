/*
 * Drives the main menu. It covers the Resume button's state from the saved GM value, the settings,
 * share and new game buttons, the update prompt before a new game, and the About dialog, whose
 * 5-star button depends on the run count.
 */
package Prisalix.Mench;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu, the update prompt, About and Share. */
public class MainMenuTest extends GameTestBase {
	/**
	 * A valid saved game: seat 1 at 2 and seat 3 at 7, seats 1 and 3 playing, seat 3 to move, no
	 * dice.
	 */
	private static final String GM = "2,-2,-3,-4,-1,-2,-3,-4,7,-2,-3,-4,-1,-2,-3,-4,1,0,2,0,3,0";

	private static boolean resumeShows(mainmenupage menu, int index) {
		// Compares bitmap objects by identity; index 1 is the image of an enabled Resume and index
		// 0 that of a disabled one.
		return ((BitmapDrawable) menu._resumebutton.getObject().getBackground()).getBitmap() == menu._buttonbitmaps[index]
				.getObject();
	}

	@Test
	public void resumeIsEnabledOnlyWithASavedGameOf22Values() throws Exception {
		writeSettings("GM=" + GM + "\n");
		mainmenupage menu = toMenu();
		assertTrue(menu._resumebutton.getObject().isEnabled());
		assertTrue(resumeShows(menu, 1));
		assertNotNull(menu._resumebutton.getObject().getAnimation());

		// Three bad saves: 21 values after the first is dropped, a non-number in place of 7, and
		// an empty string. After each one the menu is shown again by going to New Game and back.
		// Resume must then be disabled, and the New Game button animates instead.
		for (String saved : new String[] { GM.substring(2), GM.replace("7", "x"), "" }) {
			g._vars._set_setting("GM", saved);
			tap(menu._newgamebutton.getObject());
			activity.onBackPressed();
			idle(50);
			assertEquals("mainmenupage", currentPage());
			assertFalse(saved, menu._resumebutton.getObject().isEnabled());
			assertTrue(resumeShows(menu, 0));
			assertNotNull(menu._newgamebutton.getObject().getAnimation());
		}
	}

	@Test
	public void buttonsOpenTheirPagesAndDialogs() {
		mainmenupage menu = toMenu();
		tap(menu._settingbutton.getObject());
		idle(600);
		assertTrue(menu._settingpage._basepanel.getVisible());

		tap(menu._sharebutton.getObject());
		Intent chooser = startedIntent();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Play 'Ludo'"));

		tap(menu._newgamebutton.getObject());
		assertEquals("newgamemenupage", currentPage());
	}

	@Test
	public void updatePromptSendsToTheStoreOrGoesOn() {
		mainmenupage menu = toMenu();
		// Setting _needupdate by hand makes New Game ask first. No goes on to the new game page;
		// Yes stays on the menu and opens the store.
		g._vars._needupdate = true;
		tap(menu._newgamebutton.getObject());
		assertEquals("New Update", shadowOf(dialog()).getTitle().toString());
		assertTrue(dialogMessage().startsWith("You Have an Old Version"));
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("newgamemenupage", currentPage());

		activity.onBackPressed();
		tap(menu._newgamebutton.getObject());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("mainmenupage", currentPage());
		assertEquals("market://details?id=Prisalix.Mench", startedIntent().getData().toString());
	}

	@Test
	public void aboutShowsTheTextAndFiveStarFromTheFourthRun() {
		mainmenupage menu = toMenu();
		tap(menu._aboutbutton.getObject());
		assertTrue(dialogMessage().contains("'Ludo' is a free game."));
		assertFalse(dialogMessage().contains("5-star"));
		// Below the fourth run the negative button is hidden, and Yes opens the store page.
		assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=Prisalix.Mench", startedIntent().getData().toString());

		// From run count 4 the text asks for 5 stars, and the negative button also starts a view
		// intent.
		g._vars._runcount = 4;
		tap(menu._aboutbutton.getObject());
		assertTrue(dialogMessage().contains("5-star"));
		assertEquals("5 Star", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Intent.ACTION_VIEW, startedIntent().getAction());

		tap(menu._aboutbutton.getObject());
		AlertDialog about = dialog();
		// The neutral button only closes the dialog. Earlier intents were already taken off the
		// queue, so null means nothing new started.
		answer(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(about.isShowing());
		assertNull(startedIntent());
	}
}
