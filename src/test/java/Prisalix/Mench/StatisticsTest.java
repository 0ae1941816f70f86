/*
 * Opens the statistics dialog from the new-game menu, through the ninth child of its root's first
 * child, with records written beforehand. It compares bitmap copies of the drawn table: cancelling
 * Reset must leave the saved records and the table unchanged, confirming must zero the records and
 * redraw the table, and OK hides the dialog.
 */
package Prisalix.Mench;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The statistics dialog. */
public class StatisticsTest extends GameTestBase {
	private statistics open() {
		tap(toMenu()._newgamebutton.getObject());
		newgamemenupage menu = (newgamemenupage) page("NewGameMenuPage");
		tap(((ViewGroup) ((ViewGroup) menu.rootView.getObject()).getChildAt(0)).getChildAt(8));
		idle(400);
		return menu.statisticsPage;
	}

	/** A copy of the table drawn on the dialog. */
	private static Bitmap table(statistics stats) {
		ImageView layer = (ImageView) ((ViewGroup) stats._mdialog.getObject()).getChildAt(0);
		// The table is copied so that before keeps the old pixels even if the dialog redraws into
		// the same bitmap; otherwise the comparisons would always match.
		return ((BitmapDrawable) layer.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
	}

	@Test
	public void showsTheRecordsAndResetAsksThenZeroesThem() throws Exception {
		writeSettings("Player3_Win=7\nHuman_Win=5\nCPU_Win=2\nDiceNo36=9\n");
		statistics stats = open();
		assertTrue(stats._mbase.getVisible());
		Bitmap before = table(stats);

		tap(byText("Reset"));
		assertEquals("Are you sure you want to delete your records?", dialogMessage());
		// The neutral button cancels here: Player3_Win stays at 7 and the table is unchanged.
		answer(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("7", settingsFile().Get("Player3_Win"));
		assertTrue(before.sameAs(table(stats)));

		tap(byText("Reset"));
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("0", settingsFile().Get("Player3_Win"));
		assertEquals("0", settingsFile().Get("CPU_Win"));
		assertEquals("0", settingsFile().Get("DiceNo36"));
		assertFalse(before.sameAs(table(stats)));

		tap(byText("OK"));
		idle(600);
		assertFalse(stats._mbase.getVisible());
	}
}
