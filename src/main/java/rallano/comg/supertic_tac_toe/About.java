/*
 * Shows a paged set of game rules, one of seven fixed text blocks at a time. The left and right
 * buttons step a page counter between 1 and 7, and each step updates both the page label and the
 * description view from that counter. The menu button returns to the main menu and closes this
 * screen.
 */
package rallano.comg.supertic_tac_toe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class About extends Activity {
    private TextView desc;
    private TextView pgn;
    /**
     * Current page, kept within 1..7 by leftClick and rightClick; because it starts at 1, the
     * first left press does nothing.
     */
    private int pgnum = 1;
    private String pg1 = "	A two player game, one's mark being X and the other being O. X goes first, each " +
            "player takes turns placing a mark on the board until either one gets three marks in a row either horizontally, vertically or diagonally, resulting in a win. " +
            "Or if the board fills before a winner is determined, the game is a tie. Reseting against the AI is an automatic win for the AI.";
    private String pg2 = "Classic Tic-Tac-Toe is played on a 3x3 board " +
            "with the first getting 3 in a row.";
    private String pg3 = "Tic-Trap-Toe is played on a 5x5 board. " +
            "After each turn certain moves will be eliminating to reduce the board into a 3x3. First to get 3 in a row wins.";
    /**
     * This field is declared out of order but is shown on page 5, while pg4 is shown on page 4;
     * setDesc maps page numbers to fields, not declaration order.
     */
    private String pg5 = "Tic-Topple-Toe is played by pushing in moves from each side. " +
            "The game is won by getting two three-in-a-row simultaneously, however a draw occurs if each player has a three-in-a-row simultaneously.";
    private String pg4 = "Ultimate Tic-Tac-Toe is played on a 3x3 board with each one position having a 3x3 Classic game inside. " +
            "The goal is to get three in a row on the bigger board. The board you play " +
            "on is dependent on the position of the previous move, unless the board to be played on is already over or if it is the first move then any position can be played. To get the mark on the bigger board you must win a game on the smaller board.";
    private String pg6 = "Super-Ultimate is played similarly to Ultimate in terms of movement. However you win " +
            "the game based on points." +
            " There are three symbols under each game, the first one along with two numbers indicates the points you get for completing the first line in that game (top number) and points for each subsequent line (bottom number)." +
            " The second symbol with two numbers indicates the points (top number) the player gets for having " +
            "the most marks in that game, if a player manages to get 5 or more then they are the uncontested majority owner the bottom number will be used";
    private String pg7 = "The third symbol can vary between a circle, square or triangle, " +
            "points when it is a circle is given to a player when they are neither the one the FIRST complete a line nor the MAJORITY owner. points when the symbol is a square is given to a player if they " +
            "manage to get the four corners of that game. And points for when the symbol is a triangle is given to a player if they make the very last move in that game (the ninth move). The game ends when there are nine marks in a row across the whole board.";

    /**
     * Only binds the two text views; nothing is written to them here, so they keep the layout's
     * contents until the first arrow press.
     */
    protected void onCreate(Bundle state){
        super.onCreate(state);
        setContentView(R.layout.about_game);
        desc = (TextView) findViewById(R.id.descrip);
        pgn = (TextView) findViewById(R.id.pgnum);
    }

    public void menuClick(View v){
        startActivity(new Intent(About.this, Main_Menu.class));
        finish();
    }

    /**
     * Steps back one page only when above page 1, then refreshes the label before the text; at
     * page 1 a press changes nothing.
     */
    public void leftClick(View v){
        if(pgnum > 1) {
            pgnum--;
            setPage(pgnum);
            setDesc(pgnum);
        }
    }

    /**
     * The bound 7 matches the number of text blocks, the "/ 7" label and the cases in setDesc, so
     * adding a page means changing all three.
     */
    public void rightClick(View v){
        if(pgnum < 7) {
            pgnum++;
            setPage(pgnum);
            setDesc(pgnum);
        }
    }

    /**
     * Builds the label from the pgnum field rather than the num argument, e.g. pgnum 3 gives "3 /
     * 7".
     */
    public void setPage(int num){
        String s = (pgnum) + " / 7";
        pgn.setText(s);
    }

    /**
     * Picks the text block for the page number; a number outside 1..7 matches no case and leaves
     * the current text in place.
     */
    public void setDesc(int num){
        switch(num){
            case 1:
                desc.setText(pg1);
                break;
            case 2:
                desc.setText(pg2);
                break;
            case 3:
                desc.setText(pg3);
                break;
            case 4:
                desc.setText(pg4);
                break;
            case 5:
                desc.setText(pg5);
                break;
            case 6:
                desc.setText(pg6);
                break;
            case 7:
                desc.setText(pg7);
                break;
        }
    }
}
