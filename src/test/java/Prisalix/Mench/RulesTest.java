/*
 * Tests the game rules on models built straight from 22-value states, without the pages. It covers
 * board positions, legal targets, captures and undo, extra rolls on a six, when the game ends,
 * scores, and the CPU's dice and piece choice. The expected numbers fit board cell = track
 * position + 10 × (seat − 1) for track positions 1 to 40, with 40 subtracted when the sum passes
 * 40. Track positions 41 to 44 are each seat's own lane.
 */
package Prisalix.Mench;

import org.junit.Before;
import org.junit.Test;

import anywheresoftware.b4a.objects.collections.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the game rests on: gamemodel, player, piece and ludoai. */
public class RulesTest extends GameTestBase {
	/**
	 * Each piece on its own base slot, −1 to −4.
	 */
	private static final int[] BASES = { -1, -2, -3, -4 };

	@Before
	public void start() {
		launch();
	}

	/** Seats 1..4 with their four track positions, seat types (0 none, 1 human, 2 CPU), current seat and dice. */
	private gamemodel model(int[] s1, int[] s2, int[] s3, int[] s4, int[] types, int current, int dice) throws Exception {
		// Same layout as the saved GM string: 16 track positions, then 4 seat types, the current
		// seat and the dice.
		int[] state = new int[22];
		int[][] seats = { s1, s2, s3, s4 };
		for (int s = 0; s < 4; s++) {
			System.arraycopy(seats[s], 0, state, s * 4, 4);
			state[16 + s] = types[s];
		}
		state[20] = current;
		state[21] = dice;
		gamemodel m = new gamemodel();
		m._initialize(activity.activityBA, null);
		// _restoregame returns the model, so it is returned directly.
		return m._restoregame(state);
	}

	private gamemodel twoSeats(int[] s1, int[] s3, int dice) throws Exception {
		// Seat 1, human, against seat 3, CPU, with seat 1 to move.
		return model(s1, BASES, s3, BASES, new int[] { 1, 0, 2, 0 }, 1, dice);
	}

	private static int to(gamemodel m, int seat, int index, int dice) throws Exception {
		gamemove move = m._getmove(m._players[seat - 1]._pieces[index], dice);
		// 0 means _getmove found no legal move.
		return move == null ? 0 : move._toposition;
	}

	@Test
	public void boardPositionsOfTrackLaneAndBase() throws Exception {
		gamemodel m = model(new int[] { 5, 41, -1, -4 }, new int[] { 42, -2, -3, -4 }, new int[] { 35, -2, -3, -4 }, BASES,
				new int[] { 1, 1, 1, 0 }, 1, 0);
		// Seat 1's base slots map from 60 down to 57 (−1 → 60, −4 → 57). Seat 2's lane 42 is 46,
		// and seat 3's 35 is 35 + 20 − 40 = 15.
		assertEquals(5, m._players[0]._pieces[0]._getboardposition());
		assertEquals(41, m._players[0]._pieces[1]._getboardposition());
		assertEquals(60, m._players[0]._pieces[2]._getboardposition());
		assertEquals(57, m._players[0]._pieces[3]._getboardposition());
		assertEquals(46, m._players[1]._pieces[0]._getboardposition());
		assertEquals(15, m._players[2]._pieces[0]._getboardposition());
	}

	@Test
	public void movesEnterOnASixSkipStartCellsWhenSafeAndStopAt44() throws Exception {
		gamemodel m = twoSeats(new int[] { -1, 9, 30, 42 }, BASES, 0);
		// A base piece moves only on a 6, and then to track 1.
		for (int dice = 1; dice <= 5; dice++)
			assertEquals(0, to(m, 1, 0, dice));
		assertEquals(1, to(m, 1, 0, 6));
		// With _homeissafe, 9 + 3 lands on 13 and 30 + 1 on 32, one past the exact sum; with it
		// off, the same moves stop at 12 and 31.
		assertEquals(13, to(m, 1, 1, 3));
		assertEquals(32, to(m, 1, 2, 1));
		// 42 + 2 reaches 44 exactly; 42 + 3 would go past it, so there is no move.
		assertEquals(44, to(m, 1, 3, 2));
		assertEquals(0, to(m, 1, 3, 3));
		// Seat 3's base piece gets no move even with a 6 while seat 1 is to move, and a dice of 0
		// gives no move.
		assertEquals(0, to(m, 3, 0, 6));
		assertEquals(0, to(m, 1, 1, 0));

		// Switching the flag changes results on the same model without rebuilding it.
		g._vars._homeissafe = false;
		assertEquals(12, to(m, 1, 1, 3));
		assertEquals(31, to(m, 1, 2, 1));
	}

