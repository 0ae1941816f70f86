/*
 * Checks the new game menu: each seat row shows its saved type from Setting.txt, and a tap selects
 * a button. Start refuses a table without a human; otherwise it saves the seat types and opens the
 * game page.
 */
package Prisalix.Mench;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The new game menu. */
public class NewGameMenuTest extends GameTestBase {
	/** The centre colour of a seat button's image: grey when not selected. */
	private static int colour(player_segment row, int button) {
		android.graphics.Bitmap b = ((BitmapDrawable) row._buttons[button].getObject().getBackground()).getBitmap();
		// Alpha is masked off, so only RGB is compared.
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF;
	}

	private newgamemenupage open() {
		tap(toMenu()._newgamebutton.getObject());
		return (newgamemenupage) page("NewGameMenuPage");
	}

	@Test
	public void rowsShowTheSavedTypesAndATapSelects() throws Exception {
		writeSettings("Player1=2\nPlayer2=1\nPlayer3=0\nPlayer4=1\n");
		newgamemenupage menu = open();
		int grey = 0x9E9E9E;
		player_segment first = menu.playerSegments[0];
		// Type and button map this way: type 1 is button 0, type 2 is button 1 and type 0 is
		// button 2. So Player1=2 lights button 1 and Player3=0 lights button 2.
		assertEquals(2, first._getselected());
		assertTrue(colour(first, 1) != grey);
		assertEquals(grey, colour(first, 0));
		assertEquals(0, menu.playerSegments[2]._getselected());
		assertTrue(colour(menu.playerSegments[2], 2) != grey);

		tap(first._buttons[0].getObject());
		assertEquals(1, first._getselected());
		assertTrue(colour(first, 0) != grey);
		assertEquals(grey, colour(first, 1));
		assertEquals("Human", first._buttons[0].getObject().getText().toString());
	}

	@Test
	public void startNeedsAHumanThenSavesTheSeatsAndStartsTheGame() throws Exception {
		newgamemenupage menu = open();
		for (player_segment row : menu.playerSegments)
			tap(row._buttons[1].getObject());
		tap(byText("Start"));
		assertEquals("Select at least one human.", dialogMessage());
		assertEquals("newgamemenupage", currentPage());
		// The refused Start saves nothing, so Player1 is not yet the CPU type 2.
		assertEquals("1", settingsFile().Get("Player1"));

		tap(menu.playerSegments[3]._buttons[0].getObject());
		tap(byText("Start"));
		assertEquals("gamepage", currentPage());
		assertEquals("2", settingsFile().Get("Player1"));
		assertEquals("1", settingsFile().Get("Player4"));
		gamepage game = (gamepage) page("GamePage");
		assertTrue(game._gamemodel._players[0]._iscpu);
		assertFalse(game._gamemodel._players[3]._iscpu);
		assertEquals(-1, game._gamemodel._players[3]._pieces[0]._trackposition);
		// The new game menu is taken off the page stack, so Back from the game does not lead to
		// it.
		assertEquals(-1, b4xpages._navigation(null)._pagestack._aslist().IndexOf("newgamemenupage"));
	}

	@Test
	public void backReturnsToTheMenu() {
		newgamemenupage menu = open();
		// Relies on the eighth child of the page's first panel being its back control.
		tap(((ViewGroup) menu.rootView.getObject()).getChildAt(0) instanceof ViewGroup
				? ((ViewGroup) ((ViewGroup) menu.rootView.getObject()).getChildAt(0)).getChildAt(7) : null);
		assertEquals("mainmenupage", currentPage());
	}
}
