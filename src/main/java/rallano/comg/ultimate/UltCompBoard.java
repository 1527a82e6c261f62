/*
 * Runs an ultimate tic-tac-toe game between one person and the UltComp computer player, keeping
 * nine MiniGame boards plus a main MiniGame that records which mini-games are decided. A tap in
 * UltCompView calls placeMark, which applies the human move and then, unless the game ended, calls
 * getAIMove so the computer answers within the same call. Both move paths share curr,
 * activex/activey and the score counters, and switch turns and pick the next active mini-game the
 * same way. Intent extras set the computer's difficulty and side, and the computer may open the
 * game before any tap.
 */
package rallano.comg.ultimate;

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

/*
 * RULES:
 * 0 = empty tic-tac-toe cell
 * 1 = taken by tic-tac-toe x
 * 2 = taken by tic-tac-toe o
 * 3 = taken by tic-tac-toe draw
 * curr = current turn, x goes first = 1, o = 2
 * games = mini-game list
 * mainG = 3x3 main game tracker. Board showing your overall wins/losses. uses minigame instance
 * 
 * MTD:
 * isOver = is the game over
 * placeMark = marks a cell on the board
 * clear = clears the board at the end of the game
 * announce = game ends, who wins?
 * updateScr = shows your wins/ties for the 'session'
 * 
 */
public class UltCompBoard extends Activity implements Cloneable{
		private int moveCount = 0;
		private int curr = 1;
		private boolean isOver = false;
		private MiniGame[][] games = new MiniGame[3][3];
		/**
		 * 3 in activex/activey means the next move may go in any mini-game; 0 to 2 restrict it to
		 * games[activex][activey].
		 */
		private int activex = 3;
		private int activey = 3;
		private MiniGame mainG;
		private UltCompView boardView;
		private TextView tv, sb;
		private UltComp ai;
		private int sbx = 0, sbd = 0, sbo = 0;
		
		public UltCompBoard(){
			for(int i = 0; i < 3; i++){
				for(int j = 0; j < 3; j++)
					games[i][j] = new MiniGame();
			}
			mainG = new MiniGame();
			mainG.makeMain();
		}
		
		protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.super_comp);
	        tv = (TextView)findViewById(R.id.ultc_turn);
			boardView = (UltCompView)findViewById(R.id.ultc_viewer);
			boardView.setBoard(this);
			// Rebuilds the boards the constructor made; the view holds this activity rather than
			// the arrays and reads them through getGames on each draw, so it sees the new ones.
			for(int i = 0; i < 3; i++){
				for(int j = 0; j < 3; j++)
					games[i][j] = new MiniGame();
			}
			mainG = new MiniGame();
			mainG.makeMain();
			Bundle extras = getIntent().getExtras();
			// Without extras the defaults are difficulty 0 and player 1.
			int diff = 0, p = 1;
			if(extras != null){
				diff = extras.getInt("Difficulty");
				p = extras.getInt("Player");
			}
			ai = new UltComp(p, diff);
			// When getAI() returns 1 the computer moves right away, placing mark 1 (X) since curr
			// starts at 1.
			if(ai.getAI() == 1)
				getAIMove(this);
	    }
	    
	    public int getActivex(){
	    	return activex;
	    }
	    
	    public int getActivey(){
	    	return activey;
	    }
	    
	    public int getCurrent(){
	    	return curr;
	    }
	    
	    public void resetClick(View v){
			activex = 3;
			activey = 3;
			tv.setText("Player X's turn...");
			this.isOver = false;
			this.curr = 1;
			this.moveCount = 0;
			this.clear();
			// After clearing, the computer opens again under the same condition, so the redrawn
			// board already holds its first move.
			if(ai.getAI() == 1)
				getAIMove(this);
			boardView.invalidate();
		}
	    
	    public void menuClick(View v){
			startActivity(new Intent(this, Main_Menu.class));
			finish();
		}
	    
	    public MiniGame getMain(){
	    	return mainG;
	    }
	    	    
	    public MiniGame[][] getGames(){
	    	return games;
	    }
	    
	    public boolean isEnded(){
	    	return isOver;
	    }
	    
	    public void clear(){
	    	for(int i = 0; i < 3; i++){
	    		for(int j = 0; j < 3; j++){
	    			games[i][j].clear();
	    			mainG.clear();
	    		}
	    	}
	    }
	    
	    public void placeMark(int x, int y, int ax, int by){
	    	MiniGame m = games[x][y];
	    	// Occupied cells are ignored: the turn does not change and the computer does not
	    	// reply.
	    	if(m.getBoard()[ax][by] == 0){
	    		m.placeMark(ax, by, curr);
	    		if(m.isOver())
	    			mainG.placeMark(x, y, m.getWinner());
	    		moveCount++;
	    		this.isOver = mainG.isOver();
				// Announce runs before the turn switch, so curr is still the player who just moved
				// and that player is credited.
				if(isOver && mainG.getWinner() == 3) announce(false, curr);
				else if(isOver) announce(true, curr);
				if(curr == 1){
					curr = 2;
					tv.setText("Player O's turn...");
					}
				else{
					curr = 1;
					tv.setText("Player X's turn...");
					}
				// The next active game matches the cell just played, e.g. a mark at (2, 0) of any
				// mini-game sends the opponent to games[2][0], unless that game is over, which
				// frees the choice.
				if(games[ax][by].isOver()){
					activex = 3;
					activey = 3;
				}
				else{
					activex = ax;
					activey = by;
				}
				// The computer's reply runs inside the human's move, so one tap advances two
				// turns.
				if(!isOver)
					getAIMove(this);
	    	}
	    }
	    	    	    
	    private void announce(boolean endState, int player){
	    	String p;
			if(endState){
		    	if(player == 1){
		    		updateScr(true, player);
		    		p = "X wins!";
		    	}else{
		    		updateScr(true, player);
		    		p = "O wins!";
		    	}
			}else{
				updateScr(false, player);
				p = "It's a draw!";
			}
			Context context = getApplicationContext();
			Toast toast = Toast.makeText(context, p, Toast.LENGTH_SHORT);
    		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
	    }
	    	    	  	    
	    private void getAIMove(UltCompBoard brd){
	    	// the move holds x, y, ax, by as in placeMark
	    	int[] m = ai.move(brd);
	    	MiniGame minig = games[m[0]][m[1]];
	    	// An occupied target leaves the board, turn and active game unchanged.
	    	if(minig.getBoard()[m[2]][m[3]] == 0){
	    		minig.placeMark(m[2], m[3], curr);
	    		if(minig.isOver())
	    			mainG.placeMark(m[0], m[1], minig.getWinner());
	    		moveCount++;
	    		this.isOver = mainG.isOver();
				if(isOver && mainG.getWinner() == 3) announce(false, curr);
				else if(isOver) announce(true, curr);
				if(curr == 1){
					curr = 2;
					tv.setText("Player O's turn...");
					}
				else{
					curr = 1;
					tv.setText("Player X's turn...");
					}
				// Same active-game rule as placeMark; getAIMove does not call itself, so control
				// returns to the human.
				if(games[m[2]][m[3]].isOver()){
					activex = 3;
					activey = 3;
				}
				else{
					activex = m[2];
					activey = m[3];
				}
	    	}
	    }
    	
		private void updateScr(boolean notie, int player){
			if(notie){
				// player is the mover's mark, 1 for X and anything else for O; each branch looks
				// up its own score TextView by id.
				if(player == 1){
					sbx++;
					sb = (TextView)findViewById(R.id.ultc_sbx);
					sb.setText("X: "+sbx);
				}
				else{
					sbo++;
					sb = (TextView)findViewById(R.id.ultc_sbo);
					sb.setText("O: "+sbo);
				}
			}else{
				sbd++;
				sb = (TextView)findViewById(R.id.ultc_sbd);
				sb.setText("Draw: "+sbd);
			}
		}
	}
