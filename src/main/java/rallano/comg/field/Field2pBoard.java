/*
 * Runs a two-player game on a 5x5 grid whose playable region shrinks after moves. A tapped cell
 * arrives in placeMark, which records the current player, asks checkEnd whether the move ended the
 * game, passes the turn and then calls newBounds, which fills cut rows and columns with 3.
 * isWinner scans every three-in-a-row and rewrites the winning cells to 10–13 times the player so
 * the view can draw the line. checkEnd then shows a toast and raises the running X, O or draw
 * tally. resetClick clears the board and restores the full 5x5 region.
 */
package rallano.comg.field;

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

public class Field2pBoard extends Activity{
	AdView adView;
	private Field2pView boardView;
	private TextView turnText, scoreText;
	/**
	 * Cell codes: 0 empty, 1 X, 2 O, 3 cut off by newBounds, and 10–13 or 20–26 for a cell on the
	 * winning line.
	 */
	private int[][] theBoard = new int[5][5];
	private int moveCount = 0;
	private int curr = 1;
	private boolean isOver = false;
	private int sbx = 0, sbd = 0, sbo = 0;
	/**
	 * Inclusive limits of the still-playable region: the second board index is bounded by tBound
	 * and bBound, the first by lBound and rBound.
	 */
	int rBound = 4, tBound = 0, lBound = 0, bBound = 4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		for(int i=0; i<5; i++)
			for(int j=0; j<5; j++)
				theBoard[i][j]=0;
		setContentView(R.layout.field_2p);
		turnText=(TextView) findViewById(R.id.f2p_turn);
		boardView = (Field2pView) findViewById(R.id.field2p_view);
		boardView.setBoard(this);
		// Look up the AdView as a resource and load a request.
	    adView = (AdView) this.findViewById(R.id.adViewField2p);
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
    	turnText.setText("Player X's turn...");	//reset the turn text
    	isOver = false;			//the game is not over
    	curr = 1;				//reset the turn to X
    	moveCount = 0;			//reset number of moves taken
    	clear();			//clear the board's marks
    	boardView.invalidate();		//reset the view
    	// The bounds go back to the full 0–4 range so newBounds can trim again in the next game.
    	rBound = 4; 
    	tBound = 0;
    	lBound = 0;
    	bBound = 4;
    }
    public void menuClick(View v)
    {
    	startActivity(new Intent(this, Main_Menu.class));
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
    	for(int i=0; i<5; i++)
			for(int j=0; j<5; j++)
				theBoard[i][j]=0;
    }
    
	public void placeMark(int x, int y)
	{
		// Occupied cells, including cut cells holding 3 and winning cells, are ignored, so a tap
		// there keeps the turn with the same player.
		if(theBoard[x][y] == 0)		
		{
			theBoard[x][y] = curr;  //updates the board array
			moveCount++;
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
			// Runs after the turn has passed, so checkEnd has already checked the board before any
			// cells are cut.
			newBounds(x,y);
		}
	}
	
	/**
	 * While the region spans more than three along an axis, the move's coordinate picks what to
	 * keep: y of 0 keeps second indices 0–2, 1 keeps 0–3, 3 keeps 1–4, 4 keeps 2–4, and 2 cuts
	 * nothing; x does the same on the first index. E.g. a first move at (4,1) sets bBound to 3 and
	 * lBound to 2, leaving a 3x4 region.
	 */
	public void newBounds(int x, int y)	//shrinks the playable area around the last move, cut cells become 3
	{
		if(bBound-tBound>2)
		{
			switch(y)
			{
			case 0:
				bBound = 2;
				for(int i=3; i<5; i++)
					for(int j=0; j<5; j++)
						theBoard[j][i] = 3;
				break;
			case 1:
				bBound = 3;
				for(int i=0; i<5; i++)
					theBoard[i][4] = 3;
				break;
			case 3:
				tBound = 1;
				for(int i=0; i<5; i++)
					theBoard[i][0] = 3;
				break;
			case 4:
				tBound = 2;
				for(int i=0; i<2; i++)
					for(int j=0; j<5; j++)
						theBoard[j][i] = 3;
				break;
			default:
				break;
			}
		}
		if(rBound-lBound>2)
		{
			switch(x)
			{
			case 0:
				rBound = 2;
				for(int i=0; i<5; i++)
					for(int j=3; j<5; j++)
						theBoard[j][i] = 3;
				break;
			case 1:
				rBound = 3;
				for(int i=0; i<5; i++)
					theBoard[4][i] = 3;
				break;
			case 3:
				lBound = 1;
				for(int i=0; i<5; i++)
					theBoard[0][i] = 3;
				break;
			case 4:
				lBound = 2;
				for(int i=0; i<5; i++)
					for(int j=0; j<2; j++)
						theBoard[j][i] = 3;
				break;
			default:
				break;
			}
		}
		
	}
	
	public boolean isWinner()
    {
    	
    	// Checks lines along the second index, from each of three start positions; cells holding 3
    	// never count, so a line of cut cells does not win.
    	for(int y = 0; y<5; y++)
    	{
    		for(int x = 0; x<3; x++)
    		{
    			if(theBoard[y][x] == theBoard[y][x+1] && theBoard[y][x+1] == theBoard[y][x+2] && theBoard[y][x] != 0 && theBoard[y][x] != 3)
        		{
        			// curr is still the player who just moved, since placeMark calls checkEnd
        			// before swapping turns; e.g. O completing this line stores 22 in each cell.
        			theBoard[y][x] = 11*curr;		//marks the winning line, scaled by the player
        			theBoard[y][x+1] = 11*curr;
        			theBoard[y][x+2] = 11*curr;
        			return true;
        		}
    		}
    	}
    	for(int x = 0; x<5; x++)
    	{
    		for(int y = 0; y<3; y++)
    		{
    			if(theBoard[y][x] == theBoard[y+1][x] && theBoard[y+1][x] == theBoard[y+2][x] && theBoard[y][x] != 0 && theBoard[y][x] != 3)
        		{
        			theBoard[y][x] = 10*curr;		//marks the winning line, scaled by the player
        			theBoard[y+1][x] = 10*curr;
        			theBoard[y+2][x] = 10*curr;
        			return true;
        		}
    		}
    	}
    	// Both diagonal directions are checked from each of the nine top-left corners of a 3x3
    	// window.
    	for(int y = 0; y<3; y++)
    	{
    		for(int x=0; x<3; x++)
    		{
    			if(theBoard[y][x] == theBoard[y+1][x+1] && theBoard[y][x] == theBoard[y+2][x+2] && theBoard[y][x] != 0 && theBoard[y][x] != 3)
        		{
        			theBoard[y][x] = 12*curr;		//marks the winning line, scaled by the player
        			theBoard[y+1][x+1] = 12*curr;
        			theBoard[y+2][x+2] = 12*curr;
        			return true;
        		}
    			if(theBoard[y+2][x] == theBoard[y+1][x+1] && theBoard[y+2][x] == theBoard[y][x+2] && theBoard[y+2][x] != 0 && theBoard[y+2][x] != 3)
				{
					theBoard[y+2][x] = 13*curr;		//marks the winning line, scaled by the player
					theBoard[y+1][x+1] = 13*curr;
					theBoard[y][x+2] = 13*curr;
					return true;
				}
    		}
    	}
    	

    	return false;
    	
    }
	
	private boolean checkEnd(int player)	//should check for both draw and win
	{
		boolean endGame = false;
		if(isWinner())
		{
			announce(true, player);
			endGame = true;
			updateScr(true, player);
		}
		else if(moveCount>=9)
		{
			// Reached once nine marks have been placed and isWinner found no line.
			announce(false, player);
			endGame = true;
			updateScr(false, player);
		}
		return endGame;
	}
	
	/**
	 * The result is shown as a short toast centred vertically on the screen.
	 */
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
	
	/**
	 * Each result increments one counter and rewrites only its own label; the counters are fields
	 * of this activity, so they start again from zero when it is created anew.
	 */
	private void updateScr(boolean notie, int player)
	{
		if(notie)	//if winner exists, update winner
		{
			if(player == 1) //player x wins
			{
				sbx++;
				scoreText = (TextView) findViewById(R.id.f2p_sbx);
				scoreText.setText("X: "+sbx);
			}
			else
			{
				sbo++;
				scoreText = (TextView) findViewById(R.id.f2p_sbo);
				scoreText.setText("O: "+sbo);
			}
		}
		else		//update the draw
		{
			sbd++;
			scoreText = (TextView) findViewById(R.id.f2p_sbd);
			scoreText.setText("Draw: "+sbd);
		}
	}
	

}