	@Test
	public void aPieceNeverLandsOnItsOwnButCapturesOthersAndUndoRestoresBoth() throws Exception {
		gamemodel m = twoSeats(new int[] { 3, 5, -3, -4 }, new int[] { 26, -2, -3, -4 }, 3);
		// 3 + 2 would land on seat 1's own piece at 5, so there is no move.
		assertEquals(0, to(m, 1, 0, 2));
		piece mine = m._players[0]._pieces[0];
		piece theirs = m._players[2]._pieces[0];
		// With dice 3, the piece goes from 3 to 6, which is where seat 3's piece at 26 stands.
		// That piece goes back to −1, and the turn skips empty seat 2 for seat 3.
		gamemove move = m._applymove(mine);
		assertSame(theirs, move._capturedpiece);
		assertEquals(6, mine._trackposition);
		assertEquals(-1, theirs._trackposition);
		assertEquals(3, m._currentplayer);

		// Undo returns that same move object, restores both pieces and gives seat 1 a fresh roll.
		// With the history empty, the next undo is null.
		assertSame(move, m._undomove());
		assertEquals(3, mine._trackposition);
		assertEquals(26, theirs._trackposition);
		assertEquals(1, m._currentplayer);
		assertEquals(1, m.turnState);
		assertEquals(0, m.dice);
		assertNull(m._undomove());
	}

	@Test
	public void aSixRollsAgainUnlessTheMoveFinishesAndTheTurnSkipsDoneSeats() throws Exception {
		gamemodel m = model(new int[] { 1, -2, -3, -4 }, BASES, new int[] { 41, 42, 43, 44 }, BASES,
				new int[] { 1, 0, 2, 1 }, 1, 6);
		// A 6 from track 1 to 7 keeps seat 1 on turn. A 2 then passes the turn, skipping seat 2
		// (type 0) and seat 3, whose pieces are all home, to seat 4.
		m._applymove(m._players[0]._pieces[0]);
		assertEquals(1, m._currentplayer);
		m.dice = 2;
		m._applymove(m._players[0]._pieces[0]);
		assertEquals(4, m._currentplayer);

		gamemodel last = twoSeats(new int[] { 35, 42, 43, 44 }, BASES, 6);
		// 35 + 6 = 41 brings seat 1's last piece home; a finished seat does not roll again, even
		// after a 6.
		last._applymove(last._players[0]._pieces[0]);
		assertTrue(last._players[0]._isfinished());
		assertEquals(3, last._currentplayer);
	}

	@Test
	public void finishingAt170EndsTheGameWhenOneSeatIsLeft() throws Exception {
		int[] done = { 41, 42, 43, 44 };
		gamemodel three = model(done, new int[] { 40, 42, 43, 44 }, BASES, BASES, new int[] { 1, 1, 2, 0 }, 1, 0);
		assertTrue(three._players[0]._isfinished());
		assertFalse(three._players[1]._isfinished());
		// _total sums the four track positions: 40 + 42 + 43 + 44 = 169, one short of the 170 of a
		// full lane.
		assertEquals(169, three._players[1]._total);
		// 1 means a seat is finished but two remain. 2 means only one seat is left unfinished, or
		// a lone seat has finished. 0 means no seat is finished.
		assertEquals(1, three._gamefinished());
		assertSame(three._players[0], three._getwinner());
		gamemodel over = model(done, done, BASES, BASES, new int[] { 1, 1, 2, 0 }, 1, 0);
		assertEquals(2, over._gamefinished());

		gamemodel alone = model(new int[] { 40, 42, 43, 44 }, BASES, BASES, BASES, new int[] { 1, 0, 0, 0 }, 1, 0);
		assertEquals(0, alone._gamefinished());
		assertNull(alone._getwinner());
		assertEquals(2, model(done, BASES, BASES, BASES, new int[] { 1, 0, 0, 0 }, 1, 0)._gamefinished());
	}

