/*
 * Robolectric tests drive the two-player and computer activities by tapping a laid-out 9x9 grid,
 * then check each MiniGame board, the main board, the active game, the toast and the scores. Other
 * tests call MiniGame and UltComp directly to check the line, draw and trial-move rules. A cell
 * value of 1 is X, 2 is O and 3 is a draw, and an active x of 3 means the next player may play in
 * any open game. Boards are indexed [column][row].
 */
package rallano.comg.ultimate;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rallano.comg.supertic_tac_toe.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rallano.comg.Touch.firstFree;
import static rallano.comg.Touch.laidOut;
import static rallano.comg.Touch.marks;
import static rallano.comg.Touch.press;
import static rallano.comg.Touch.text;
import static rallano.comg.Touch.tapGrid;

@RunWith(RobolectricTestRunner.class)
public class UltimateTest {

	/** Taps cell (a, b) of game (x, y). */
	private static void tapCell(View v, int x, int y, int a, int b) {
		// A cell's place on the 9x9 grid is its game's index times 3 plus its index in that game,
		// so cell (2, 0) of game (1, 1) is column 5, row 3.
		tapGrid(v, 0.95, 9, 3 * x + a, 3 * y + b);
	}

	/**
	 * Writes straight to the board, outside the activity's turn order and without recording any
	 * win on the main board.
	 */
	private static void fill(MiniGame m, int[][] cells, int mark) {
		for (int[] c : cells)
			m.placeMark(c[0], c[1], mark);
	}

	@Test
	public void twoPlayersWinGamesAndThenTheBigBoard() {
		Ult2pBoard game = Robolectric.buildActivity(Ult2pBoard.class).setup().get();
		View v = laidOut(game, R.id.ult2p_viewer);
		MiniGame[][] g = game.getGames();
		tapCell(v, 1, 1, 0, 0);
		tapCell(v, 0, 0, 1, 1);
		// X wins game (1, 1) down its top row on the next X move, (2, 0), which also sends O to
		// game (2, 0).
		tapCell(v, 1, 1, 1, 0);
		tapCell(v, 1, 0, 1, 1);
		tapCell(v, 1, 1, 2, 0);
		assertEquals(1, g[1][1].getWinner());
		assertEquals(1, game.getMain().getBoard()[1][1]);
		assertEquals(2, game.getActivex());
		assertEquals(0, game.getActivey());
		// O is held to game (2, 0)
		tapCell(v, 0, 0, 2, 2);
		assertEquals(0, g[0][0].getBoard()[2][2]);
		tapCell(v, 2, 0, 1, 1);
		assertEquals(2, g[2][0].getBoard()[1][1]);
		// game (1, 1) is over, so X may go anywhere
		assertEquals(3, game.getActivex());

		// Game (0, 0) already holds O at (1, 1), so this X column wins it, and the next line
		// copies that win to the main board by hand.
		fill(g[0][0], new int[][]{{0, 0}, {0, 1}, {0, 2}}, 1);
		game.getMain().placeMark(0, 0, g[0][0].getWinner());
		fill(g[2][2], new int[][]{{0, 0}, {1, 1}}, 1);
		// The diagonal wins game (2, 2), giving X the main diagonal (0, 0), (1, 1), (2, 2).
		tapCell(v, 2, 2, 2, 2);
		assertTrue(game.isEnded());
		assertEquals("X wins!", ShadowToast.getTextOfLatestToast());
		assertEquals("X: 1", text(game, R.id.ult2p_sbx));
		// Taps after the end are ignored.
		tapCell(v, 0, 1, 0, 0);
		assertEquals(0, g[0][1].getBoard()[0][0]);

		press(game, "Reset");
		assertFalse(game.isEnded());
		assertEquals(0, game.getMain().getBoard()[1][1]);
		assertEquals(0, g[1][1].getBoard()[0][0]);
	}

	/**
	 * Plays whole games against the computer, tapping the first free cell that may be played: each
	 * answer is one legal mark, in the game the player's cell named when that game is open.
	 */
	private void playAgainst(int diff) {
		for (int player = 1; player < 3; player++) {
			Intent i = new Intent().putExtra("Difficulty", diff).putExtra("Player", player);
			UltCompBoard game = Robolectric.buildActivity(UltCompBoard.class, i).setup().get();
			View v = laidOut(game, R.id.ultc_viewer);
			MiniGame[][] g = game.getGames();
			// When the player is O, the computer opens before any tap.
			assertEquals(player == 2 ? 1 : 0, marks(g, MiniGame::getBoard));
			while (!game.isEnded()) {
				int[] m = firstFree(g, MiniGame::getBoard, MiniGame::isOver, game.getActivex(), game.getActivey());
				int total = marks(g, MiniGame::getBoard);
				MiniGame sent = g[m[2]][m[3]];
				// Counts the player's own mark as well when it lands in the game it sends the
				// computer to, such as cell (1, 1) of game (1, 1).
				int inSent = marks(sent.getBoard()) + (m[0] == m[2] && m[1] == m[3] ? 1 : 0);
				tapCell(v, m[0], m[1], m[2], m[3]);
				int added = marks(g, MiniGame::getBoard) - total;
				// Each tap adds the player's mark and one answer, or only the player's mark when
				// that mark ends the whole game.
				assertTrue(added == 2 || (added == 1 && game.isEnded()));
				// While the sent game is still open, the answer must land in it.
				if (added == 2 && !sent.isOver())
					assertEquals(inSent + 1, marks(sent.getBoard()));
			}
		}
	}

