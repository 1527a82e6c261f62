package rallano.comg.push;

import android.annotation.SuppressLint;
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

/**
 * Activity for a two-player game on a 3x3 board. A move pushes the current mark in at one edge of
 * a row or column and shifts the marks already there one cell along. It holds the game state;
 * Push2pView reads it and passes on edge taps.
 */
public class Push2pBoard extends Activity {
	
	private Push2pView boardView;
	
	private TextView turnView;
	private TextView scoreView;
	
	/* The representation of the board.
	 * 0 means empty, 1 means X, 2 means O.
	 */
	private int[][] theBoard = new int[][]{{0,0,0},{0,0,0},{0,0,0}};
	/**
	 * theBoard is indexed [x][y], column then row, which is how Push2pView draws it. A value of 3
	 * matches no cell in the view's 0..2 loop, so nothing is highlighted.
	 */
	private int lastx = 3; /* Keeps track of the last move (so it can be highlighted) */
	private int lasty = 3; /* Set to 3,3 when resetting or not possible*/
	
	/* Keeps track of open pivots when pushing. */
	 boolean vt1 = true;
	 boolean vt2 = true;
	 boolean vt3 = true;
	 boolean vd1 = true;
	 boolean vd2 = true;
	 boolean vd3 = true;
	 boolean hl1 = true;
	 boolean hl2 = true;
	 boolean hl3 = true;
	 boolean hr1 = true;
	 boolean hr2 = true;
	 boolean hr3 = true;
	
