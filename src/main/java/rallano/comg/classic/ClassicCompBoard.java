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

/**
 * Activity for a 3x3 game against the computer. Cells hold 0 for empty, 1 for X and 2 for O. A
 * winning line is rewritten to 10..13 times the winner so the view can draw the strike-through.
 */
public class ClassicCompBoard extends Activity{
	AdView adView;
	private ClassicCompView boardView;
	private ClassicComp ai;
	private TextView turnText, scoreText;
	private int[][] theBoard = new int[3][3];
	private int moveCount = 0;
	private int curr = 1;
	private boolean isOver = false;
	private int sbx = 0, sbd = 0, sbo = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView(R.layout.classic_comp);
		turnText=(TextView) findViewById(R.id.cc_turn);
		boardView = (ClassicCompView) findViewById(R.id.cc_board);
		boardView.setBoard(this);
		for(int i=0; i<3; i++)
			for(int j=0; j<3; j++)
				theBoard[i][j]=0;
		// Without extras, the game starts with difficulty 0 and 1 passed as the player argument to
		// ClassicComp.
		int diff=0, p=1;
		Bundle extras = getIntent().getExtras(); 
		if(extras !=null)
		{
			diff= extras.getInt("Difficulty");
			p = extras.getInt("Player");
		}
		ai = new ClassicComp(p, diff);
		if(ai.getAI() == 1)
			getAIMove(this);
		//if computer is first, it will make a move

		// Look up the AdView as a resource and load a request.
	    adView = (AdView) this.findViewById(R.id.adViewClassicComp);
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
	
    @SuppressLint("WrongCall") public void resetClick(View v)
    {
    	// Resetting an unfinished game counts as a win for the computer's side on the scoreboard.
    	if(!isOver)
    		updateScr(true, ai.getAI());
    	turnText.setText("Player X's turn...");	//reset the turn text
    	isOver = false;			//the game is not over
    	// curr must be back to 1 before the computer moves, since getAIMove places curr's mark and
    	// flips the turn text to O.
    	curr = 1;
    	moveCount = 0;
    	clear();
    	if(ai.getAI() == 1)
			getAIMove(this);
    	boardView.invalidate();		//reset the view
    }
    public void menuClick(View v)
    {
    	startActivity(new Intent(this, Main_Menu.class));
    	// The ad view is released before the activity finishes.
    	adView.destroy();
    	finish();
    }
    public int[][] getBoard()
    {
    	return theBoard;
    }
    
    public boolean isEnded()
    {
    	return isOver;
    }
    public void clear()
    {
    	for(int i=0; i<3; i++)
			for(int j=0; j<3; j++)
				theBoard[i][j]=0;
    }
    
	public void placeMark(int x, int y)
	{
		if(theBoard[x][y] == 0)		
		{
			theBoard[x][y] = curr;  //updates the board array
			moveCount++;
			// checkEnd runs before curr flips, so isWinner scales the winning line by the player
			// who just moved.
			isOver = checkEnd(curr);
			if(curr == 1)
			{
				curr = 2;
				turnText.setText("Player O's turn...");
			}
			else
			{
				curr = 1;
				turnText.setText("Player X's turn...");
			}
			// The computer answers straight after every human move that doesn't end the game.
			if(!isOver)
				getAIMove(this);
		}
	}
	
	//returns true if win is detected on current board, false otherwise
	public boolean isWinner()
    {
    	// Call only right after a move, because the matched line is overwritten with codes scaled
    	// by curr. Codes are 12 for the diagonal through [0][0], 13 for the other diagonal, 11 for
    	// three cells sharing the first index and 10 for three sharing the second. For O they
    	// become 24, 26, 22 and 20.
    	if(theBoard[0][0] == theBoard[1][1] && theBoard[0][0] == theBoard[2][2] && theBoard[0][0] != 0)
    	{
    		theBoard[0][0] = 12*curr;		//marks the winning line, scaled by the player
			theBoard[1][1] = 12*curr;
			theBoard[2][2] = 12*curr;
    		return true;
    	}
    	if(theBoard[2][0] == theBoard[1][1] && theBoard[2][0] == theBoard[0][2] && theBoard[2][0] != 0)
    	{
    		theBoard[2][0] = 13*curr;		//marks the winning line, scaled by the player
			theBoard[1][1] = 13*curr;
			theBoard[0][2] = 13*curr;
    		return true;
    	}
    	for(int i = 0; i<3; i++)
    	{
    		if(theBoard[i][0] == theBoard[i][1] && theBoard[i][1] == theBoard[i][2] && theBoard[i][0] != 0)
    		{
    			theBoard[i][0] = 11*curr;		//marks the winning line, scaled by the player
    			theBoard[i][1] = 11*curr;
    			theBoard[i][2] = 11*curr;
    			return true;
    		}
    		if(theBoard[0][i] == theBoard[1][i] && theBoard[1][i] == theBoard[2][i] && theBoard[0][i] != 0)
    		{
    			theBoard[0][i] = 10*curr;		//marks the winning line, scaled by the player
    			theBoard[1][i] = 10*curr;
    			theBoard[2][i] = 10*curr;
    			return true;
    		}
    	}
    	return false;
    	
    }
	
	private boolean checkEnd(int player)	//should check for both draw and win
	{
		boolean endGame = false;
		// A win is tested first, so a ninth move that completes a line scores as a win, not a
		// draw.
		if(isWinner())
		{
			announce(true, player);
			endGame = true;
			updateScr(true, player);
		}
		else if(moveCount>=9)
		{
			announce(false, player);
			endGame = true;
			updateScr(false, player);
		}
		return endGame;
	}
	
	private void announce(boolean endState, int player)
	{
		String display = "";
		if(endState)
		{
			if(player == 1)
				display = "X wins!";
			else
				display = "O wins!";
		}
		else
			display = "It's a draw!";
		Context context = getApplicationContext();
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(context, display, duration);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}
	
	private void getAIMove(ClassicCompBoard board)	
	{
		// If the returned cell is taken, nothing is placed, moveCount stays the same and the turn
		// does not pass.
		int[] loc = ai.move(board);
		if(theBoard[loc[0]][loc[1]] == 0)
		{
			theBoard[loc[0]][loc[1]] = curr;
			moveCount++;
			// Scored for the computer's side; curr still equals that side here, which the win-line
			// scaling relies on.
			isOver = checkEnd(ai.getAI());
			if(curr ==1)
			{
				curr = 2;
				turnText.setText("Player O's turn...");
			}
			else
			{
				curr = 1;
				turnText.setText("Player X's turn...");
			}
		}
	}
	
	/**
	 * notie true credits player (1 is X, anything else O); false counts a draw and ignores player.
	 */
	private void updateScr(boolean notie, int player)
	{
		if(notie)	//if winner exists, update winner
		{
			if(player == 1) //player x wins
			{
				sbx++;
				scoreText = (TextView) findViewById(R.id.cc_sbx);
				scoreText.setText("X: "+sbx);
			}
			else
			{
				sbo++;
				scoreText = (TextView) findViewById(R.id.cc_sbo);
				scoreText.setText("O: "+sbo);
			}
		}
		else		//update the draw
		{
			sbd++;
			scoreText = (TextView) findViewById(R.id.cc_sbd);
			scoreText.setText("Draw: "+sbd);
		}
	}
	

}
