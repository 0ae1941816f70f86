/*
 * Plays the game through its views under Robolectric. Each test launches the activity and reaches
 * the game page, either through New Game or by resuming a saved state. It then taps the dice,
 * pieces and buttons and checks the model, piece images, sounds, Setting.txt and dialogs. A saved
 * state is 22 comma-separated numbers: four track positions for each of the four seats, then the
 * four seat types, the current seat and the dice. Negative positions are base slots. Game time
 * passes only through idle and tap, so moves and CPU turns finish only after enough clock has run.
 */
package Prisalix.Mench;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A game from the first roll to Play Again: undo, themes, music and sound, save and resume, video and rating. */
public class GamePlayTest extends GameTestBase {
	/** Seat 1 (human) at 3 and seat 3 (CPU) at 26, the same cell three steps ahead; seat 1 holds a 3. */
	private static final String CAPTURE = "3,-2,-3,-4,-1,-2,-3,-4,26,-2,-3,-4,-1,-2,-3,-4,1,0,2,0,1,3";
	/** Seat 1 has three pieces home and one three steps short of its lane; it holds a 3. */
	private static final String FINISH = "38,42,43,44,-1,-2,-3,-4,5,-2,-3,-4,-1,-2,-3,-4,1,0,2,0,1,3";

	/**
	 * Writes GM and any extra settings lines before launch, so the menu's Resume restores that
	 * exact position instead of a new game.
	 */
	private gamepage resume(String gm, String settings) throws Exception {
		writeSettings("GM=" + gm + "\n" + settings);
		tap(toMenu()._resumebutton.getObject());
		return (gamepage) page("GamePage");
	}

	private static void assertAtItsCell(gameboardview board, piece p) throws Exception {
		// Board positions count from 1 and _cells from 0. The image's top left must be the cell
		// centre less half a cell, truncated to int like the view's coordinates.
		gameboardview._ludocell cell = (gameboardview._ludocell) board._cells.Get(p._getboardposition() - 1);
		assertEquals((int) (cell.X - board._cellsize / 2), p.pieceImage.getLeft());
		assertEquals((int) (cell.Y - board._cellsize / 2), p.pieceImage.getTop());
	}