	/**
	 * Also the value written into cells, so 1 is always X and 2 always O.
	 */
	private int curr = 1; /* Marks whose turn it is 1 and 2. */
	private boolean isOver = false; /* Marks whether the game is over or not. */
	private int scoreX = 0;
	private int scoreDraw = 0;
	private int scoreO = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		/* Sets up the scenario when creating a new game. */
		super.onCreate(savedInstanceState);
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				theBoard[i][j]=0;
			}/* Ends inner for. */
		} /* Ends outer for. */
		setContentView(R.layout.push_2p);
		
		turnView = (TextView) findViewById(R.id.p2p_turn);
		boardView = (Push2pView) findViewById(R.id.p2p_board);
		// The view gets this activity so its drawing and taps read and change this game's state.
		boardView.setBoard(this);
	}

	/**
	 * Scores are left as they are, so they carry over from game to game.
	 */
	@SuppressLint("WrongCall")
	public void resetClick(View v){
		/* This handles resetting all the parameters to a new game. */
		turnView.setText("Player X's turn...");
		isOver = false;
		curr = 1;
		lastx = 3;
		lasty = 3;
		clear();
		boardView.invalidate();
	}
	
	/* On what to do when menu button is clicked. */
	public void menuClick(View v){
		// finish() closes this game, so Back from the menu does not return to it.
		startActivity(new Intent(this, Main_Menu.class));
		finish();
	}
	
	public int[][] getBoard() {
		return theBoard;
	}
	
	public boolean isEnded() {
		return isOver;
	}

	public int getCurr() {
		return curr;
	}

	public int getLastx() {
		return lastx;
	}

	public int getLasty() {
		return lasty;
	}
	
	/**
	 * Called at the start of every push, so a closed pivot stays closed only for the next move.
	 */
	public void openPivs(){ /* Resets the open pivs. */
		vt1 = true;
		vt2 = true;
		vt3 = true;
		vd1 = true;
		vd2 = true;
		vd3 = true;
		hl1 = true;
		hl2 = true;
		hl3 = true;
		hr1 = true;
		hr2 = true;
		hr3 = true;
	}
	
	public void clear(){
		/* Clears the board and pivs. */
		openPivs();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				theBoard[i][j]=0;
			}/* Ends inner for. */
		} /* Ends outer for. */
	}
	
	/* Check to see if the pivot is still open. */
	public boolean checkPiv(int vh, int lrtd, int s){
		// Keys are verhor*100 + lrortd*10 + slot. 0..2 is the top edge of column slot (vt), 10..12
		// the bottom edge (vd), 100..102 the left edge of row slot (hl) and 110..112 the right
		// edge (hr). For example, (1, 1, 2) gives 112, hr3. Any other combination reads as closed.
		boolean ans = false;
		int combo = (vh*100)+(lrtd*10)+s;
		switch(combo){
			case 0:
				ans = vt1;
			break;
			case 1:
				ans = vt2;
			break;
			case 2:
				ans = vt3;
			break;
			
			case 10:
				ans = vd1;
			break;
			case 11:
				ans = vd2;
			break;
			case 12:
				ans = vd3;
			break;
			
			case 100:
				ans = hl1;
			break;
			case 101:
				ans = hl2;
			break;
			case 102:
				ans = hl3;
			break;
			
			case 110:
				ans = hr1;
			break;
			case 111:
				ans = hr2;
			break;
			case 112:
				ans = hr3;
			break;
			
			default:
				ans = false;
		} // ends switch
		return ans;
	} // ends check.
	
	/* Try to push a mark to the board. */
	public void pushMark(int verhor, int lrortd, int slot){
		int combo = (verhor*100)+(lrortd*10)+slot;
		openPivs();
		switch(combo){
		case 0: // pushing first column off down
			// Cells shift from the far end inward so no mark is copied twice. The far mark is
			// overwritten, and leaves the board, only when all three cells were full. For example,
			// O pushing down a column of X, empty, O gives O, X, O, and the far O stays.
			if(theBoard[0][0] != 0){
				if(theBoard[0][1] != 0)
					theBoard[0][2] = theBoard[0][1];
				theBoard[0][1] = theBoard[0][0];
			}
			theBoard[0][0] = curr;
			lastx = 0;
			lasty = 0;
			// determine which pivs are now closed
			if(theBoard[1][0] != 0 && theBoard[2][0] != 0)
				hr1 = false;
			// Together with the check above, this closes each pivot whose push would shove the
			// mark just placed off the board. A full row 0 pushed from the right, or a full column
			// 0 pushed from below, would eject [0][0]. The new mark counts as one of the three
			// full cells.
			if(theBoard[0][1] != 0 && theBoard[0][2] != 0)
				vd1 = false;
		break;
		
		case 1: // pushing second column off
			if(theBoard[1][0] != 0){
				if(theBoard[1][1] != 0)
					theBoard[1][2] = theBoard[1][1];
				theBoard[1][1] = theBoard[1][0];
			}
			theBoard[1][0] = curr;
			lastx = 1;
			lasty = 0;
			// The middle mark at [1][0] can only be ejected along its own column, so no row pivot
			// closes.
			if(theBoard[1][1] != 0 && theBoard[1][2] != 0)
				vd2 = false;
		break;
		
		case 2: // pushing third column off
			if(theBoard[2][0] != 0){
				if(theBoard[2][1] != 0)
					theBoard[2][2] = theBoard[2][1];
				theBoard[2][1] = theBoard[2][0];
			}
			theBoard[2][0] = curr;
			lastx = 2;
			lasty = 0;
			if(theBoard[0][0] != 0 && theBoard[1][0] != 0)
				hl1 = false;
			if(theBoard[2][1] != 0 && theBoard[2][2] != 0)
				vd3 = false;
		break;
		
		case 10: // pushing first column off up
			if(theBoard[0][2] != 0){
				if(theBoard[0][1] != 0)
					theBoard[0][0] = theBoard[0][1];
				theBoard[0][1] = theBoard[0][2];
			}
			theBoard[0][2] = curr;
			lastx = 0;
			lasty = 2;
			if(theBoard[1][2] != 0 && theBoard[2][2] != 0)
				hr3 = false;
			if(theBoard[0][0] != 0 && theBoard[0][1] != 0)
				vt1 = false;
		break;
		
		case 11: // pushing second column off up
			if(theBoard[1][2] != 0){
				if(theBoard[1][1] != 0)
					theBoard[1][0] = theBoard[1][1];
				theBoard[1][1] = theBoard[1][2];
			}
			theBoard[1][2] = curr;
			lastx = 1;
			lasty = 2;
			if(theBoard[1][0] != 0 && theBoard[1][1] != 0)
				vt2 = false;
		break;
		
		case 12: // pushing third column off up
			if(theBoard[2][2] != 0){
				if(theBoard[2][1] != 0)
					theBoard[2][0] = theBoard[2][1];
				theBoard[2][1] = theBoard[2][2];
			}
			theBoard[2][2] = curr;
			lastx = 2;
			lasty = 2;
			if(theBoard[0][2] != 0 && theBoard[1][2] != 0)
				hl3 = false;
			if(theBoard[2][0] != 0 && theBoard[2][1] != 0)
				vt3 = false;
		break;
		
		case 100: // Pushing pivot 1 on left
			if(theBoard[0][0] != 0){
				if(theBoard[1][0] != 0)
					theBoard[2][0] = theBoard[1][0];
				theBoard[1][0] = theBoard[0][0];
			}
			theBoard[0][0] = curr;
			lastx = 0;
			lasty = 0;
			if(theBoard[0][2] != 0 && theBoard[0][1] != 0)
				vd1 = false;
			if(theBoard[1][0] != 0 && theBoard[2][0] != 0)
				hr1 = false;
		break;
		
		case 101: // Pushing pivot 2 on left
			if(theBoard[0][1] != 0){
				if(theBoard[1][1] != 0)
					theBoard[2][1] = theBoard[1][1];
				theBoard[1][1] = theBoard[0][1];
			}
			theBoard[0][1] = curr;
			lastx = 0;
			lasty = 1;
			if(theBoard[1][1] != 0 && theBoard[2][1] != 0)
				hr2 = false;
		break;
		
		case 102: // Pushing pivot 3 on left
			if(theBoard[0][2] != 0){
				if(theBoard[1][2] != 0)
					theBoard[2][2] = theBoard[1][2];
				theBoard[1][2] = theBoard[0][2];
			}
			theBoard[0][2] = curr;
			lastx = 0;
			lasty = 2;
			if(theBoard[0][0] != 0 && theBoard[0][1] != 0)
				vt1 = false;
			if(theBoard[1][2] != 0 && theBoard[2][2] != 0)
				hr3 = false;
		break;
		
		case 110: // Pushing pivot 1 on right
			if(theBoard[2][0] != 0){
				if(theBoard[1][0] != 0)
					theBoard[0][0] = theBoard[1][0];
				theBoard[1][0] = theBoard[2][0];
			}
			theBoard[2][0] = curr;
			lastx = 2;
			lasty = 0;
			if(theBoard[2][1] != 0 && theBoard[2][2] != 0)
				vd3 = false;
			if(theBoard[0][0] != 0 && theBoard[1][0] != 0)
				hl1 = false;
		break;
		
		case 111: // Pushing pivot 2 on right
			if(theBoard[2][1] != 0){
				if(theBoard[1][1] != 0)
					theBoard[0][1] = theBoard[1][1];
				theBoard[1][1] = theBoard[2][1];
			}
			theBoard[2][1] = curr;
			lastx = 2;
			lasty = 1;
			if(theBoard[0][1] != 0 && theBoard[1][1] != 0)
				hl2 = false;
		break;
		
		case 112: // Pushing pivot 3 on right
			if(theBoard[2][2] != 0){
				if(theBoard[1][2] != 0)
					theBoard[0][2] = theBoard[1][2];
				theBoard[1][2] = theBoard[2][2];
			}
			theBoard[2][2] = curr;
			lastx = 2;
			lasty = 2;
			if(theBoard[2][0] != 0 && theBoard[2][1] != 0)
				vt3 = false;
			if(theBoard[0][2] != 0 && theBoard[1][2] != 0)
				hl3 = false;
		break;
		
		default:
			break;
		} // Ends switch
		
		// checkEnd runs before curr flips, so it sees the player who just moved. The turn still
		// passes after the game ends; resetClick gives it back to X.
		isOver = checkEnd(curr);
		if (curr == 1) {
			curr = 2;
			turnView.setText("Player O's turn...");
		} else {
			curr = 1;
			turnView.setText("Player X's turn...");
		}
	}
	
	public String theOutcome() {
		/* Looks at the board and works out how many lines each side has won. Returns a string, x
		 * if X has won at least two lines, o if O has won at least two lines, d if both have won
		 * a line, n otherwise.
		 */
		int xnum = 0;
		// One line is not enough to end the game. Because a single push can complete lines for
		// both sides, any position where both own a line is a draw, even if one of them has two.
		int onum = 0;
		/* Check first diagonal. */
		if ((theBoard[0][0] == theBoard[1][1]) && ((theBoard[0][0] == theBoard[2][2]) && (theBoard[0][0] != 0))) {
			if (theBoard[0][0] == 1) {
				xnum++;
			} else {
				onum++;
			}
		}
		/* Check the other diagonal. */
		if ((theBoard[2][0] == theBoard[1][1]) && ((theBoard[2][0] == theBoard[0][2]) && (theBoard[2][0] != 0))) {
			if (theBoard[2][0] == 1) {
				xnum++;
			} else {
				onum++;
			}
		}
		/* Check for row or column win. */
		for (int i = 0; i < 3; i++) {
			// With [x][y] indexing this tests column i and the next test tests row i. Each full
			// line adds one to its owner.
			if ((theBoard[i][0] == theBoard[i][1]) && ((theBoard[i][1] == theBoard[i][2]) && (theBoard[i][0] != 0))) {
				if (theBoard[i][0] == 1) {
					xnum++;
				} else {
					onum++;
				}
			}
			if ((theBoard[0][i] == theBoard[1][i]) && ((theBoard[1][i] == theBoard[2][i]) && (theBoard[0][i] != 0))) {
				if (theBoard[0][i] == 1) {
					xnum++;
				} else {
					onum++;
				}
			}
		}
		/* Then just return the string depending on values. */
		if ((xnum > 0) && (onum > 0)) /* Both have won a line. */
			return "d";
		else if (xnum > 1) /* X has won at least two lines. */
			return "x";
		else if (onum > 1) /* O has won at least two lines. */
			return "o";
		else /* No result yet. */
			return "n";
	}
	
	private boolean checkEnd(int player) {
		/* Will check whether there is a victory on the board. If there is,
		 * it announces it.
		 */
		String outcome = theOutcome();
		boolean ended = true;
		if (outcome.equals("x")) {
			announce(true, 1);
			updateScr(true, 1);
		} else if (outcome.equals("o")) {
			announce(true, 2);
			updateScr(true, 2);
		} else if (outcome.equals("d")) {
			// For a draw, announce and updateScr ignore player.
			announce(false, player);
			updateScr(false, player);
		} else {
			ended = false;
		}
		return ended;
	}
	
	private void announce(boolean endState, int player) {
		String message = "";
		/* Checks who won and changes the victory message. */
		if (endState) {
			if (player == 1) {
				message = "X wins!";
			} else {
				message = "O wins!";
			}
		} else {
			message = "It's a draw!";
		}
		/* Make and show an annoying little toast. */
		Context context = getApplicationContext();
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0 ,0);
		toast.show();
	}
	
	/**
	 * Only the counter for this result goes up, and its TextView is looked up again on each call.
	 */
	private void updateScr(boolean notie, int player) {
		if (notie) {
			if (player == 1) {
				scoreX++;
				scoreView = (TextView) findViewById(R.id.p2p_sbx);
				scoreView.setText("X: " + scoreX);
			} else {
				scoreO++;
				scoreView = (TextView) findViewById(R.id.p2p_sbo);
				scoreView.setText("O: " + scoreO);
			}
		} else {
			scoreDraw++;
			scoreView = (TextView) findViewById(R.id.p2p_sbd);
			scoreView.setText("Draw: " + scoreDraw);
		}
	}
}
