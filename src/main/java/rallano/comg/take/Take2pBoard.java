/*
 * Runs a two-player game of the points mode on a 3x3 grid of Card sub-games. Each tap goes through
 * placeMark, which marks the card, recomputes both scores, checks for the end, swaps the turn and
 * picks the next target card from the inner cell just played. The game ends when a straight line
 * of nine cells across the whole grid is filled by any marks. The winner is whoever has the higher
 * total of line, majority and special points summed over all cards.
 */
package rallano.comg.take;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import rallano.comg.supertic_tac_toe.Main_Menu;
import rallano.comg.supertic_tac_toe.R;

public class Take2pBoard extends Activity {
    private Take2pView boardView;
    private TextView turnView;
    private TextView scoreLabel;
    private int textsize = 0;
    private int moveCount = 0;
    private int curr = 1; //if 1 then curr is x if 2 then curr is o.
    private boolean isOver = false;
    private Card[][] games = new Card[3][3];
    /**
     * The value 3 lies outside the 0..2 grid range and is set at the start and whenever the target
     * card is full; otherwise these hold the target card's grid position.
     */
    private int activex = 3;
    private int activey = 3;
    private int xScore = 0;
    private int oScore = 0;

    public Take2pBoard(){
        for(int i = 0; i<3; i++)
            for(int j = 0; j<3; j++)
                games[i][j] = new Card();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Builds fresh cards again, replacing those made by the constructor, before the view
        // receives this activity.
        for(int i = 0; i<3; i++)
            for(int j = 0; j<3; j++)
                games[i][j] = new Card();
        textsize = getResources().getDimensionPixelSize(R.dimen.myFontSize);
        setContentView(R.layout.take_2p);
        turnView = (TextView) findViewById(R.id.t2p_turn);
        boardView = (Take2pView) findViewById(R.id.t2p_viewer);
        boardView.setBoard(this);
        // Fills both score lines before any move, from the freshly drawn card values.
        updateScore();
    }

    public int getActivex(){
        return activex;
    }

    public int getActivey(){
        return activey;
    }

    public void resetClick(View v){
        activex = 3;
        activey = 3;
        turnView.setText("Player X's turn...");
        isOver = false;
        curr = 1;
        moveCount = 0;
        clear();
        updateScore();
        boardView.invalidate();
    }

    public void menuClick(View v){
        startActivity(new Intent(Take2pBoard.this, Main_Menu.class));
        finish();
    }

    public Card[][] getGames() {
        return games;
    }

    public boolean isEnded(){
        return isOver;
    }

    /**
     * Resets every card, which also redraws its scoring values, and shows zero totals; resetClick
     * then calls updateScore to replace these zeros with the computed totals.
     */
    public void clear(){
        for(int i = 0; i<3; i++)
            for(int j = 0; j<3; j++)
                games[i][j].clear();
        xScore = 0;
        oScore = 0;
        scoreLabel = (TextView) findViewById(R.id.t2p_sbo);
        scoreLabel.setText("O: " + oScore);
        scoreLabel = (TextView) findViewById(R.id.t2p_sbx);
        scoreLabel.setText("X: " + xScore);
    }

    //takes the position the pointer was on when clicked and the position to place a mark in that game.
    // x, y is for the game position, ax, by is for the position in the game.
    public void placeMark(int x, int y, int ax, int by) {
        Card game = games[x][y];
        // A filled cell is a no-op: no move is counted, the turn does not change and the score is
        // not updated.
        if(game.getBoard()[ax][by] == 0) {
            game.placeMark(ax, by, curr);
            moveCount++;
            isOver = checkEnd(ax, by);
            updateScore();
            if (isOver)
                announce(xScore != oScore, xScore > oScore);
            if (curr == 1) {
                curr = 2;
                turnView.setText("Player O's turn...");
            } else {
                curr = 1;
                turnView.setText("Player X's turn...");
            }
            // The next target is the card at the inner cell's position, e.g. a mark at inner cell
            // (2,0) sends the next player to card (2,0), unless that card is already full, in
            // which case 3,3 is set.
            if(games[ax][by].isOver()){
                activex = 3;
                activey = 3;
            }
            else{
                activex = ax;
                activey = by;
            }
        }
    }

