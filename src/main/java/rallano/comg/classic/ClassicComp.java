/*
 * Picks the computer's next cell using ordered rules: complete its own line, block the human's
 * line, make or block a fork, then take the centre, the corner opposite the human's, any corner,
 * or any side. move sends difficulty 0 to Emove, which pools wins with blocks, forks with fork
 * blocks, and all positional cells into three random draws. Any other difficulty goes to Hmove,
 * which tries each rule strictly in turn. Each call stores the given board in a field and clears
 * the candidate lists, which the gen methods then fill. Moves are {first index, second index}
 * pairs into that board.
 */
package rallano.comg.classic;

import java.util.ArrayList;
import java.util.Random;

public class ClassicComp {
	
	/**
	 * player is the human's mark; the constructor sets ai to the other of 1 and 2.
	 */
	private int player = 1;
	private int ai = 2;
	private int[][] board = new int[3][3];
	private ArrayList<int[]> Wins = new ArrayList<int[]>();
	private ArrayList<int[]> blkWins = new ArrayList<int[]>();
	private ArrayList<int[]> Forks = new ArrayList<int[]>();
	private ArrayList<int[]> blkForks = new ArrayList<int[]>();
	private ArrayList<int[]> Center = new ArrayList<int[]>();
	private ArrayList<int[]> oppCorners = new ArrayList<int[]>();
	private ArrayList<int[]> Corners = new ArrayList<int[]>();
	private ArrayList<int[]> Sides = new ArrayList<int[]>();
	/**
	 * 0 selects Emove; every other value selects Hmove.
	 */
	private int diff;
	
	public ClassicComp(int player, int diff){
		this.player = player;
		if(player == 1)
			ai = 2;
		else
			ai = 1;
		
		this.diff = diff;
	}
	
	public int getAI(){
		return ai;
	}
	
	public int[] move(ClassicCompBoard b){
		if(diff == 0)
			return Emove(b.getBoard());
		else
			return Hmove(b.getBoard());
	}

	public int[] Emove(int[][] b){
		ArrayList<int[]> moves = possMoves();
		
		// The gen methods read this field, so it must be set before any of them runs.
		board = b;
		
		// The candidate lists are fields that persist between calls, so each must be emptied
		// before it is regenerated.
		Wins.clear();
		blkWins.clear();
		Forks.clear();
		blkForks.clear();
		Center.clear();
		oppCorners.clear();
		Corners.clear();
		Sides.clear();
		
		int[] chosen;
		Random rn = new Random();
		
		genWins();
        genBlkWins();
       
        //create array of defensive and offensive winning moves
        if(Wins.size() > 0)
        	blkWins.addAll(Wins);
        
        if(blkWins.size() > 0){
        	chosen = blkWins.get(rn.nextInt(blkWins.size()));
        	return chosen;
        }
        else{
        	genForks();
        	genBlkForks();
        	
        	if(Forks.size() > 0)
        		blkForks.addAll(Forks);
        		
        	if(blkForks.size() > 0){
        		chosen = blkForks.get(rn.nextInt(blkForks.size()));
        		return chosen;
        	}
        	else{
        		genCent();
        		genOppCorn();
        		genCorners();
        		genSides();
        		
        		// Centre, opposite corners and plain corners are appended to Sides and drawn with
        		// equal weight per entry. A cell listed twice, such as an opposite corner that is
        		// also a free corner, is therefore twice as likely to be chosen.
        		if(Center.size() > 0)
        			Sides.addAll(Center);
        		
        		if(oppCorners.size() > 0)
        			Sides.addAll(oppCorners);
        		
        		if(Corners.size() > 0)
        			Sides.addAll(Corners);
        		
        		if(Sides.size() > 0)
        			chosen = Sides.get(rn.nextInt(Sides.size()));
        		else
        			chosen = moves.get(rn.nextInt(moves.size()));
        		
        		return chosen;
        	}
        }
	}
	