	@Test
	public void hardComputerAnswersEveryMove() {
		playAgainst(1);
	}

	@Test
	public void easyComputerAnswersEveryMove() {
		playAgainst(0);
	}

	/** X O X / X O O / O X X: full, and no line. */
	private static final int[][] X_CELLS = {{0, 0}, {2, 0}, {0, 1}, {1, 2}, {2, 2}};
	private static final int[][] O_CELLS = {{1, 0}, {1, 1}, {2, 1}, {0, 2}};

	@Test
	public void hardComputerOpensInTheMiddle() {
		Intent i = new Intent().putExtra("Difficulty", 1).putExtra("Player", 2);
		UltCompBoard game = Robolectric.buildActivity(UltCompBoard.class, i).setup().get();
		assertEquals(1, marks(game.getGames(), MiniGame::getBoard));
		assertEquals(1, game.getGames()[1][1].getBoard()[1][1]);
	}

	@Test
	public void trialMovesLeaveTheBoardAsItIs() {
		UltComp comp = new UltComp(1, 0);
		UltComp.holderBoard position = comp.new holderBoard(new UltCompBoard());
		UltComp.holderBoard next = comp.cloneBrdDoMove(position, new int[]{1, 1, 0, 0});
		assertEquals(1, next.getGames()[1][1].getBoard()[0][0]);
		assertEquals(0, position.getGames()[1][1].getBoard()[0][0]);
		// The first move may still go anywhere in the original.
		assertEquals(3, position.getActivex());
	}

	@Test
	public void searchExpectsThePlayerToTakeAWin() {
		UltCompBoard real = new UltCompBoard();
		MiniGame[][] g = real.getGames();
		// X holds boxes (0, 2) and (1, 2), and box (2, 2) is X X . / O O . / . X .
		fill(g[0][2], new int[][]{{0, 0}, {1, 0}, {2, 0}}, 1);
		fill(g[1][2], new int[][]{{0, 0}, {1, 0}, {2, 0}}, 1);
		real.getMain().placeMark(0, 2, 1);
		real.getMain().placeMark(1, 2, 1);
		fill(g[2][2], new int[][]{{0, 0}, {1, 0}, {1, 2}}, 1);
		fill(g[2][2], new int[][]{{0, 1}, {1, 1}}, 2);
		UltComp comp = new UltComp(1, 0);
		UltComp.holderBoard position = comp.new holderBoard(real);
		// X plays, then O sends X to box (2, 2), where (2, 0) wins the game
		position.placeMark(0, 0, 1, 1);
		position.placeMark(1, 1, 2, 2);
		int lost = comp.checkInterScore(comp.cloneBrdDoMove(position, new int[]{2, 2, 2, 0}));
		// The search scores this position as the losing position after X's winning move, so it
		// expects the player to take that win.
		assertEquals(lost, comp.recurseScore(position, 0));
	}

	@Test
	public void smallGameEndsOnALineOrAFullBoard() {
		MiniGame m = new MiniGame();
		fill(m, new int[][]{{0, 0}, {1, 1}}, 2);
		// Marks on a filled cell are ignored, and a mark of 0 leaves the cell empty.
		m.placeMark(1, 1, 1);
		m.placeMark(0, 1, 0);
		assertEquals(2, m.getBoard()[1][1]);
		assertEquals(0, m.getBoard()[0][1]);
		assertFalse(m.isOver());
		m.placeMark(2, 2, 2);
		assertEquals(2, m.getWinner());
		assertTrue(m.isOver());

		m.clear();
		assertEquals(0, m.getWinner());
		assertEquals(0, m.getBoard()[0][0]);
		fill(m, X_CELLS, 1);
		fill(m, O_CELLS, 2);
		// Row by row this is X O X / X O O / O X X, so a full board with no line gives 3.
		assertEquals(3, m.getWinner());
	}

	@Test
	public void mainBoardCountsADrawnBoxForEitherPlayer() {
		MiniGame main = new MiniGame();
		main.makeMain();
		fill(main, new int[][]{{0, 0}, {0, 2}}, 1);
		// On the main board a drawn box of 3 counts for X, completing column 0.
		main.placeMark(0, 1, 3);
		assertEquals(1, main.getWinner());

		main.clear();
		fill(main, new int[][]{{0, 0}, {1, 1}}, 2);
		main.placeMark(2, 2, 3);
		assertEquals(2, main.getWinner());

		main.clear();
		// Three drawn boxes make no winner, since a 3 only counts alongside a player's marks.
		fill(main, new int[][]{{0, 0}, {1, 0}, {2, 0}}, 3);
		assertFalse(main.isOver());
		// a small game's rules hold no such box
		MiniGame small = new MiniGame();
		fill(small, new int[][]{{0, 0}, {0, 2}}, 1);
		small.placeMark(0, 1, 3);
		assertFalse(small.isOver());

		main.clear();
		fill(main, X_CELLS, 1);
		fill(main, O_CELLS, 2);
		assertEquals(3, main.getWinner());
	}
}
