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

/**
 * FieldCompBoard manages the game for the Field Computer gamemode.
 * As it is the activity for the Field CompBoard, it is responsible for its running, and display. 
 */
public class FieldCompBoard extends Activity{
	private FieldCompView boardView;
	/**
	 * Cell codes are 0 empty, 1 X, 2 O and 3 blocked (outside the shrinking window). A winning
	 * line's cells are overwritten with the player number times 10 to 13 (see isWinner).
	 */
	private int[][] theBoard;
	private int moveCount = 0;
	private int curr = 1;
	private boolean isOver = false;
	private TextView scoreText;
	private TextView turnText;
	private FieldComp computer;
	private int sbx = 0;
	private int sbd = 0;
	private int sbo = 0;
	/**
	 * These are inclusive index bounds of the playable window. Each axis starts at 0..4 and
	 * shrinks at most once, to a span of three.
	 */
	int rBound = 4;
	int tBound = 0;
	int lBound = 0;
	int bBound = 4;
	AdView adView;

	public FieldCompBoard(){
		//5 x 5
		theBoard = new int[5][5];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.field_comp);
		turnText = (TextView)findViewById(R.id.fc_turn);
		boardView = (FieldCompView)findViewById(R.id.fieldcomp_view);
		boardView.setBoard(this);
		for(int x = 0; x < 5; x++){
			for(int y = 0; y < 5; y++){
				theBoard[x][y] = 0;
			}
		}
		