	public int[] Hmove(int[][] b){
		ArrayList<int[]> moves = possMoves();
		
		board = b;
		
		Wins.clear();
		blkWins.clear();
		Forks.clear();
		blkForks.clear();
		Center.clear();
		oppCorners.clear();
		Corners.clear();
		Sides.clear();
		
		int[] chosen;
		Random rn = new Random();
		
		genWins();
		
		if(Wins.size() > 0){
			chosen = Wins.get(rn.nextInt(Wins.size()));
			return chosen;
		}
		else{
			genBlkWins();
			if(blkWins.size() > 0){
				chosen = blkWins.get(rn.nextInt(blkWins.size()));
				return chosen;
			}
			else{
				genForks();
				if(Forks.size() > 0){
					chosen = Forks.get(rn.nextInt(Forks.size()));
					return chosen;
				}
				else{
					genBlkForks();
					if(blkForks.size() > 0){
						chosen = blkForks.get(rn.nextInt(blkForks.size()));
						return chosen;
					}
					else{
						genCent();
						if(Center.size() > 0){
							// genCent adds at most the single cell {1, 1}.
							chosen = Center.get(0);
							return chosen;
						}
						else{
							genOppCorn();
							if(oppCorners.size() > 0){
								chosen = oppCorners.get(rn.nextInt(oppCorners.size()));
								return chosen;
							}
							else{
								genCorners();
								if(Corners.size() > 0){
									chosen = Corners.get(rn.nextInt(Corners.size()));
									return chosen;
								}
								else{
									genSides();
									if(Sides.size() > 0)
										chosen = Sides.get(rn.nextInt(Sides.size()));	
									else
										chosen = moves.get(rn.nextInt(moves.size()));
									return chosen;
								}
							}
						}
					}
				}
			}
		}
	}
	
	//generates positions that will complete row
	public void genWins(){
		// For each line, the cyclic starts j, j+1 and j+2 mod 3 test every pair of cells. A line
		// with two ai marks and one empty cell therefore adds that cell exactly once, and a cell
		// that completes two lines is added twice. Example: ai on [0][0] and [0][1] with [0][2]
		// empty; j = 0 adds {0, 2}, while j = 1 and j = 2 fail.
		for(int i = 0; i < 3; i++){
            for(int j = 0; j < 3; j++){
            	if((board[i][j] == board[i][(j+1)%3]) && (board[i][(j+2)%3] == 0) && (board[i][j] == ai)){
            		int[] m = {i, (j+2)%3};
            		Wins.add(m);                	
            	}              	
            	if((board[i][j] == board[(i+1)%3][j]) && (board[(i+2)%3][j] == 0) && (board[i][j] == ai)){
            		int[] m = {(i+2)%3, j};
                	Wins.add(m);                	
            	}
            }       		
    		//front diag
            if((board[i][i] == board[(i+1)%3][(i+1)%3]) && (board[(i+2)%3][(i+2)%3] == 0) && (board[i][i] == ai)){
            	int[] m = {(i+2)%3, (i+2)%3};
            	Wins.add(m);            	          
            }
            // Visits the anti-diagonal cyclically: i = 0 gives (0,2), (1,1), (2,0); i = 1 gives
            // (1,1), (2,0), (0,2); i = 2 gives (2,0), (0,2), (1,1).
            if((board[i][2-(i)] == board[(i+1)%3][(2*i+1)%3]) && (board[(i+2)%3][(2*i)%3] == 0) && (board[i][2-(i)] == ai)){
            	int[] m = {(i+2)%3, (2*i)%3};
            	Wins.add(m);            	           
            }
        }	
	}
	
	//same as gen wins but for player's mark
	public void genBlkWins(){
		// Runs the genWins scan with the human's mark, yielding the cells that must be taken to
		// stop a human win.
		for(int i = 0; i < 3; i++){
            for(int j = 0; j < 3; j++){
            	if((board[i][j] == board[i][(j+1)%3]) && (board[i][(j+2)%3] == 0) && (board[i][j] == player)){
            		int[] m = {i, (j+2)%3};
            		blkWins.add(m);                	
            	}              	
            	if((board[i][j] == board[(i+1)%3][j]) && (board[(i+2)%3][j] == 0) && (board[i][j] == player)){
            		int[] m = {(i+2)%3, j};
                	blkWins.add(m);                	
            	}
            }       		
    		//front diag
            if((board[i][i] == board[(i+1)%3][(i+1)%3]) && (board[(i+2)%3][(i+2)%3] == 0) && (board[i][i] == player)){
            	int[] m = {(i+2)%3, (i+2)%3};
            	blkWins.add(m);            	          
            }
            if((board[i][2-(i)] == board[(i+1)%3][(2*i+1)%3]) && (board[(i+2)%3][(2*i)%3] == 0) && (board[i][2-(i)] == player)){
            	int[] m = {(i+2)%3, (2*i)%3};
            	blkWins.add(m);            	           
            }
        }
	}
	
