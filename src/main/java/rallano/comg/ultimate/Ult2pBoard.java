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

public class Ult2pBoard extends Activity {
	private int moveCount = 0;
	private int curr = 1;
	private boolean isOver = false;
	private MiniGame[][] games = new MiniGame[3][3]; 
	/**
	 * activex/activey of 3 means no mini-game is forced and any unfinished one may be played;
	 * otherwise they are 0..2 indices into games.
	 */
	private int activex = 3;
	private int activey = 3;
	private MiniGame mainG;
	private Ult2pView boardView;
	private TextView tv, sb;
	private int sbx = 0, sbd = 0, sbo = 0;
	
	/**
	 * Filling the boards here lets a view created before onCreate query and draw empty games
	 * instead of null ones.
	 */
	public Ult2pBoard(){
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++)
				games[i][j] = new MiniGame();
		}
		mainG = new MiniGame();
		mainG.makeMain();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// onCreate replaces the constructor's boards, so each created screen starts from empty
		// mini-games and an empty main board.
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++)
				games[i][j] = new MiniGame();
		}
		mainG = new MiniGame();
		mainG.makeMain();
		setContentView(R.layout.super_2p);
		tv = (TextView)findViewById(R.id.ult2p_turn);
		boardView = (Ult2pView)findViewById(R.id.ult2p_viewer);
		boardView.setBoard(this);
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
		this.isOver = false;
		this.curr = 1;
		this.moveCount = 0;
		this.clear();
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
	
	/**
	 * x, y pick the mini-game and ax, by the cell inside it; a taken cell is ignored and the turn
	 * does not pass.
	 */
	public void placeMark(int x, int y, int ax, int by){
		MiniGame m = games[x][y];
		if(m.getBoard()[ax][by] == 0){
			m.placeMark(ax, by, curr);
			if(m.isOver())
				mainG.placeMark(x, y, m.getWinner());
			moveCount++;
			this.isOver = mainG.isOver();
			// Runs before curr is switched, so the player who just moved gets the result; a main
			// winner of 3 means a draw.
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
			// The cell just played picks the next mini-game; if that one is already over, the next
			// player may go anywhere.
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
	
	/**
	 * notie true counts a win for player; resetClick never zeroes these counters, so they last for
	 * the whole activity.
	 */
	private void updateScr(boolean notie, int player){
		if(notie){
			if(player == 1){
				sbx++;
				sb = (TextView)findViewById(R.id.ult2p_sbx);
				sb.setText("X: "+sbx);
			}
			else{
				sbo++;
				sb = (TextView)findViewById(R.id.ult2p_sbo);
				sb.setText("O: "+sbo);
			}
		}else{
			sbd++;
			sb = (TextView)findViewById(R.id.ult2p_sbd);
			sb.setText("Draw: "+sbd);
		}
	}
		
}