    //endState is true if a player won, false on a draw. xwin is true if that player is X.
    private void announce(boolean endState, boolean xwin){
        String message;
        if(endState){
            if(xwin)
                message = "X wins!";
            else
                message = "O wins!";
        }
        else
            message = "It's a draw!";

        Context context = getApplicationContext();
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    private void updateScore(){
        int[] scores = getPlayerScore(1);
        xScore = scores[0] + scores[1] +scores[2];
        scoreLabel = (TextView) findViewById(R.id.t2p_sbx);
        scoreLabel.setText("X: " + xScore);
        scoreLabel = (TextView) findViewById(R.id.t2p_xscores);
        String str = "L:"+scores[0]+" M:"+scores[1]+ " S:"+scores[2];
        scoreLabel.setText(str);
        //oscore starts here
        scores = getPlayerScore(2);
        oScore = scores[0] + scores[1] + scores[2];
        scoreLabel = (TextView) findViewById(R.id.t2p_sbo);
        scoreLabel.setText("O: " + oScore);
        scoreLabel = (TextView) findViewById(R.id.t2p_oscores);
        str = "L:"+scores[0]+" M:"+scores[1]+ " S:"+scores[2];
        scoreLabel.setText(str);
    }

    //passing in Player number x = 1 and o = 2. Returns {line, majority, spec}
    public int[] getPlayerScore(int p){
        int lineScore = 0, maj = 0, spec = 0;
        for(int i = 0; i < 3; i++){
            for(int j = 0; j<3; j++) {
                Card c = games[i][j];
                int num = c.get3inRow(p);
                if(num > 0) {
                    if (c.getFirstRow() == p)
                        lineScore += c.getFirstWinVal() + (num - 1) * c.getElseWinVal();
                    else
                        lineScore += c.getElseWinVal() * num;
                }
                if(c.getMajOwner() == p) {
                    // More than four of the nine cells is a majority the other player can no
                    // longer overturn.
                    if((p == 1 && c.getxControls()>4) || (p == 2 && c.getoControls()>4))
                        maj += c.getUncontMajVal();
                    else
                        maj += c.getMajOwnVal();
                }
                // Special 0 pays a player who is neither firstRow nor the majority owner, 1 pays
                // holding all four corners, and 2 pays making the ninth mark.
                switch(c.getSpecial()){
                    case 0:
                        if(c.getFirstRow() != p && c.getMajOwner() != p) {
                            spec += c.getSpecVal();
                        }
                        break;
                    case 1:
                        int[][] board = c.getBoard();
                        if(board[0][0] == p && board[2][0] == p && board[0][2] == p && board[2][2] == p) {
                            spec += c.getSpecVal();
                        }
                        break;
                    case 2:
                        if(c.getLastMover() == p)
                            spec += c.getSpecVal();
                        break;
                }
            }
        }
        int[] arr = {lineScore, maj, spec};
        return arr;
    }

    /**
     * Looks for a fully occupied straight line of nine cells across the grid: for each i, cards
     * games[0..2][i] with inner cells [0..2][by], and cards games[i][0..2] with inner cells
     * [ax][0..2]. Only occupancy is tested, not ownership, and every line the new mark can
     * complete shares its by or ax.
     */
    private boolean checkEnd(int ax, int by){
        // none(if false)
        // x wins (if true and xScore > oScore)
        // o wins (if true and oScore > xScore)
        // draw   (if true and xScore = oScore)
        for(int i = 0; i<3;i++){
            if(games[0][i].rowOccupied(by) && games[1][i].rowOccupied(by) && games[2][i].rowOccupied(by))
                return true;
            if(games[i][0].colOccupied(ax) && games[i][1].colOccupied(ax) && games[i][2].colOccupied(ax))
                return true;
        }
        return false;
    }

    /**
     * Pixel size of the myFontSize dimension, read once in onCreate; it is 0 before that.
     */
    public int getTextsize(){
        return textsize;
    }
}
