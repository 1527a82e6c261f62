/*
 * Plays the push board through Robolectric by tapping thin strips just outside each side of a
 * centred square that fills 0.75 of the view's shorter side, so that each push drops the mover's
 * mark into the near end of a row or column. Cell arrays can be overwritten between pushes to set
 * up positions, and the outcome check is also called directly.
 */
package rallano.comg.push;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rallano.comg.supertic_tac_toe.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static rallano.comg.Touch.laidOut;
import static rallano.comg.Touch.press;
import static rallano.comg.Touch.text;
import static rallano.comg.Touch.tap;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private Push2pBoard game;
	private View board;

	private void open() {
		game = Robolectric.buildActivity(Push2pBoard.class).setup().get();
		board = laidOut(game, R.id.p2p_board);
	}

	/** Taps the middle of the strip beside the board on side 'T', 'R', 'B' or 'L', at row or column slot. */
	private void push(char side, int slot) {
		// Each tap lands a sixth of a line width outside the board edge, at the middle of the
		// chosen row or column.
		int size = (int) (Math.min(board.getWidth(), board.getHeight()) * 0.75);
		int line = size / 3;
		float left = board.getWidth() / 2 - size / 2, top = board.getHeight() / 2 - size / 2;
		float along = (slot + 0.5f) * line, strip = line / 6f;
		if (side == 'T')
			tap(board, left + along, top - strip);
		else if (side == 'B')
			tap(board, left + along, top + size + strip);
		else if (side == 'L')
			tap(board, left - strip, top + along);
		else
			tap(board, left + size + strip, top + along);
	}

	private void set(int[][] cells) {
		for (int x = 0; x < 3; x++)
			game.getBoard()[x] = cells[x].clone();
	}

	@Test
	public void pushesShiftTheLineAndClosedPivotsRefuse() {
		open();
		// A push fills the near end and moves earlier marks away from it, so after X and then O
		// push column 0 from the top it reads O, X, empty.
		push('T', 0);
		push('T', 0);
		assertArrayEquals(new int[]{2, 1, 0}, game.getBoard()[0]);
		push('L', 0);
		assertEquals(2, game.getBoard()[1][0]);
		assertEquals(1, game.getBoard()[0][0]);
		push('R', 1);
		assertEquals(2, game.getBoard()[2][1]);
		push('B', 2);
		assertEquals(1, game.getBoard()[2][2]);
		push('T', 0);
		// column 0 is full, so pushing it back from below would throw out O's new mark
		assertArrayEquals(new int[]{2, 1, 1}, game.getBoard()[0]);
		assertFalse(game.checkPiv(0, 1, 0));
		push('B', 0);
		assertArrayEquals(new int[]{2, 1, 1}, game.getBoard()[0]);
		assertEquals("Player X's turn...", text(game, R.id.p2p_turn));
		// from the top the far mark leaves the board
		push('T', 0);
		assertArrayEquals(new int[]{1, 2, 1}, game.getBoard()[0]);
	}

	@Test
	public void twoLinesWinAndALineEachIsADraw() {
		open();
		set(new int[][]{{0, 1, 1}, {1, 0, 0}, {1, 0, 0}});
		// X's mark completes column 0 and row 0 at once, two lines, which wins; the push that
		// follows is refused.
		push('T', 0);
		assertEquals("X wins!", ShadowToast.getTextOfLatestToast());
		assertEquals("X: 1", text(game, R.id.p2p_sbx));
		push('T', 1);
		assertEquals(0, game.getBoard()[1][1]);

		press(game, "Reset");
		assertArrayEquals(new int[]{0, 0, 0}, game.getBoard()[0]);
		set(new int[][]{{0, 0, 2}, {1, 0, 2}, {1, 0, 2}});
		// X completes row 0 while O already holds row 2, so each side has a line and the game is
		// drawn, leaving X's score as it was.
		push('L', 0);
		assertEquals("It's a draw!", ShadowToast.getTextOfLatestToast());
		assertEquals("Draw: 1", text(game, R.id.p2p_sbd));
		assertEquals("X: 1", text(game, R.id.p2p_sbx));
	}

	@Test
	public void outcomeCountsLinesForEachSide() {
		open();
		set(new int[][]{{1, 1, 1}, {0, 2, 0}, {0, 0, 2}});
		// Traced: one X line alone gives n, one O line alone gives n, two O lines give o, two X
		// lines against one O line give d, and three X lines give x.
		assertEquals("n", game.theOutcome());
		set(new int[][]{{2, 1, 1}, {0, 2, 0}, {1, 1, 2}});
		assertEquals("n", game.theOutcome());
		set(new int[][]{{2, 2, 2}, {0, 2, 0}, {1, 1, 2}});
		assertEquals("o", game.theOutcome());
		set(new int[][]{{2, 2, 2}, {1, 1, 1}, {1, 1, 1}});
		assertEquals("d", game.theOutcome());
		set(new int[][]{{1, 0, 0}, {1, 1, 0}, {1, 0, 1}});
		assertEquals("x", game.theOutcome());
	}
}
