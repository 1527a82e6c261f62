/*
 * Runs one two-player tic-tac-toe round at a time. The board view reports each tapped cell to
 * placeMark, which writes the current mark, checks for a win or a full board, toasts the result,
 * updates the score and passes the turn. After a round ends, isEnded blocks further taps until
 * resetClick clears the grid; the X, O and draw tallies keep growing across rounds.
 */
package rallano.comg.classic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import rallano.comg.supertic_tac_toe.Main_Menu;
import rallano.comg.supertic_tac_toe.R;

public class Classic2pBoard extends Activity {
	
	AdView adView;
	private Classic2pView boardView;
	/**
	 * Cell codes: 0 empty, 1 X, 2 O. After a win, isWinner overwrites the three winning cells with
	 * the winner's mark times 10 to 13, which the view reads to draw the strike line.
	 */
	private int[][] theBoard = new int[3][3];
	private int moveCount = 0;
	/**
	 * Mark of the player to move: 1 for X, 2 for O. It is swapped only after checkEnd, so during
	 * checkEnd it still names the player who just moved.
	 */
	private int curr = 1;
	private boolean isOver = false;
	private TextView turnView;
	private TextView scoreView;
	private int xScore = 0;
	private int drawScore = 0;
	private int oScore = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		for(int i = 0; i < 3; i++)
			for(int j = 0; j < 3; j++)
				theBoard[i][j] = 0;
		
		setContentView(R.layout.classic_2p);
		turnView = (TextView) findViewById(R.id.c2p_turn);
		boardView = (Classic2pView) findViewById(R.id.c2p_board);
		// Points the view at this instance so its taps and drawing use this game rather than the
		// view's default board.
		boardView.setBoard(this);
		
		  adView = (AdView) this.findViewById(R.id.adViewClassic2p);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
	}

	// The back button and the system finish this screen without a click, so the ad view is
	// released here as well.
	@Override
	protected void onDestroy(){
		adView.destroy();
		super.onDestroy();
	}
	
	@SuppressLint("WrongCall")
	public void resetClick(View v) {
		// Resets the round only; xScore, oScore and drawScore keep their totals.
		turnView.setText("Player X's turn...");
		isOver = false;
		curr = 1;
		moveCount = 0;
		clear();
		boardView.invalidate();
	}

	public void menuClick(View v) {
		Intent intent = new Intent(this, Main_Menu.class);
		startActivity(intent);
		adView.destroy();
		finish();
	}

	public int[][] getBoard(){
		return theBoard;
	}
	
	public boolean isEnded(){
		return isOver;
	}
	
	public void clear(){
		for(int i = 0; i < 3; i++)
			for(int j = 0; j < 3; j++)
				theBoard[i][j] = 0;
	}
	
	/**
	 * Callers must check isEnded first, because this method only rejects occupied cells.
	 */
	public void placeMark(int x, int y){
		if(theBoard[x][y] == 0){
			theBoard[x][y] = curr;
			moveCount++;
			
			isOver = checkEnd(curr);
			
			if(curr == 1){
				curr = 2;
				turnView.setText("Player O's turn...");
			}
			else{
				curr = 1;
				turnView.setText("Player X's turn...");
			}		
		}
	}
	
	/**
	 * Checks the main diagonal, then the anti-diagonal, then each row index i and column index i,
	 * and encodes only the first full line found. Codes are curr times 12 for the main diagonal,
	 * 13 for the anti-diagonal, 11 for theBoard[i][*] and 10 for theBoard[*][i]; for O these are
	 * 24, 26, 22 and 20.
	 */
	public boolean isWinner(){
		if((theBoard[0][0] == theBoard[1][1])&&(theBoard[0][0] == theBoard[2][2])&&(theBoard[0][0] != 0)){
			theBoard[0][0] = curr * 12;
			theBoard[1][1] = curr * 12;
			theBoard[2][2] = curr * 12;
			return true;
		}
		if((theBoard[2][0] == theBoard[1][1])&&(theBoard[2][0] == theBoard[0][2])&&(theBoard[2][0] != 0)){
			theBoard[2][0] = curr * 13;
			theBoard[1][1] = curr * 13;
			theBoard[0][2] = curr * 13;
			return true;
		}
		for(int i = 0; i < 3; i++){
			if((theBoard[i][0] == theBoard[i][1])&&(theBoard[i][1] == theBoard[i][2])&&(theBoard[i][0] != 0)){
				theBoard[i][0] = curr * 11;
				theBoard[i][1] = curr * 11;
				theBoard[i][2] = curr * 11;
				return true;
			}
			if((theBoard[0][i] == theBoard[1][i])&&(theBoard[1][i] == theBoard[2][i])&&(theBoard[0][i] != 0)){
				theBoard[0][i] = curr * 10;
				theBoard[1][i] = curr * 10;
				theBoard[2][i] = curr * 10;
				return true;
			}
		}
		return false;
	}

	private boolean checkEnd(int player){
		boolean ended = false;
		if(isWinner()){
			ended = true;
			announce(ended, player);
			updateScr(ended, player);
		}
		else{			
			// Reached only when there is no winner, so a ninth mark that completes a line counts
			// as a win, not a draw.
			if(moveCount >= 9){
				ended = true;
				announce(false, player);
				updateScr(false, player);
			}
		}
		return ended;
	}
	
	private void announce(boolean endState, int player){
		String message;
		if(endState){
			if(player == 1)
				message = "X wins!";
			else
				message = "O wins!";
		}
		else{
			message = "It's a draw!";
		}
		Context context = getApplicationContext();
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}
	
	/**
	 * notie is true for a win. The matching score label is looked up on each call and rewritten
	 * with the new total.
	 */
	private void updateScr(boolean notie, int player){
		if(notie){
			if(player == 1){
				xScore++;
				scoreView = (TextView) findViewById(R.id.c2p_sbx);
				scoreView.setText("X: " + xScore);
			}
			else{
				oScore++;
				scoreView = (TextView) findViewById(R.id.c2p_sbo);
				scoreView.setText("O: " + oScore);
			}
		}
		else{
			drawScore++;
			scoreView = (TextView) findViewById(R.id.c2p_sbd);
			scoreView.setText("Draw: " + drawScore);
		}
	}
}