	@Test
	public void scoresCountTheTrackTheLaneAndThreatsBehind() throws Exception {
		gamemodel m = twoSeats(new int[] { 20, 44, -3, -4 }, BASES, 0);
		// Seat 1's pieces at 20 and 44 count 30 and 58, and base pieces add nothing.
		assertEquals(30 + 58, m._players[0]._score, 1e-9);
		// Seat 3's piece at 36 sits at board 16, four cells behind seat 1's piece at 20.
		m = twoSeats(new int[] { 20, 44, -3, -4 }, new int[] { 36, -2, -3, -4 }, 0);
		// The threat takes off a sixth of the 30 that the threatened piece counts: 5.
		assertEquals(30 + 58 - 30 / 6.0, m._players[0]._score, 1e-9);
		assertEquals(m._players[0]._score - m._players[2]._score, m._players[0]._adjustedscore(), 1e-9);
	}

	@Test
	public void fourAllHomeTurnsForceASix() throws Exception {
		gamemodel m = twoSeats(BASES, BASES, 0);
		ludoai ai = new ludoai();
		ai._initialize(activity.activityBA, m);
		List moves = new List();
		for (int turn = 1; turn <= 3; turn++) {
			// Each of the first three rolls gives moves only on a 6, and then one move for each of
			// the four base pieces.
			int dice = ai._rollandcollectmoves(moves);
			assertEquals(dice == 6 ? 4 : 0, moves.getSize());
		}
		// The fourth roll with every piece still in base is forced to 6, after which _count is
		// back at 0.
		assertEquals(6, ai._rollandcollectmoves(moves));
		assertEquals(4, moves.getSize());
		assertEquals(0, m._players[0]._count);
	}

	@Test
	public void theWeightedRollFavoursTheBetterRollsOrTheWorseForNegativeModes() throws Exception {
		ludoai ai = new ludoai();
		ai._initialize(activity.activityBA, twoSeats(BASES, BASES, 0));
		int better = 0, worse = 0;
		// Expected counts out of 3000 are about 1235 for mode 5 and about 150 for −5, well inside
		// both bounds.
		for (int i = 0; i < 3000; i++) {
			// Index 6 carries the only non-zero weight; mode 5 favours it and −5 works against it.
			if (ai._weight_random2(new double[] { 0, 0, 0, 0, 0, 0, 1 }, 5) == 6)
				better++;
			if (ai._weight_random2(new double[] { 0, 0, 0, 0, 0, 0, 1 }, -5) == 6)
				worse++;
		}
		// Weights 350 against five of 100: about 41 % for the better roll; reversed, about 5 %.
		assertTrue(better > 1000 && better < 1500);
		assertTrue(worse > 60 && worse < 260);
	}

	@Test
	public void theCpuPicksThePieceThatGainsMost() throws Exception {
		// CPU seat 3: piece 0 at 25 (board 5), piece 1 at 12 (board 32); seat 4's piece at 5 sits on board 35.
		gamemodel m = model(BASES, BASES, new int[] { 25, 12, -3, -4 }, new int[] { 5, -2, -3, -4 },
				new int[] { 0, 0, 2, 1 }, 3, 3);
		ludoai ai = new ludoai();
		ai._initialize(activity.activityBA, m);
		// With dice 3, piece 1 goes from 12 to 15, which is board 35, and captures seat 4's piece;
		// piece 0 would go from 25 to 28, board 8, and take nothing. Choosing does not move
		// anything: piece 0 stays at 25 and the result is 100 + 1.
		assertSame(m._players[2]._pieces[1], ai._choosebestpiece());
		assertEquals(101, g.aiMoveResult);
		assertEquals(25, m._players[2]._pieces[0]._trackposition);
		m.dice = 0;
		// With no dice there is nothing to choose, and the result is 1.
		assertNull(ai._choosebestpiece());
		assertEquals(1, g.aiMoveResult);
	}
}