	//generates moves that give ai more than one winning threat
	public void genForks(){
		// Tries ai in each empty cell and keeps the cell when the result has two or more open
		// threats. clone() copies only the outer array, so temp shares its rows with board, and
		// each trial mark is reset to 0 right after its check.
		ArrayList<int[]> moves = possMoves();
		int[][] temp = board.clone();
		
		for(int[] m : moves){
			temp[m[0]][m[1]] = ai;
			if(checkWinning(temp, ai) > 1){
				Forks.add(m);
			}
			temp[m[0]][m[1]] = 0;
		}
	}
	
	//generates moves that give the opponent more than one winning threat
	public void genBlkForks(){
		// Runs the genForks trial with the human's mark, yielding the cells where the human would
		// create a fork.
		ArrayList<int[]> moves = possMoves();
		int[][] temp = board.clone();
		
		for(int[] m : moves){
			temp[m[0]][m[1]] = player;
			if(checkWinning(temp, player) > 1){
				blkForks.add(m);
			}
			temp[m[0]][m[1]] = 0;
		}
	}
	
	//checks if center is unoccupied
	public void genCent(){
		if(board[1][1] == 0){
			int[] m = {1, 1};
			Center.add(m);	
		}
	}
	
	//checks for opponent corner opposites
	public void genOppCorn(){
		// For each corner the human holds whose opposite corner is empty, offers that opposite
		// corner.
		if(board[0][0] == player && board[2][2] == 0){
    		int[] m = {2, 2};
    		oppCorners.add(m);  
		}
		if(board[2][2] == player && board[0][0] == 0){
    		int[] m = {0, 0};
    		oppCorners.add(m); 
		}
		if(board[0][2] == player && board[2][0] == 0){
    		int[] m = {2, 0};
    		oppCorners.add(m); 
		}
		if(board[2][0] == player && board[0][2] == 0){
    		int[] m = {0, 2};
    		oppCorners.add(m); 
		}
	}
	
	//generates available corners
	public void genCorners(){
		// i and j in {0, 1}, scaled by 2, give (0,0), (0,2), (2,0) and (2,2).
		for(int i = 0; i < 2; i++)
			for(int j = 0; j < 2; j++)
				if(board[i*2][j*2] == 0){
					int[] m = {i*2, j*2};
					Corners.add(m);
				}
	}
	
	//generates available sides
	public void genSides(){
		// i = 0 gives (0,1) and (1,0); i = 1 gives (1,2) and (2,1), covering the four edge
		// middles.
		for(int i = 0; i < 2; i++){
			if(board[i][i+1] == 0){
				int[] m = {i, i+1};
				Sides.add(m);
			}
			if(board[i+1][i] == 0){
				int[] m = {i+1, i};
				Sides.add(m);
			}
		}
	}
	
	//checks how many possible winning combinations the board has
	public int checkWinning(int[][] board, int p){
		// Counts lines holding two p marks and an empty third cell, using the genWins scan.
		// Example: p on [0][0], [0][2] and [2][2], with [0][1] and [1][2] empty and [1][1] held by
		// the other mark, counts row 0 and column 2 for a total of 2.
		int num = 0;
		 for(int i = 0; i < 3; i++){
            for(int j = 0; j < 3; j++){
            	if((board[i][j] == board[i][(j+1)%3]) && (board[i][(j+2)%3] == 0) && (board[i][j] == p)){
            		num++;               	
            	}              	
            	if((board[i][j] == board[(i+1)%3][j]) && (board[(i+2)%3][j] == 0) && (board[i][j] == p)){
            		num++;                	
            	}
            }       		
    		//front diag
            if((board[i][i] == board[(i+1)%3][(i+1)%3]) && (board[(i+2)%3][(i+2)%3] == 0) && (board[i][i] == p)){
            	num++;            	          
            }
            if((board[i][2-(i)] == board[(i+1)%3][(2*i+1)%3]) && (board[(i+2)%3][(2*i)%3] == 0) && (board[i][2-(i)] == p)){
            	num++;            	           
            }
        }
		return num;
	}
	
	/**
	 * Lists each cell of the board field that holds 0, in row-major order.
	 */
	public ArrayList<int[]> possMoves(){
		ArrayList<int[]> ans = new ArrayList<int[]>();
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++){
				if(board[i][j] == 0){
					int[] m = {i, j};
					ans.add(m);
				}		
			}
		}
		return ans;
	}
}
