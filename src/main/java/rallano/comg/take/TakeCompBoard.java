/*
 * Runs one game of the nine-board variant against the computer. onCreate links TakeCompView to
 * this activity and builds a TakeComp from the Difficulty and Player extras. Each human tap
 * reaches placeMark, which marks the cell, checks for the end, rescores every card, passes the
 * turn and routes play to the card matching the cell just used. It then calls getAIMove to answer
 * with the same steps. The view reads games, activex/activey and isOver to draw and to filter
 * taps, so those fields are the state both classes share.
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

public class TakeCompBoard extends Activity {
	private TakeComp ai;
	private TakeCompView boardView;
	private TextView sb;
	private TextView tv;
	private int textsize = 0;
	private int moveCount = 0;
	/**
	 * 1 for X, 2 for O; the same values are written into each Card's cells and passed to
	 * getPlayerScore.
	 */
	private int curr = 1;
	private boolean isOver = false;
	private Card [][]games;
	// index of the board the next move must go to; 3 means any board
	private int activex;
	private int activey;
	private int sbx;
	private int sbo;
	
	/**
	 * Allocates the nine cards up front so getGames() returns a filled grid even for an instance
	 * whose onCreate never runs, such as the default board TakeCompView creates.
	 */
	public TakeCompBoard(){
		games = new Card[3][3];
		activex = 3;
		activey = 3;
		sbx = 0;
		sbo = 0;
		
		for(int i = 0; i < 3; i++)
			for(int j =  0; j < 3; j++)
				games[i][j] = new Card();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_comp);
		tv = (TextView)findViewById(R.id.tc_turn);
		boardView = (TakeCompView)findViewById(R.id.tc_viewer);
		// Must come before any move so the view's touches and drawing use this activity's cards
		// rather than its own default board.
		boardView.setBoard(this);
		
		textsize = getResources().getDimensionPixelSize(R.dimen.myFontSize);
		
		for(int i = 0; i < 3; i++)
			for(int j =  0; j < 3; j++)
				games[i][j] = new Card();
		
		int diff = 0, player = 1;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			diff = extras.getInt("Difficulty");
			player = extras.getInt("Player");
		}
		
		ai = new TakeComp(player, diff);
		updateScore();
		if(ai.getAI() == 1)
			getAIMove(this);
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
		
    	tv.setText("Player X's turn...");
    	isOver = false;
    	curr = 1;
    	moveCount = 0;
		clear();
		updateScore();
		if(ai.getAI() == 1)
			getAIMove(this);
		boardView.invalidate();
    }
	 
	 public void menuClick(View v){
		Intent firstScreen = new Intent(this, Main_Menu.class);
	    startActivity(firstScreen);
	    finish();
	 }
	 
	 public Card[][] getGames(){
		 return games;
	 }
	 
	 public boolean isEnded(){
		 return isOver;
	 }
	 
	 public void clear(){
			for(int i = 0; i < 3; i++)
				for(int j =  0; j < 3; j++)
					games[i][j].clear();
		sbx = 0;
		sbo = 0;
		sb = (TextView)findViewById(R.id.tc_sbo);
		sb.setText("O: " + sbo);
		sb = (TextView)findViewById(R.id.tc_sbx);
		sb.setText("X: " + sbx);
	 }
	
	 /**
	  * x,y pick the card and ax,by the cell in it; an occupied cell is ignored, and the view has
	  * already checked that the card is allowed.
	  */
	 public void placeMark(int x, int y, int ax, int by){
		 Card c = games[x][y];
		 if(c.getBoard()[ax][by] == 0){
			 c.placeMark(ax, by, curr);
			 moveCount++;
			 
			 isOver = checkEnd(ax, by);
			 updateScore();
			 if(isOver)	
					announce((sbx != sbo), (sbx > sbo));
			 
			 
			 if(curr == 1){	
				 curr = 2;
			     tv.setText("Player O's turn...");
			 }
			 else{
				 	curr = 1;
			     	tv.setText("Player X's turn...");
			  	}
			 // The next player is sent to the card at the played cell's coordinates, e.g. cell
			 // (2,0) sends them to games[2][0]; if that card is over, any board is allowed.
			 if(games[ax][by].isOver()){
				 activex = 3;
				 activey = 3;
			 }
			 else{
				 activex = ax;
				 activey = by;
			 }
			 // The computer answers at once, with curr already switched to its side.
			 if(!isOver)
				 getAIMove(this);
		 }
	  }
	 private void announce(boolean endState, boolean xwin){
			String text = "";
			if(endState){
				if(xwin)
					text += "X wins!";
				else
					text += "O wins!";
			}
			else		
				text += "It's a draw!";
				
			    Context context = getApplicationContext();
			    int duration = Toast.LENGTH_SHORT;
			    
			    Toast toast = Toast.makeText(context, text, duration);
			    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			    toast.show(); 	
		 }
	 
	 private void updateScore(){
		 int []sc = getPlayerScore(1);
		 
		 sbx = sc[0] + sc[1] + sc[2];
		 sb = (TextView)findViewById(R.id.tc_sbx);
		 sb.setText("X: " + sbx);
		 sb = (TextView)findViewById(R.id.tc_xscores);
		 sb.setText("L:" + sc[0] + " M:" + sc[1] + " S:" + sc[2]);
		 
		 sc = getPlayerScore(2);
		 
		 sbo = sc[0] + sc[1] + sc[2];
		 sb = (TextView)findViewById(R.id.tc_sbo);
		 sb.setText("O: " + sbo);
		 sb = (TextView)findViewById(R.id.tc_oscores);
		 sb.setText("L:" + sc[0] + " M:" + sc[1] + " S:" + sc[2]);
		
	 }
	 
	 // returns {line score, majority score, special score} for the given player
	 public int[] getPlayerScore(int player){
		 // Example of the line rule: with first-win value 3 and else value 1, a player holding two
		 // lines on a card where they made the first line gets 3 + 1 = 4; without the first line,
		 // 1 * 2 = 2.
		 int line = 0, maj = 0, spec = 0;
		 
		 for(int i = 0; i < 3; i++)
			 for(int j = 0; j < 3; j++){
				 Card c = games[i][j];
				 int num = c.get3inRow(player);
				 if(num > 0)
					 if(c.getFirstRow() == player)
						 line += c.getFirstWinVal() + ((num - 1) * c.getElseWinVal());
				     else
				    	 line += c.getElseWinVal() * num;
				 
				 // Majority pays getUncontMajVal when the owner controls more than four cells,
				 // otherwise getMajOwnVal.
				 if(c.getMajOwner() == player)
					 if( (player == 1 && c.getxControls() > 4) || (player == 2 && c.getoControls() > 4))
						 maj += c.getUncontMajVal();
					 else
						 maj += c.getMajOwnVal();
				 // Case 0 pays a player holding neither the card's first line nor its majority,
				 // case 1 pays holding all four corner cells, case 2 pays the player who made the
				 // card's last move.
				 switch(c.getSpecial()){
				 	case 0:
				 		if(c.getFirstRow() != player && c.getMajOwner() != player)
				 			spec += c.getSpecVal();
				 		break;
					case 1:
						int[][] brd = c.getBoard();
						if(brd[0][0] == player && brd[2][0] == player && brd[0][2] == player && brd[2][2] == player)
				 			spec += c.getSpecVal();
						break;
					case 2:
						if(c.getLastMover() == player)
				 			spec += c.getSpecVal();
						break;
				 }
			 }
		 int[] arr = {line, maj, spec};
		 return arr;
	 }
	 
	 /**
	  * Only the just-played cell's coordinates are tested: the game ends when, for some i, cards
	  * games[0..2][i] all report rowOccupied(by) or cards games[i][0..2] all report
	  * colOccupied(ax).
	  */
	 private boolean checkEnd(int ax, int by){
			for(int i = 0; i < 3; i++){
				if((games[0][i].rowOccupied(by) && games[1][i].rowOccupied(by) && games[2][i].rowOccupied(by))
					||
					(games[i][0].colOccupied(ax) && games[i][1].colOccupied(ax) && games[i][2].colOccupied(ax))
						){
					return true;
				}
			}
			return false;
		}
	 
	 
	 public int getTextsize(){
		 return textsize;
	 }
	
		/**
		 * ai.move returns {card x, card y, cell x, cell y}; the move is applied only if that cell
		 * is empty, then follows placeMark's steps without asking the computer again.
		 */
		private void getAIMove(TakeCompBoard brd){
			int[] move = ai.move(brd);
			Card c = games[move[0]][move[1]];
			if(c.getBoard()[move[2]][move[3]] == 0){
				c.placeMark(move[2], move[3], curr);
				moveCount++;
				isOver = checkEnd(move[2], move[3]);
				updateScore();
				if(isOver)	
						announce((sbx != sbo), (sbx > sbo));
				
				if(curr == 1){	
					 curr = 2;
				     tv.setText("Player O's turn...");
				 }
				else{
					 	curr = 1;
				     	tv.setText("Player X's turn...");
				  	}
				if(games[move[2]][move[3]].isOver()){
					 activex = 3;
					 activey = 3;
				 }
				 else{
					 activex = move[2];
					 activey = move[3];
				 }
			}
		}
	
}
