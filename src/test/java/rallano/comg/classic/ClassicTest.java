/*
 * Plays the classic three-by-three game through Robolectric, tapping cell centres of a grid that
 * fills 0.8 of the board view's shorter side, and also calls the computer's move choosers directly
 * on hand-built arrays. Boards are read as [column][row], the same order the taps use. Results are
 * checked on the cell array, the turn and score texts and the latest toast.
 */
package rallano.comg.classic;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;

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
import static rallano.comg.Touch.marks;
import static rallano.comg.Touch.press;
import static rallano.comg.Touch.text;
import static rallano.comg.Touch.tapGrid;

@RunWith(RobolectricTestRunner.class)
public class ClassicTest {

	@Test
	public void twoPlayersWinAndReset() {
		Classic2pBoard game = Robolectric.buildActivity(Classic2pBoard.class).setup().get();
		View board = laidOut(game, R.id.c2p_board);
		// X and O alternate, so X holds (0,0) and (0,1) and O holds (1,0) and (1,1), leaving X one
		// cell short of column 0.
		int[][] cells = {{0, 0}, {1, 0}, {0, 1}, {1, 1}};
		for (int[] c : cells)
			tapGrid(board, 0.8, 3, c[0], c[1]);
		assertEquals(1, game.getBoard()[0][1]);
		assertEquals(2, game.getBoard()[1][1]);
		assertEquals("Player X's turn...", text(game, R.id.c2p_turn));
		// (0,2) closes column 0 for X, and the cell just played is then expected to hold 11
		// instead of X's 1.
		tapGrid(board, 0.8, 3, 0, 2);
		assertEquals("X wins!", ShadowToast.getTextOfLatestToast());
		assertEquals("X: 1", text(game, R.id.c2p_sbx));
		assertEquals(11, game.getBoard()[0][2]);
		tapGrid(board, 0.8, 3, 2, 2);
		assertEquals(0, game.getBoard()[2][2]);

		// Reset clears the cells and gives the turn back to X, but the finished game's point stays
		// on the scoreboard.
		press(game, "Reset");
		assertEquals(0, game.getBoard()[0][0]);
		assertEquals("X: 1", text(game, R.id.c2p_sbx));
		assertEquals("Player X's turn...", text(game, R.id.c2p_turn));
	}

	@Test
	public void twoPlayersDrawOnFullBoard() {
		Classic2pBoard game = Robolectric.buildActivity(Classic2pBoard.class).setup().get();
		View board = laidOut(game, R.id.c2p_board);
		// X O X / X O O / O X X, played in turn
		int[][] cells = {{0, 0}, {1, 0}, {2, 0}, {1, 1}, {0, 1}, {2, 1}, {1, 2}, {0, 2}, {2, 2}};
		for (int[] c : cells)
			tapGrid(board, 0.8, 3, c[0], c[1]);
		assertEquals("It's a draw!", ShadowToast.getTextOfLatestToast());
		assertEquals("Draw: 1", text(game, R.id.c2p_sbd));
	}

	private ClassicCompBoard against(int player, int diff) {
		// Player names the human's side, 1 for X and 2 for O, as the side the computer takes below
		// shows; Difficulty 1 is the hard computer and 0 the easy one.
		Intent i = new Intent().putExtra("Player", player).putExtra("Difficulty", diff);
		return Robolectric.buildActivity(ClassicCompBoard.class, i).setup().get();
	}

	@Test
	public void hardComputerBlocksThenWins() {
		ClassicCompBoard game = against(1, 1);
		View board = laidOut(game, R.id.cc_board);
		// Traced: X takes a corner and O the centre; X then threatens column 0 and O blocks at
		// (0,2); after X's (2,2), O completes the diagonal (2,0), (1,1), (0,2).
		tapGrid(board, 0.8, 3, 0, 0);
		assertEquals(2, game.getBoard()[1][1]);
		tapGrid(board, 0.8, 3, 0, 1);
		assertEquals(2, game.getBoard()[0][2]);
		tapGrid(board, 0.8, 3, 2, 2);
		assertEquals(26, game.getBoard()[2][0]);
		assertEquals("O wins!", ShadowToast.getTextOfLatestToast());
		assertEquals("O: 1", text(game, R.id.cc_sbo));
		assertEquals("Player X's turn...", text(game, R.id.cc_turn));
	}

	@Test
	public void computerOpensAsXAndResetScoresForIt() {
		ClassicCompBoard game = against(2, 1);
		View board = laidOut(game, R.id.cc_board);
		assertEquals(1, game.getBoard()[1][1]);
		assertEquals("Player O's turn...", text(game, R.id.cc_turn));
		tapGrid(board, 0.8, 3, 0, 0);
		// Reset in the middle of a game is expected to add a point for X, the computer's side
		// here, and the computer opens in the centre again.
		press(game, "Reset");
		assertEquals("X: 1", text(game, R.id.cc_sbx));
		assertEquals(0, game.getBoard()[0][0]);
		assertEquals(1, game.getBoard()[1][1]);
	}

	@Test
	public void easyComputerAnswersEveryMove() {
		ClassicCompBoard game = against(1, 0);
		View board = laidOut(game, R.id.cc_board);
		for (int round = 0; round < 10; round++) {
			for (int cell = 0; cell < 9 && !game.isEnded(); cell++) {
				int before = marks(game.getBoard());
				tapGrid(board, 0.8, 3, cell % 3, cell / 3);
				int after = marks(game.getBoard());
				// A tap either adds nothing because the cell is taken, adds the human's and the
				// computer's marks together, or ends the game.
				assertTrue(after == before || after == before + 2 || game.isEnded());
			}
			press(game, "Reset");
		}
	}

	@Test
	public void hardPrefersWinThenBlockThenFork() {
		ClassicComp o = new ClassicComp(1, 1);
		// O can win at {1,2} and X could win at {0,2}: the win comes first.
		assertArrayEquals(new int[]{1, 2}, o.Hmove(new int[][]{{1, 1, 0}, {2, 2, 0}, {0, 0, 0}}));
		// O has no win, X threatens {0,2}: block.
		assertArrayEquals(new int[]{0, 2}, o.Hmove(new int[][]{{1, 1, 0}, {0, 2, 0}, {0, 0, 0}}));
		// Neither side threatens; O at {0,0} and {2,1} forks at {2,0}, its only two-threat cell.
		assertArrayEquals(new int[]{2, 0}, o.Hmove(new int[][]{{2, 1, 0}, {0, 1, 0}, {0, 2, 0}}));
		// Easy pools wins with blocks, so it never plays elsewhere when either exists.
		int[] easy = o.Emove(new int[][]{{1, 1, 0}, {2, 2, 0}, {0, 0, 0}});
		// Either answer passes, since the test does not fix which of the two the easy chooser
		// returns.
		assertTrue(Arrays.equals(easy, new int[]{0, 2}) || Arrays.equals(easy, new int[]{1, 2}));
	}
}
