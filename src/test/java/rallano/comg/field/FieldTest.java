/*
 * Plays the five-by-five shrinking board through Robolectric with taps on a grid that fills 0.9 of
 * the view's shorter side, where a cell holding 3 is cut and refuses a tap. It follows how moves
 * cut cells, checks that the computer's marks stay inside the board's bound fields and never
 * vanish, and gives the hard chooser boards already cut down to a three-by-three corner.
 */
package rallano.comg.field;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rallano.comg.supertic_tac_toe.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rallano.comg.Touch.laidOut;
import static rallano.comg.Touch.press;
import static rallano.comg.Touch.text;
import static rallano.comg.Touch.tapGrid;

@RunWith(RobolectricTestRunner.class)
public class FieldTest {

	private static void play(View board, int[][] cells) {
		for (int[] c : cells)
			tapGrid(board, 0.9, 5, c[0], c[1]);
	}

	@Test
	public void twoPlayersBoardShrinksAroundTheMoves() {
		Field2pBoard game = Robolectric.buildActivity(Field2pBoard.class).setup().get();
		View board = laidOut(game, R.id.field2p_view);
		// After X at (3,3), cells of column 0 and row 0 are cut while (4,4) stays open; O at (1,1)
		// then cuts cells of column 4 and row 4, so (4,4) is cut as well.
		play(board, new int[][]{{3, 3}});
		assertEquals(3, game.getBoard()[0][2]);
		assertEquals(3, game.getBoard()[2][0]);
		assertEquals(0, game.getBoard()[4][4]);
		play(board, new int[][]{{1, 1}});
		assertEquals(3, game.getBoard()[4][2]);
		assertEquals(3, game.getBoard()[2][4]);
		assertEquals(2, game.getBoard()[1][1]);
		// a cut cell refuses the tap and the turn stays with X
		play(board, new int[][]{{4, 4}});
		assertEquals(3, game.getBoard()[4][4]);
		assertEquals("Player X's turn...", text(game, R.id.f2p_turn));
		// X adds (3,2) and (3,1) around O's (2,2), closing column 3 together with (3,3).
		play(board, new int[][]{{3, 2}, {2, 2}, {3, 1}});
		assertEquals("X wins!", ShadowToast.getTextOfLatestToast());
		assertEquals("X: 1", text(game, R.id.f2p_sbx));
		assertEquals(11, game.getBoard()[3][2]);

		press(game, "Reset");
		// After Reset the corner (4,4) is playable again, and X's mark there cuts (0,0) instead.
		play(board, new int[][]{{4, 4}});
		assertEquals(1, game.getBoard()[4][4]);
		assertEquals(3, game.getBoard()[0][0]);
		assertEquals("X: 1", text(game, R.id.f2p_sbx));
	}

	@Test
	public void twoPlayersDrawAtNineMarks() {
		Field2pBoard game = Robolectric.buildActivity(Field2pBoard.class).setup().get();
		View board = laidOut(game, R.id.field2p_view);
		play(board, new int[][]{{0, 0}, {1, 0}, {2, 0}, {1, 1}, {0, 1}, {2, 1}, {1, 2}, {0, 2}, {2, 2}});
		assertEquals("It's a draw!", ShadowToast.getTextOfLatestToast());
		assertEquals("Draw: 1", text(game, R.id.f2p_sbd));
		assertTrue(game.isEnded());
	}

	/**
	 * Free cells hold 0 and cut cells 3; any other value, including the 11 a winning cell can
	 * hold, counts as a mark.
	 */
	private static boolean isMark(int v) {
		return v != 0 && v != 3;
	}

	/**
	 * Plays whole games against each computer, with Reset between them, tapping the first free
	 * cell each time: every move of the computer lands inside the bounds, and no cut ever takes a
	 * mark off the board.
	 */
	@Test
	public void computerAnswersInsideTheBoundsAndKeepsEveryMark() {
		for (int diff = 0; diff < 2; diff++) {
			for (int player = 1; player < 3; player++) {
				Intent i = new Intent().putExtra("Difficulty", diff).putExtra("Player", player);
				FieldCompBoard game = Robolectric.buildActivity(FieldCompBoard.class, i).setup().get();
				View board = laidOut(game, R.id.fieldcomp_view);
				for (int round = 0; round < 4; round++) {
					// Read once per round and inspected after every tap, so the test relies on
					// getBoard handing out the array the game keeps writing.
					int[][] cells = game.getBoard();
					while (!game.isEnded()) {
						boolean[][] marked = new boolean[5][5];
						int before = 0;
						int free = -1;
						// Counting down leaves free at the lowest index c = x + 5 * y that holds
						// 0, and that cell is tapped next.
						for (int c = 24; c >= 0; c--) {
							marked[c % 5][c / 5] = isMark(cells[c % 5][c / 5]);
							before += marked[c % 5][c / 5] ? 1 : 0;
							if (cells[c % 5][c / 5] == 0)
								free = c;
						}
						play(board, new int[][]{{free % 5, free / 5}});
						int after = 0;
						for (int x = 0; x < 5; x++)
							for (int y = 0; y < 5; y++) {
								assertTrue(!marked[x][y] || isMark(cells[x][y]));
								if (isMark(cells[x][y])) {
									after++;
									assertTrue(x >= game.lBound && x <= game.rBound && y >= game.tBound && y <= game.bBound);
								}
							}
						// A normal turn adds the human's mark and the computer's answer; a game
						// that the human's mark ends adds just one.
						assertTrue(after == before + 2 || (game.isEnded() && after == before + 1));
					}
					press(game, "Reset");
				}
			}
		}
	}

	/** A board already cut to 0..2 both ways, holding the given marks. */
	private static FieldCompBoard shrunk(int[][] marks) {
		FieldCompBoard b = new FieldCompBoard();
		// Only the right and bottom bounds are set here; every cell outside 0..2 both ways gets 3,
		// as a cut would leave it.
		b.rBound = 2;
		b.bBound = 2;
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 5; y++)
				b.getBoard()[x][y] = (x < 3 && y < 3) ? marks[x][y] : 3;
		return b;
	}

	@Test
	public void hardPrefersWinThenBlockThenFork() {
		FieldComp o = new FieldComp(1, 1);
		// The same three positions as the classic chooser test, so the expected answers are the
		// win at (1,2), the block at (0,2) and the fork at (2,0).
		assertArrayEquals(new int[]{1, 2}, o.move(shrunk(new int[][]{{1, 1, 0}, {2, 2, 0}, {0, 0, 0}})));
		assertArrayEquals(new int[]{0, 2}, o.move(shrunk(new int[][]{{1, 1, 0}, {0, 2, 0}, {0, 0, 0}})));
		assertArrayEquals(new int[]{2, 0}, o.move(shrunk(new int[][]{{2, 1, 0}, {0, 1, 0}, {0, 2, 0}})));
	}
}
