/*
 * Checks navigation between the menu screens in Robolectric by pressing buttons found by their
 * text and reading the intent each screen starts. Every button that leaves a screen is expected to
 * finish it, and the computer menu is expected to pass the chosen side and difficulty on as
 * extras.
 */
package rallano.comg.supertic_tac_toe;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rallano.comg.classic.Classic2pBoard;
import rallano.comg.classic.ClassicCompBoard;
import rallano.comg.field.Field2pBoard;
import rallano.comg.field.FieldCompBoard;
import rallano.comg.push.Push2pBoard;
import rallano.comg.take.Take2pBoard;
import rallano.comg.take.TakeCompBoard;
import rallano.comg.ultimate.Ult2pBoard;
import rallano.comg.ultimate.UltCompBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rallano.comg.Touch.press;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	/** Presses one button on a new screen and returns what it started, checking the screen closed. */
	private Intent open(Class<? extends Activity> screen, String... buttons) {
		// All given buttons are pressed in order on one fresh screen, so earlier ones can only
		// change settings before the last one leaves.
		Activity a = Robolectric.buildActivity(screen).setup().get();
		for (String b : buttons)
			press(a, b);
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity();
	}

	private void assertOpens(Class<?> expected, Intent started) {
		// Class names are compared because the started intent names its target through its
		// component.
		assertEquals(expected.getName(), started.getComponent().getClassName());
	}

	@Test
	public void mainMenuOpensEachScreen() {
		assertOpens(SelectMenuComp.class, open(Main_Menu.class, "Vs Computer"));
		assertOpens(SelectMenu2p.class, open(Main_Menu.class, "Two Players"));
		assertOpens(About.class, open(Main_Menu.class, "About"));
	}

	@Test
	public void aboutPagesWithinOneToSeven() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		TextView page = about.findViewById(R.id.pgnum);
		TextView text = about.findViewById(R.id.descrip);
		assertEquals("1 / 7", page.getText().toString());
		assertTrue(text.getText().toString().startsWith("\tA two player game, one's mark"));
		// Paging is held to 1..7: going back on page 1 stays there, and seven forward presses from
		// page 1 still stop at 7.
		press(about, "<");
		assertEquals("1 / 7", page.getText().toString());
		for (int i = 0; i < 7; i++)
			press(about, ">");
		assertEquals("7 / 7", page.getText().toString());
		assertTrue(text.getText().toString().startsWith("The third symbol"));
		press(about, "<");
		assertEquals("6 / 7", page.getText().toString());
		assertTrue(text.getText().toString().startsWith("Super-Ultimate is played"));
		// Menu closes the About screen and goes back to Main_Menu.
		press(about, "Menu");
		assertTrue(about.isFinishing());
		assertOpens(Main_Menu.class, shadowOf(about).getNextStartedActivity());
	}

	@Test
	public void twoPlayerMenuOpensEachBoard() {
		// Tic-Trap-Toe leads to the field board, Tic-Topple-Toe to the push board and
		// Super-Ultimate to the take board.
		assertOpens(Classic2pBoard.class, open(SelectMenu2p.class, "Classic"));
		assertOpens(Field2pBoard.class, open(SelectMenu2p.class, "Tic-Trap-Toe"));
		assertOpens(Ult2pBoard.class, open(SelectMenu2p.class, "Ultimate"));
		assertOpens(Push2pBoard.class, open(SelectMenu2p.class, "Tic-Topple-Toe"));
		assertOpens(Take2pBoard.class, open(SelectMenu2p.class, "Super-Ultimate"));
		assertOpens(Main_Menu.class, open(SelectMenu2p.class, "Menu"));
	}

	@Test
	public void computerMenuPassesSideAndDifficulty() {
		Intent i = open(SelectMenuComp.class, "Classic");
		assertOpens(ClassicCompBoard.class, i);
		// With no choice made, the defaults are Player 1 and Difficulty 0.
		assertEquals(1, i.getIntExtra("Player", -1));
		assertEquals(0, i.getIntExtra("Difficulty", -1));
		i = open(SelectMenuComp.class, "O", "Hard", "Tic-Trap-Toe");
		assertOpens(FieldCompBoard.class, i);
		assertEquals(2, i.getIntExtra("Player", -1));
		assertEquals(1, i.getIntExtra("Difficulty", -1));
		// The later press of each pair counts, so O then X gives 1 and Hard then Easy gives 0.
		i = open(SelectMenuComp.class, "O", "X", "Hard", "Easy", "Ultimate");
		assertOpens(UltCompBoard.class, i);
		assertEquals(1, i.getIntExtra("Player", -1));
		assertEquals(0, i.getIntExtra("Difficulty", -1));
		// For Super-Ultimate only the target screen is checked.
		assertOpens(TakeCompBoard.class, open(SelectMenuComp.class, "Super-Ultimate"));
		assertOpens(Main_Menu.class, open(SelectMenuComp.class, "Menu"));
	}

	@Test
	public void computerMenuRefusesHardTake() {
		SelectMenuComp menu = Robolectric.buildActivity(SelectMenuComp.class).setup().get();
		press(menu, "Hard");
		press(menu, "Super-Ultimate");
		// Hard together with Super-Ultimate is refused with a toast, and the menu stays open
		// without starting anything.
		assertEquals("This difficulty is not available at the moment. Coming soon!", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}