	private static boolean soundPlayed(gamepage game, String file) {
		// Asks the shadow SoundPool about the path under the cache directory, which is where the
		// played sound files are expected to be.
		return shadowOf(game._audio._soundpool.getObject())
				.wasPathPlayed(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), file).toString());
	}

	/** Rolls for the human and moves its first movable piece until the condition holds. */
	private void play(gamepage game, java.util.function.BooleanSupplier until) throws Exception {
		// At most 400 rounds of 200 ms, which is 80 s of game time. CPU turns need no taps and
		// play out during the idling.
		gamemodel m = game._gamemodel;
		for (int i = 0; i < 400 && !until.getAsBoolean(); i++) {
			// turnState 1 gets a tap on the dice, and turnState 3 gets a tap on the first piece
			// that has a legal move.
			if (!m.getCurrentPlayer()._iscpu && m.turnState == 1)
				tap(game._boardview._diceview._getbasepanel().getObject());
			else if (!m.getCurrentPlayer()._iscpu && m.turnState == 3)
				for (piece p : m.getCurrentPlayer()._pieces)
					if (m._getmove(p, m.dice) != null) {
						tap(p.pieceImage.getObject());
						break;
					}
			idle(200);
		}
		assertTrue("not reached", until.getAsBoolean());
	}

	@Test
	public void diceRollsCountsAndASixEntersAPieceWhileCpuSeatsPlayThemselves() throws Exception {
		gamepage game = startGame();
		gameboardview board = game._boardview;
		gamemodel m = game._gamemodel;
		for (int s = 0; s < 4; s++)
			for (piece p : m._players[s]._pieces) {
				// At the start only seats 1 and 3 show their pieces, all in base.
				assertEquals(s == 0 || s == 2, p.pieceImage.getVisible());
				assertTrue(p._trackposition < 0);
				assertAtItsCell(board, p);
			}
		// At the start, the dice sits in the quadrant at index 1 of _quadrantrects.
		assertEquals(board._quadrantrects[1].getLeft(), board._diceview._getbasepanel().getLeft());

		tap(board._diceview._getbasepanel().getObject());
		idle(1500);
		int rolled = m.dice;
		// One roll is counted both in row 1 and in row 5 of _dicecounts, at the rolled face.
		assertEquals(1, game._dicecounts[1][rolled]);
		assertEquals(1, game._dicecounts[5][rolled]);

		// Four rolls with every piece in base force a 6; the CPU seat rolls and moves on its own.
		play(game, () -> m._players[0]._pieces[0]._trackposition > 0 && m._players[2]._pieces[0]._trackposition > 0);
		assertTrue(soundPlayed(game, "snd_6.mp3"));
		assertTrue(soundPlayed(game, "snd_dice2.mp3"));
		idle(3000);
		for (piece p : m._players[0]._pieces)
			assertAtItsCell(board, p);
		// Faces index the rows directly, so index 0 stays 0 while row 6 gets counts.
		assertEquals(0, game._dicecounts[6][0]);
		assertTrue(java.util.Arrays.stream(game._dicecounts[6]).sum() > 0);
		// A pixel near the left edge, a fifth of the way down, must be non-zero once progress has
		// been made.
		Bitmap progress = ((BitmapDrawable) game._progressimage.getObject().getDrawable()).getBitmap();
		assertNotEquals(0, progress.getPixel(1, progress.getHeight() / 5));
	}

	@Test
	public void aMoveWalksCapturesAndUndoStepsBackToTheHumanTurn() throws Exception {
		gamepage game = resume(CAPTURE, "");
		gamemodel m = game._gamemodel;
		piece mine = m._players[0]._pieces[0];
		piece theirs = m._players[2]._pieces[0];
		// Piece 1 is in base at −2 and the dice shows 3, not 6, so it cannot move and the toast
		// appears.
		tap(m._players[0]._pieces[1].pieceImage.getObject());
		assertEquals("You Can`t Move! This Piece", ShadowToast.getTextOfLatestToast());

		tap(mine.pieceImage.getObject());
		idle(2000);
		// Seat 3's track 26 is board cell 6 (26 + 20 − 40), three cells past seat 1's piece at 3.
		// Landing there sends the CPU piece back to base slot −1.
		assertEquals(6, mine._trackposition);
		assertEquals(-1, theirs._trackposition);
		assertAtItsCell(game._boardview, mine);
		assertAtItsCell(game._boardview, theirs);
		assertTrue(soundPlayed(game, "snd_default_hit2.mp3"));
		assertTrue(soundPlayed(game, "snd_tick1.mp3"));

		// A 3 gives no extra roll and seat 2 has type 0, so the turn is seat 3's, and undo is
		// refused during it.
		assertEquals(3, m._currentplayer);
		tap(game._btnundo.getObject());
		assertEquals("Undo is unavaiable, Try later!", ShadowToast.getTextOfLatestToast());
		play(game, () -> m._currentplayer == 1 && m.turnState == 1);
		tap(game._btnundo.getObject());
		idle(2000);
		// Undo after the CPU turn puts both pieces back at 3 and 26 and the turn at seat 1,
		// whatever the CPU did in between.
		assertEquals(3, mine._trackposition);
		assertEquals(26, theirs._trackposition);
		assertAtItsCell(game._boardview, mine);
		assertAtItsCell(game._boardview, theirs);
		assertEquals(1, m._currentplayer);
	}

	@Test
	public void finishingEndsTheGameShowsTheWinnerAndSavesTheResult() throws Exception {
		// DontAsk5Star=1 keeps the rating prompt away, so the latest dialog is the finish message.
		// Seat 1's piece at 38 moves 3 to 41, and then all four pieces are home.
		gamepage game = resume(FINISH, "TotalGame=2\nDontAsk5Star=1\n");
		gamemodel m = game._gamemodel;
		tap(m._players[0]._pieces[0].pieceImage.getObject());
		idle(3000);

		// With only seat 3 left unfinished, the game is over, which _gamefinished reports as 2.
		assertEquals(2, m._gamefinished());
		assertEquals("Red Won - Play Again", game._btnplayagain.getObject().getText().toString());
		assertTrue(game._btnplayagain.getVisible());
		assertEquals("Game Finished, Red Won", dialogMessage());
		assertTrue(soundPlayed(game, "snd_default_win.mp3"));
		// TotalGame goes from 2 to 3. Seat 1 is human, so the win counts for Player1 and Human,
		// not CPU.
		assertEquals("3", settingsFile().Get("TotalGame"));
		assertEquals("1", settingsFile().Get("Player1_Win"));
		assertEquals("1", settingsFile().Get("Human_Win"));
		assertEquals("0", settingsFile().Get("CPU_Win"));

		tap(game._btnundo.getObject());
		assertEquals("Undo is unavaiable after the game ends!", ShadowToast.getTextOfLatestToast());

		// Play Again resets the model: no seat is finished and every piece is back in base, drawn
		// on its cell.
		tap(game._btnplayagain.getObject());
		idle(4000);
		assertEquals(0, m._gamefinished());
		for (piece p : m._players[0]._pieces) {
			assertTrue(p._trackposition < 0);
			assertAtItsCell(game._boardview, p);
		}
	}

	@Test
	public void everyThirdHumanWinAsksForARating() throws Exception {
		// Without DontAsk5Star, the finish that takes TotalGame to 3 brings the rating prompt. Two
		// yes answers open the store, set DontAsk5Star to 1 and record game 3 in
		// Last_Request_5Star.
		gamepage game = resume(FINISH, "TotalGame=2\n");
		tap(game._gamemodel._players[0]._pieces[0].pieceImage.getObject());
		idle(4000);
		assertTrue(soundPlayed(game, "snd_clapping.mp3"));
		assertTrue(dialogMessage().endsWith("Do you like it?"));
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(dialogMessage().contains("5-star"));
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=Prisalix.Mench", startedIntent().getData().toString());
		assertEquals("1", settingsFile().Get("DontAsk5Star"));
		assertEquals("3", settingsFile().Get("Last_Request_5Star"));
	}

	@Test
	public void themesCycleLoadTheirImagesAndChangeTheMusic() throws Exception {
		gamepage game = startGame();
		// A new game starts at theme 1. Each tap moves to the next theme, saves ThemeID and starts
		// the next of six music tracks on a new player object.
		assertEquals(1, g._vars._themeid);
		int track = g._vars._musictrack;
		Object music = game._audio._players[0].getObject();
		tap(game._btntheme.getObject());
		assertEquals("2", settingsFile().Get("ThemeID"));
		assertEquals(600, ((BitmapDrawable) game._boardview._boardimage.getObject().getDrawable()).getBitmap().getWidth());
		assertEquals((track + 1) % 6, g._vars._musictrack);
		assertNotEquals(music, game._audio._players[0].getObject());
		assertTrue(game._audio._players[0].IsPlaying());
		// Four more taps go to 3, 4 and 5, then wrap to 0.
		for (int i = 0; i < 4; i++)
			tap(game._btntheme.getObject());
		assertEquals("0", settingsFile().Get("ThemeID"));
		Bitmap drawn = ((BitmapDrawable) game._boardview._boardimage.getObject().getDrawable()).getBitmap();
		// Theme 0's board is drawn to the view's width rather than loaded at 600, with a fixed
		// colour at its centre.
		assertEquals(game._boardview._boardimage.getWidth(), drawn.getWidth());
		assertEquals(0xFFD1B689, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
	}

	@Test
	public void musicAndSoundTogglesAreSavedAndFollowed() throws Exception {
		gamepage game = startGame();
		assertTrue(game._audio._players[0].IsPlaying());
		tap(game._btnmusic.getObject());
		assertEquals("0", settingsFile().Get("Music_Enable"));
		assertFalse(game._audio._players[0].IsPlaying());
		// The off image is kept to prove the background changes again when music is turned back
		// on.
		Bitmap off = ((BitmapDrawable) game._btnmusic.getObject().getBackground()).getBitmap();
		tap(game._btnmusic.getObject());
		assertEquals("1", settingsFile().Get("Music_Enable"));
		assertTrue(game._audio._players[0].IsPlaying());
		assertFalse(off.sameAs(((BitmapDrawable) game._btnmusic.getObject().getBackground()).getBitmap()));

		tap(game._btnsound.getObject());
		assertEquals("0", settingsFile().Get("SFX_Enable"));
		tap(game._boardview._diceview._getbasepanel().getObject());
		idle(1500);
		// With sound off, a roll plays no dice sound. After sound is turned on, play keeps rolling
		// until the dice sound is heard.
		assertFalse(soundPlayed(game, "snd_dice2.mp3"));
		tap(game._btnsound.getObject());
		assertEquals("1", settingsFile().Get("SFX_Enable"));
		play(game, () -> soundPlayed(game, "snd_dice2.mp3"));
	}

	@Test
	public void leavingThroughTheGateSavesTheGameAndResumeRestoresIt() throws Exception {
		gamepage game = startGame();
		gamemodel m = game._gamemodel;
		// Plays until at least one move is recorded and seat 1 is waiting to roll again, so the
		// saved state is a settled one.
		play(game, () -> m._movehistory.getSize() > 0 && m._currentplayer == 1 && m.turnState == 1);
		String state = m._getstatestring();
		idle(241_000);
		tap(game._btnback.getObject());
		assertEquals("mainmenupage", currentPage());
		// The gate saves the model's state string of 22 values under GM, and seat 1's count of
		// each face under DiceNo11 to DiceNo16.
		assertEquals(state, settingsFile().Get("GM"));
		assertEquals(22, state.split(",").length);
		int counted = 0;
		for (int face = 1; face <= 6; face++)
			counted += Integer.parseInt((String) settingsFile().Get("DiceNo1" + face));
		assertTrue(counted > 0);

		mainmenupage menu = (mainmenupage) page("MainMenuPage");
		assertTrue(menu._resumebutton.getObject().isEnabled());
		tap(menu._resumebutton.getObject());
		assertEquals("gamepage", currentPage());
		// Resume restores the same state string and puts each piece image back on its cell.
		assertEquals(state, m._getstatestring());
		for (piece p : m._players[0]._pieces)
			assertAtItsCell(game._boardview, p);

		// The system back press from the game page also leads to the main menu.
		activity.onBackPressed();
		idle(100);
		assertEquals("mainmenupage", currentPage());
	}

	@Test
	public void rewardedVideoNeedsInternetAndTheStandInsFailureClosesTheDialog() throws Exception {
		gamepage game = startGame();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
		// With no active network, the video button only shows a message.
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(game._btnvideo.getObject());
		assertEquals("For video, please connect to internet.", dialogMessage());
		answer(AlertDialog.BUTTON_POSITIVE);

		shadowOf(cm).setActiveNetworkInfo(connected);
		tap(game._btnvideo.getObject());
		android.app.Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof android.app.ProgressDialog);
		// With the network back, a progress dialog opens. After the failed load, the ad's rewarded
		// status reads −1 and the dialog is already closed.
		assertEquals(-1, game._ad._rewarded_status);
		assertFalse(progress.isShowing());
	}
}
