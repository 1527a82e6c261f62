package rallano.comg.take;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import rallano.comg.supertic_tac_toe.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rallano.comg.Touch.firstFree;
import static rallano.comg.Touch.laidOut;
import static rallano.comg.Touch.marks;
import static rallano.comg.Touch.press;
import static rallano.comg.Touch.text;
import static rallano.comg.Touch.tap;

@RunWith(RobolectricTestRunner.class)
public class TakeTest {

	/**
	 * Taps cell (a, b) of game (x, y) of a grid that is size wide and size * 4 / 3 tall, centred,
	 * and as large as the view holds with a 5% margin.
	 */
	private static void tapCell(View v, int x, int y, int a, int b) {
		int size = (int) (Math.min(v.getWidth(), v.getHeight() * 3 / 4) * 0.95);
		int line = size / 3;
		int top = v.getHeight() / 2 - size * 2 / 3;
		tap(v, v.getWidth() / 2 - size / 2 + x * line + (a + 0.5f) * line / 3, top + y * (line * 4 / 3) + (b + 0.5f) * line / 3);
	}

	private static void set(Card c, String name, int value) throws Exception {
		Field f = Card.class.getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(c, value);
	}

	/** Gives a card fixed point values in place of its random ones. */
	private static void fix(Card c, int special) throws Exception {
		String[] names = {"firstWinVal", "elseWinVal", "majOwnVal", "uncontMajVal", "specVal", "special"};
		int[] values = {2, 1, 1, 3, 4, special};
		for (int i = 0; i < names.length; i++)
			set(c, names[i], values[i]);
	}

	private static void fixAll(Card[][] games) throws Exception {
		for (Card[] row : games)
			for (Card c : row)
				fix(c, 1);
	}

	@Test
	public void twoPlayersFollowTheCellAndEndOnANineCellLine() throws Exception {
		Take2pBoard game = Robolectric.buildActivity(Take2pBoard.class).setup().get();
		View v = laidOut(game, R.id.t2p_viewer);
		Card[][] g = game.getGames();
		fixAll(g);
		tapCell(v, 0, 0, 1, 2);
		assertEquals(1, g[0][0].getBoard()[1][2]);
		assertEquals(1, game.getActivex());
		assertEquals(2, game.getActivey());
		tapCell(v, 0, 0, 0, 0);
		assertEquals(0, g[0][0].getBoard()[0][0]);
		tapCell(v, 1, 2, 0, 0);
		assertEquals(2, g[1][2].getBoard()[0][0]);
		assertEquals(0, game.getActivex());

		// the first small row of the three top games, but for X's last cell in game (0, 0)
		g[0][0].placeMark(0, 0, 1);
		g[0][0].placeMark(1, 0, 1);
		for (int a = 0; a < 3; a++) {
			g[1][0].placeMark(a, 0, 1);
			g[2][0].placeMark(a, 0, 2);
		}
		tapCell(v, 0, 0, 0, 1);
		tapCell(v, 0, 1, 0, 0);
		assertFalse(game.isEnded());
		tapCell(v, 0, 0, 2, 0);
		assertTrue(game.isEnded());
		// X: first lines in (0, 0) and (1, 0), five marks in (0, 0), three in (1, 0)
		assertEquals("L:4 M:4 S:0", text(game, R.id.t2p_xscores));
		assertEquals("L:2 M:3 S:0", text(game, R.id.t2p_oscores));
		assertEquals("X: 8", text(game, R.id.t2p_sbx));
		assertEquals("O: 5", text(game, R.id.t2p_sbo));
		assertEquals("X wins!", ShadowToast.getTextOfLatestToast());

		press(game, "Reset");
		assertEquals(3, game.getActivex());
		assertEquals(0, g[0][0].getBoard()[0][0]);
		assertFalse(game.isEnded());
	}

	/** X O X / X O O / O X X, O's mark last */
	private static void fillWithoutLine(Card c) {
		int[][] cells = {{0, 0}, {2, 0}, {0, 1}, {1, 2}, {2, 2}, {1, 0}, {1, 1}, {2, 1}, {0, 2}};
		for (int i = 0; i < 9; i++)
			c.placeMark(cells[i][0], cells[i][1], i < 5 ? 1 : 2);
	}