		int diff = 0;
		int player = 1;
		// Without extras the computer gets difficulty 0 and player 1. If extras exist but lack a
		// key, Bundle.getInt gives 0.
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			diff = extras.getInt("Difficulty");
			player = extras.getInt("Player");
		}
		computer = new FieldComp(player, diff);
		// X always moves first because curr starts at 1, so an AI playing X opens the game here.
		if(computer.getAI() == 1){
			getAIMove(this);
		}
		
		adView = (AdView)findViewById(R.id.adViewFieldComp);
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
	public void resetClick(View v){
		//Only updates if not already tied/won
		if(!isOver){
			// Resetting an unfinished game credits a win to the computer's mark.
			updateScr(true, computer.getAI());
		}
		//Clear Everything
		turnText.setText("Player X's turn...");
		isOver = false;
		curr = 1;
		moveCount = 0;
		clear();
		//Reset boundaries before the AI's opening move, which is judged against them.
		rBound = 4;
		tBound = 0;
		lBound = 0;
		bBound = 4;
		//If it's AI's turn, let it move.
		if(computer.getAI() == 1){
			getAIMove(this);
		}
		boardView.invalidate();
	}

	public void menuClick(View v){
		//Go to Main Menu
		startActivity(new Intent(this, Main_Menu.class));
		adView.destroy();
		finish();
	}

	public int[][] getBoard(){
		return theBoard;
	}

	public boolean isEnded(){
		return isOver;
	}

	//Resets the Board for a new game.
	public void clear(){
		for(int x = 0; x < 5; x++){
			for(int y = 0; y < 5; y++){
				theBoard[x][y] = 0;
			}
		}
	}

	//Puts the current mark on the current board.
	//Then switches current mark and moves on to the AI's turn.
	public void placeMark(int x, int y){
		// Taken, blocked and win-marked cells are all nonzero, so a tap on one does nothing and
		// the turn stays put.
		if(theBoard[x][y] == 0){
			theBoard[x][y] = curr;
			moveCount++;
			// This runs before curr flips, so isWinner stamps the mover's code. It also runs
			// before newBounds, so this move is judged on the board before it shrinks.
			isOver = checkEnd(curr);

			if(curr == 1){
				curr = 2;
				turnText.setText("Player O's turn...");
			}
			else{
				curr = 1;
				turnText.setText("Player X's turn...");
			}
			newBounds(x,y);
			// The computer answers every human move at once, unless that move ended the round.
			if(!isOver){
				getAIMove(this);
			}
		}
	}

	/**
	 * Shrinks an axis to three lines the first time a move lands off index 2 on it. A first move
	 * at y=0 blocks rows 3 and 4 (window 0..2); y=3 blocks only row 0 (window 1..4). Once the span
	 * is 3 or less, later moves leave that axis alone. Blocking writes 3 over whatever those cells
	 * hold.
	 */
	public void newBounds(int x, int y){
		if(bBound - tBound > 2){
			switch(y){
			case 0: bBound = 2;
			for(int i = 3; i < 5; i++){
				for(int j = 0; j < 5; j++){
					theBoard[j][i] = 3;
				}
			}
			break;
			case 4: tBound = 2;
			for(int i = 0; i < 2; i++){
				for(int j = 0; j < 5; j++){
					theBoard[j][i] = 3;
				}
			}
			break;
			case 3: tBound = 1;
			for(int i = 0; i < 5; i++){
				theBoard[i][0] = 3;
			}
			break;
			case 1: bBound = 3;
			for(int i = 0; i < 5; i++){
				theBoard[i][4] = 3;
			}
			break;
			}
		}
		if(rBound - lBound > 2){
			switch(x){
			case 0: rBound = 2;
			for(int i = 0; i < 5; i++){
				for(int j = 3; j < 5; j++){
					theBoard[j][i] = 3;
				}
			}
			break;
			case 4: lBound = 2;
			for(int i = 0; i < 5; i++){
				for(int j = 0; j < 2; j++){
					theBoard[j][i] = 3;
				}
			}
			break;
			case 3: lBound = 1;
			for(int i = 0; i < 5; i++){
				theBoard[0][i] = 3;
			}
			break;
			case 1: rBound = 3;
			for(int i = 0; i < 5; i++){
				theBoard[4][i] = 3;
			}
			break;
			}
		}
	}

	/**
	 * Only 1 and 2 can start a line; 0 and 3 are skipped. Codes are 11 for fixed x, 10 for fixed
	 * y, 12 for down-right and 13 for down-left, times curr. So X marks 10..13 and O marks 20..26.
	 * The scan stops at the first line found.
	 */
	public boolean isWinner(){
		//Checks all lines
		for(int j = 0; j < 5; j++){
			for(int i = 0; i < 3; i++){
				if(theBoard[j][i] == theBoard[j][i+1] && theBoard[j][i+1] == theBoard[j][i+2] && theBoard[j][i] != 0 && theBoard[j][i] != 3){
					theBoard[j][i] = curr * 11;
					theBoard[j][i+1] = curr * 11;
					theBoard[j][i+2] = curr * 11;
					return true;
				}
			}
		}
		for(int j = 0; j < 5; j++){
			for(int i = 0; i < 3; i++){
				if(theBoard[i][j] == theBoard[i+1][j] && theBoard[i+1][j] == theBoard[i+2][j] && theBoard[i][j] != 0 && theBoard[i][j] != 3){
					theBoard[i][j] = curr * 10;
					theBoard[i+1][j] = curr * 10;
					theBoard[i+2][j] = curr * 10;
					return true;
				}
			}
		}
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++){
				if(theBoard[i][j] == theBoard[i+1][j+1] && theBoard[i][j] == theBoard[i+2][j+2] && theBoard[i][j] != 0 && theBoard[i][j] != 3){
					theBoard[i][j] = curr * 12;
					theBoard[i+1][j+1] = curr * 12;
					theBoard[i+2][j+2] = curr * 12;
					return true;
				}
				else if(theBoard[i+2][j] == theBoard[i+1][j+1] && theBoard[i+2][j] == theBoard[i][j+2] && theBoard[i+2][j] != 0 && theBoard[i+2][j] != 3 ){
					theBoard[i+2][j] = curr * 13;
					theBoard[i+1][j+1] = curr * 13;
					theBoard[i][j+2] = curr * 13;
					return true;
				}
			}
		}
		return false;
	}

	//Tells round end true or false based on player winning.
	private boolean checkEnd(int player){
		boolean isWinner,isDraw;
		isDraw = false;
		isWinner = false;
		if(isWinner()){
			announce(true, player);
			updateScr(true, player);
			isWinner = true;
		}
		else if(moveCount >= 9){
			announce(false, player);
			updateScr(false, player);
			isDraw = true;
		}
		return isWinner||isDraw;
	}

	//Announces the winner or a draw on the display.
	private void announce(boolean endState, int player){
		String winner;
		if(endState){
			if(player == 1){
				winner = "X wins!";
			}
			else{
				winner = "O wins!";
			}
		}
		else{
			winner = "It's a draw!";
		}
		Context context = getApplicationContext();
		int duration = Toast.LENGTH_SHORT;

		Toast toast = Toast.makeText(context, winner, duration);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}
	
	//Gets input from the AI Computer and makes a move based on that.
	private void getAIMove(FieldCompBoard activity){
		// If the computer returns an occupied cell, no mark is placed and curr does not flip.
		int[] move = computer.move(activity);
		if(theBoard[move[0]][move[1]] == 0){
			theBoard[move[0]][move[1]] = curr;
			moveCount++;
			// The result is credited to the computer's mark, not to curr.
			isOver = checkEnd(computer.getAI());
			if(curr == 1){
				curr = 2;
				turnText.setText("Player O's turn...");
			}
			else{
				curr = 1;
				turnText.setText("Player X's turn...");
			}
			newBounds(move[0],move[1]);
		}
	}
	
	//Updates the scores on the display.
	private void updateScr(boolean notie, int player){
		if(notie){
			if(player == 1){
				sbx++;
				scoreText = (TextView)findViewById(R.id.fc_sbx);
				scoreText.setText("X: " + sbx);
			}
			else{
				sbo++;
				scoreText = (TextView)findViewById(R.id.fc_sbo);
				scoreText.setText("O: " + sbo);
			}
		}
		else{
			sbd++;
			scoreText = (TextView)findViewById(R.id.fc_sbd);
			scoreText.setText("Draw: " + sbd);
		}
	}
}
