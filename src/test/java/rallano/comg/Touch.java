package rallano.comg;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Function;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Taps as a finger makes them (ACTION_DOWN then ACTION_UP at one point of a laid-out view), button
 * presses, and counts of the marks on boards of nine games.
 */
public class Touch {

	public static void tap(View v, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Taps the centre of cell (col, row) of an n by n grid that fills the given share of the
	 * view's shorter side and is centred in it, as the board views draw it.
	 */
	public static void tapGrid(View v, double share, int n, int col, int row) {
		int size = (int) (Math.min(v.getWidth(), v.getHeight()) * share);
		float cell = size / (float) n;
		tap(v, v.getWidth() / 2 - size / 2 + (col + 0.5f) * cell, v.getHeight() / 2 - size / 2 + (row + 0.5f) * cell);
	}

	/**
	 * Runs what the activity posted, so its views are laid out, and returns the view found by id.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T laidOut(Activity a, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return (T) a.findViewById(id);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the view that shows the given text, as a finger on that button would.
	 */
	public static void press(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null)
			throw new AssertionError("no view shows " + text);
		v.performClick();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	public static int marks(int[][] cells) {
		int n = 0;
		for (int[] row : cells)
			for (int c : row)
				n += c != 0 ? 1 : 0;
		return n;
	}

	public static <G> int marks(G[][] games, Function<G, int[][]> cells) {
		int n = 0;
		for (G[] row : games)
			for (G g : row)
				n += marks(cells.apply(g));
		return n;
	}

	/**
	 * The first free cell {x, y, a, b} of the active game (ax, ay), or of the first open game when
	 * ax is 3 and any may be played.
	 */
	public static <G> int[] firstFree(G[][] games, Function<G, int[][]> cells, Predicate<G> over, int ax, int ay) {
		for (int x = 0; x < 3; x++)
			for (int y = 0; y < 3; y++)
				for (int c = 0; c < 9; c++)
					if ((ax == 3 || (ax == x && ay == y)) && !over.test(games[x][y]) && cells.apply(games[x][y])[c % 3][c / 3] == 0)
						return new int[]{x, y, c % 3, c / 3};
		throw new AssertionError("no free cell");
	}
}