	@Test
	public void scoresFollowLinesMajorityAndSpecials() throws Exception {
		Take2pBoard game = new Take2pBoard();
		Card[][] g = game.getGames();
		fixAll(g);
		// (0, 0), circle: X makes the first line, O the second; marks are even
		fix(g[0][0], 0);
		for (int a = 0; a < 3; a++) {
			g[0][0].placeMark(a, 0, 1);
			g[0][0].placeMark(a, 1, 2);
		}
		// (1, 1), square: X holds the four corners and the centre, two lines and five marks
		fix(g[1][1], 1);
		int[][] xs = {{0, 0}, {2, 0}, {0, 2}, {2, 2}, {1, 1}};
		for (int[] c : xs)
			g[1][1].placeMark(c[0], c[1], 1);
		// (2, 2), triangle: a full card without a line, O's mark last, X with five marks
		fix(g[2][2], 2);
		fillWithoutLine(g[2][2]);
		assertArrayEquals(new int[]{5, 6, 4}, game.getPlayerScore(1));
		assertArrayEquals(new int[]{1, 0, 8}, game.getPlayerScore(2));
	}

	@Test
	public void computerAnswersInTheGameItIsSentTo() {
		for (int player = 1; player < 3; player++) {
			Intent i = new Intent().putExtra("Difficulty", 0).putExtra("Player", player);
			TakeCompBoard game = Robolectric.buildActivity(TakeCompBoard.class, i).setup().get();
			View v = laidOut(game, R.id.tc_viewer);
			Card[][] g = game.getGames();
			assertEquals(player == 2 ? 1 : 0, marks(g, Card::getBoard));
			while (!game.isEnded()) {
				int[] m = firstFree(g, Card::getBoard, Card::isOver, game.getActivex(), game.getActivey());
				int total = marks(g, Card::getBoard);
				Card sent = g[m[2]][m[3]];
				int inSent = marks(sent.getBoard()) + (m[0] == m[2] && m[1] == m[3] ? 1 : 0);
				tapCell(v, m[0], m[1], m[2], m[3]);
				int added = marks(g, Card::getBoard) - total;
				assertTrue(added == 2 || (added == 1 && game.isEnded()));
				if (added == 2 && inSent < 9)
					assertEquals(inSent + 1, marks(sent.getBoard()));
			}
		}
	}

	@Config(qualifiers = "w891dp-h411dp")
	@Test
	public void landscapeBoardsShowTheBottomGames() {
		Take2pBoard game = Robolectric.buildActivity(Take2pBoard.class).setup().get();
		View v = laidOut(game, R.id.t2p_viewer);
		assertTrue(v.getWidth() > v.getHeight());
		tapCell(v, 1, 2, 2, 0);
		assertEquals(1, game.getGames()[1][2].getBoard()[2][0]);

		TakeCompBoard against = againstComputer();
		tapCell(laidOut(against, R.id.tc_viewer), 1, 2, 2, 0);
		assertEquals(1, against.getGames()[1][2].getBoard()[2][0]);
	}

	private static TakeCompBoard againstComputer() {
		Intent i = new Intent().putExtra("Difficulty", 0).putExtra("Player", 1);
		return Robolectric.buildActivity(TakeCompBoard.class, i).setup().get();
	}

	@Test
	public void computerTakesTheFirstLineWhenItPaysMost() throws Exception {
		TakeCompBoard game = againstComputer();
		View v = laidOut(game, R.id.tc_viewer);
		// a random cell would match the one that wins once in seven tries
		for (int round = 0; round < 6; round++) {
			press(game, "Reset");
			Card c = game.getGames()[1][1];
			fix(c, 0);
			set(c, "elseWinVal", 0);
			set(c, "specVal", 0);
			c.placeMark(0, 0, 2);
			c.placeMark(1, 0, 2);
			tapCell(v, 0, 0, 1, 1);
			assertEquals(2, c.getBoard()[2][0]);
		}
	}

	@Test
	public void computerPlaysAnOpenGameWhenAnyMayBePlayed() throws Exception {
		TakeCompBoard game = againstComputer();
		View v = laidOut(game, R.id.tc_viewer);
		Card[][] g = game.getGames();
		fixAll(g);
		fillWithoutLine(g[0][0]);
		// every other game has a line, so the full game is the only one without
		for (int x = 0; x < 3; x++)
			for (int y = 0; y < 3; y++)
				if (x + y > 0)
					for (int a = 0; a < 3; a++)
						g[x][y].placeMark(2 - a, a, 1);
		int total = marks(g, Card::getBoard);
		tapCell(v, 1, 1, 0, 0);
		assertEquals(total + 2, marks(g, Card::getBoard));
	}
}
