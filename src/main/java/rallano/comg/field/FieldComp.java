package rallano.comg.field;

import java.util.ArrayList;
import java.util.Random;

/**
 * Computer opponent for the 5x5 grid. It returns a cell as {x, y}. It looks for three in a row
 * across the whole grid, but looks for centers, corners and sides only inside the board's bounds.
 */
public class FieldComp {
	// the 2D array of integers that represent the field
	private FieldCompBoard board;
	private int[][] grid;
	private int player = 1;
	private int ai = 2;
	private int sizeW;
	private int sizeH;

	// interger that determines the difficulty of this field
	private int diff; // 0 = easy , otherwise hard
	
	// lists of moves for the winning strategy
	private ArrayList<int[]> Wins;
	private ArrayList<int[]> blkWins;
	private ArrayList<int[]> Forks;
	private ArrayList<int[]> blkForks;
	private ArrayList<int[]> Center;
	private ArrayList<int[]> oppCorners;
	private ArrayList<int[]> Corners;
	private ArrayList<int[]> Sides;
	
	/* constructor intializes the field and sets the difficulty and ai role */
	public FieldComp(int player, int diff){
		// represets the field
		grid = new int[5][5];
		sizeW = 5;
		sizeH = 5;
		board = new FieldCompBoard(); // creates a new field object
		
		// intializes the various strategy list
		Wins = new ArrayList<int[]>();
		blkWins = new ArrayList<int[]>();
		Forks = new ArrayList<int[]>();
		blkForks = new ArrayList<int[]>();
		Center = new ArrayList<int[]>();
		oppCorners = new ArrayList<int[]>();
		Corners = new ArrayList<int[]>();
		Sides = new ArrayList<int[]>();
		
		// sets the roles and the difficulty level of the ai
		this.player = player; // creates a player global variable
		// ai is always the other mark: player 1 gives ai 2, and any other player value gives ai 1.
		ai = this.player == 1 ? 2 : 1; // creates an ai global variable
		this.diff = diff; // creates a global difficulty variable
	}
	
	// simple getter for ai
	public int getAI(){
		return ai;
	}
	
	// move function, return an array with the x and y coordinate of ai's choice
	public int[] move(FieldCompBoard b){
		// diff 0 picks the easy strategy; any other value picks the hard one.
		return diff == 0 ? Emove(b) : Hmove(b);
	}
	
	// returns a list of possible moves
	// .get(i)[0]: x coordinate
	// .get(i)[1]: y coordinate
	public ArrayList<int[]> possMoves(){
		ArrayList<int[]> ans = new ArrayList<int[]>();
		for(int i = 0; i< 5; i ++){
			for(int j = 0; j < 5; j++){
				if(grid[i][j] == 0){
					int[] m = {i,j};
					ans.add(m);
				}
			}
		}
		return ans;
	}
	
	// checks a line of 3 positions
	// returns a array list of the coordinates needed to complete a 3 in a row
	public ArrayList<int[]> threeCombo(int[] a, int[] b, int[] c, int p){
		ArrayList<int[]> ans = new ArrayList<int[]>();
		// At most one cell is returned. Pairs are tried as a-b, then a-c, then b-c, and the empty
		// third cell of the first pair held by p is taken. With p nonzero, three empty cells never
		// match.
		if(grid[a[0]][a[1]] == grid[b[0]][b[1]] && grid[c[0]][c[1]] == 0 && grid[a[0]][a[1]] == p)
			ans.add(c);
		else if(grid[a[0]][a[1]] == grid[c[0]][c[1]] && grid[b[0]][b[1]] == 0 && grid[a[0]][a[1]] == p)
			ans.add(b);
		else if(grid[c[0]][c[1]] == grid[b[0]][b[1]] && grid[a[0]][a[1]] == 0 && grid[b[0]][b[1]] == p)
			ans.add(a);
		return ans;
	}
	
	// move function that returns an array with x and y coordinate of based on ai's strategy
	public int[] Emove(FieldCompBoard brd){
		
		// create list of possible moves
		ArrayList<int[]> moves = possMoves();
		
		// initiate board game
		board = brd;
		// The strategy helpers read grid and board, so both must be set before any gen call. The
		// lists are fields reused across moves, which is why they are cleared below; otherwise a
		// stale move from an earlier turn could be returned.
		grid = board.getBoard();
		sizeW = board.rBound - board.lBound + 1;
		sizeH = board.bBound - board.tBound + 1;
		
		// clear out strategy list
		Wins.clear();
		blkWins.clear();
		Forks.clear();
		blkForks.clear();
		Center.clear();
		oppCorners.clear();
		Corners.clear();
		Sides.clear();
		
		// create a random number generator
		Random rn = new Random();
		
		// generate strategy lists
		genWins();
		// Wins are merged into the block list below, so easy mode may block when it could have
		// won.
		genBlkWins();
		
		// add win strategy to block win strategy list
		blkWins.addAll(Wins);
		
		// select a move based on the strategy below
		if(blkWins.size() > 0) // check if there is some move that can win or block a opponent winning
			return blkWins.get(rn.nextInt(blkWins.size()));
		else{
			// Forks and fork blocks are pooled the same way, so neither takes priority in easy
			// mode.
			genForks(); // check if there is a strategy
			genBlkForks(); // finds out if there is a strategy to block

			// adds two strategy lists
			blkForks.addAll(Forks);
			
			if(blkForks.size() > 0)// check if there is some move that can fork or block a opponent fork
				return blkForks.get(rn.nextInt(blkForks.size()));
			else{
				// generate various strategy lists
				genCent();
				genOppCorn();
				genCorners();
				genSides();

				// add ALL the strategy lists
				Sides.addAll(Center);
				Sides.addAll(oppCorners);
				// Easy mode pools center, opposite-corner, corner and side moves into one random
				// pick. nextInt throws on a zero bound, so the fallback needs moves to be
				// non-empty.
				Sides.addAll(Corners);
				
				// pick randomly among center, corner and side moves, else any possible move
				return Sides.size() > 0 ? Sides.get(rn.nextInt(Sides.size())) : moves.get(rn.nextInt(moves.size()));
			}
		}					

	}
	
	// generate a list of Win moves
	public void genWins(){
		// checks rows and columns
		for(int i = 0; i < 5; i++){
			// Every 3-cell window along both axes: 5 lines x 3 starts x 2 directions = 30, plus 18
			// diagonal windows below. A cell that completes several windows is added once per
			// window, so the random pick favours it.
			for(int j = 0; j < 3; j++) {
				int[] a = {i,j};
				int[] b = {i,j+1};
				int[] c = {i,j+2};
				Wins.addAll(threeCombo(a,b,c,ai));
				int[] d = {j,i};
				int[] e = {j+1,i};
				int[] f = {j+2,i};
				Wins.addAll(threeCombo(d,e,f,ai));
			}
		}
		// checks across (diag)
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++) {
				int[] a = {i,j};
				int[] b = {i+1,j+1};
				int[] c = {i+2,j+2};
				Wins.addAll(threeCombo(a,b,c,ai));
				int[] d = {i,j+2};
				int[] e = {i+1,j+1};
				int[] f = {i+2,j};
				Wins.addAll(threeCombo(d,e,f,ai));
			}
		}
		
	}
	
	// generate a list of blocking Win moves
	public void genBlkWins(){
		// checks rows and columns
		for(int i = 0; i < 5; i++){
			for(int j = 0; j < 3; j++) {
				int[] a = {i,j};
				int[] b = {i,j+1};
				int[] c = {i,j+2};
				blkWins.addAll(threeCombo(a,b,c,player));
				int[] d = {j,i};
				int[] e = {j+1,i};
				int[] f = {j+2,i};
				blkWins.addAll(threeCombo(d,e,f,player));
			}
		}
		// checks across (diag)
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++) {
				int[] a = {i,j};
				int[] b = {i+1,j+1};
				int[] c = {i+2,j+2};
				blkWins.addAll(threeCombo(a,b,c,player));
				int[] d = {i,j+2};
				int[] e = {i+1,j+1};
				int[] f = {i+2,j};
				blkWins.addAll(threeCombo(d,e,f,player));
			}
		}
		
	}
	
	// generate a list of Forks moves
	public void genForks(){

		ArrayList<int[]> moves = possMoves(); // create a list of moves
		// The trial marks below are written into grid's own rows and must be reset to 0 each time,
		// or a leftover mark stays on the grid. threeComboCheck reads the field grid, not
		// checkWinning's argument, and sees the trial mark only through these shared rows.
		int[][] temp = grid.clone(); // shallow copy: the rows are shared with the field
		for(int[] m : moves){//for every moves possible
			//place an mark in every spot that has not moved
			temp[m[0]][m[1]] = ai;
			//see if this move creates two opportunites for a winmove
			if(checkWinning(temp,ai) > 1)
				Forks.add(m);
			//Empty this cell
			temp[m[0]][m[1]] = 0;
		}
		
	}
	
	// generate a list of Block Forks moves
	public void genBlkForks(){
		//create the temp variable and moves variable
		ArrayList<int[]> moves = possMoves();
		// Same shared-row rule as genForks: each trial player mark must be cleared before the next
		// cell is tried.
		int[][] temp = grid.clone();
		for(int[] m : moves){//place an mark in every spot that has not moved
			temp[m[0]][m[1]] = player;
			//see if this position makes the opponent a opportunity to fork
			if(checkWinning(temp,player) > 1)
				blkForks.add(m);
			//Empty this cell
			temp[m[0]][m[1]] = 0;
		}
		
	}
	
	// generate a list of Center moves
	public void genCent(){
		// Adds the empty cells inside the region's outer ring, for widths 3 to 5; any other width
		// adds nothing. Example: bounds 0..4 both ways give the 3x3 block from (1,1) to (3,3), row
		// by row from the top.
		if(sizeW == 3){
			// add top
			int[] a = {board.lBound+1,board.tBound+1};
			if(grid[a[0]][a[1]] == 0)
				Center.add(a);
			if(sizeH > 3){// add middle if needed
				int[] b = {board.lBound+1,board.tBound+2};
				if(grid[b[0]][b[1]] == 0)
					Center.add(b);
				if(sizeH > 4){// add botton if needed
				int[] c = {board.lBound+1,board.tBound+3};
				if(grid[c[0]][c[1]] == 0)
					Center.add(c);
				
					}
		   }
		}else if(sizeW == 4){
			for(int i = 0; i < 2; i++){
				//add top
				int[] a = {board.lBound+i+1,board.tBound+1};
				if(grid[a[0]][a[1]] == 0)
					Center.add(a);
			}
			if(sizeH > 3){// add middle if needed
				for(int i = 0; i < 2; i++){
					//add middle
					int[] b = {board.lBound+i+1, board.tBound+2};
					if(grid[b[0]][b[1]] == 0)
						Center.add(b);

				}
				if(sizeH > 4){// add bottom if needed
					for(int i = 0; i < 2; i++){
						//add bottom
						int[] c = {board.lBound+i+1, board.tBound+3};
						if(grid[c[0]][c[1]] == 0)
							Center.add(c);

					}
				}
			}
		}else if(sizeW == 5){
			for(int i = 0; i < 3; i++){
				//add top
				int[] a = {board.lBound+i+1,board.tBound+1};
				if(grid[a[0]][a[1]] == 0)
					Center.add(a);
			}
			if(sizeH > 3){// add middle if needed
				for(int i = 0; i < 3; i++){
					//add middle
					int[] b = {board.lBound+i+1, board.tBound+2};
					if(grid[b[0]][b[1]] == 0)
						Center.add(b);

				}
				if(sizeH > 4){// add bottom if needed
					for(int i = 0; i < 3; i++){
						//add bottom
						int[] c = {board.lBound+i+1, board.tBound+3};
						if(grid[c[0]][c[1]] == 0)
							Center.add(c);

					}
				}
			}
		}
		
	}
	
	// generate a list of Opposite Corner moves
	public void genOppCorn(){
		//add top left corner and bottom right corner
		if(grid[board.lBound][board.tBound] == player && grid[board.rBound][board.bBound] == 0){
			// A player mark in one corner of the bounded region makes the diagonally opposite
			// corner a candidate when that corner is empty.
			int[] m = {board.rBound, board.bBound};
			oppCorners.add(m);
		}if(grid[board.rBound][board.bBound] == player && grid[board.lBound][board.tBound] == 0){
			int[] m = {board.lBound, board.tBound};
			oppCorners.add(m);
		}//add bottom left and top right corner
		if(grid[board.lBound][board.bBound] == player && grid[board.rBound][board.tBound] == 0){
			int[] m = {board.rBound,board.tBound};
			oppCorners.add(m);
		}if(grid[board.rBound][board.tBound] == player && grid[board.lBound][board.bBound] == 0){
			int[] m = {board.lBound, board.bBound};
			oppCorners.add(m);
		}
	}
	
	// generate a list of corner moves
	public void genCorners(){
		// These are the corners of the bounded region, not of the 5x5 grid.
		if(grid[board.rBound][board.bBound] == 0){
			int[] m = {board.rBound,board.bBound};
			Corners.add(m);
		}
		if(grid[board.lBound][board.tBound] == 0){
			int[] m = {board.lBound,board.tBound};
			Corners.add(m);
		}
		if(grid[board.rBound][board.tBound] == 0){
			int[] m = {board.rBound,board.tBound};
			Corners.add(m);
		}
		if(grid[board.lBound][board.bBound] == 0){
			int[] m = {board.lBound,board.bBound};
			Corners.add(m);
		}
	}
	
	// generate a list of Side moves
	public void genSides(){
		//adds the top and bottom sides
		for(int i = board.lBound + 1; i < board.rBound; i++){
			// The loops skip lBound and rBound, so corners are never listed as sides; a region 2
			// cells wide adds no top or bottom sides.
			if(grid[i][board.tBound] == 0){
				int[] m = {i,board.tBound};
				Sides.add(m);
			}if(grid[i][board.bBound] == 0){
				int[] n = {i,board.bBound};
				Sides.add(n);
			}
		}//adds the left and right sides
		for(int i = board.tBound +1; i < board.bBound; i++){
			if(grid[board.lBound][i] == 0){
				int[] m = {board.lBound,i};
				Sides.add(m);
			}if(grid[board.rBound][i] == 0){
				int[] n = {board.rBound,i};
				Sides.add(n);
			}
		}
	}
	
	// returns the amount of winning moves on the current field
	// p is the type of mark you want to check for
	public int checkWinning(int[][] grid, int p){
		// the amount of wins found
		int count = 0;
		
		// check rows and columns for win
		for(int i = 0; i < 5; i++){
			// Scans the same 48 windows as genWins but returns only how many windows are one move
			// from completion.
			for(int j = 0; j < 3; j++) {
				int[] a = {i,j};
				int[] b = {i,j+1};
				int[] c = {i,j+2};
				count += threeComboCheck(a,b,c,p);
				int[] d = {j,i};
				int[] e = {j+1,i};
				int[] f = {j+2,i};
				count += threeComboCheck(d,e,f,p);
			}
		}
		
		// check diagonally for win
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++) {
				int[] a = {i,j};
				int[] b = {i+1,j+1};
				int[] c = {i+2,j+2};
				count += threeComboCheck(a,b,c,p);
				int[] d = {i,j+2};
				int[] e = {i+1,j+1};
				int[] f = {i+2,j};
				count += threeComboCheck(d,e,f,p);
			}
		}
		
		return count;
	}

	
	// checks a line of 3 positions
	// returns 1 if match is found
	public int threeComboCheck(int[] a, int[] b, int[] c, int p){
		// Same pair order as threeCombo, but it reads the field grid and counts at most 1 per
		// window.
		int count = 0;
		if(grid[a[0]][a[1]] == grid[b[0]][b[1]] && grid[c[0]][c[1]] == 0 && grid[a[0]][a[1]] == p)
			count++;
		else if(grid[a[0]][a[1]] == grid[c[0]][c[1]] && grid[b[0]][b[1]] == 0 && grid[a[0]][a[1]] == p)
			count++;
		else if(grid[c[0]][c[1]] == grid[b[0]][b[1]] && grid[a[0]][a[1]] == 0 && grid[b[0]][b[1]] == p)
			count++;
		return count;
	}
	
	// move function that returns an array with x and y coordinate of based on ai's strategy
	public  int[] Hmove(FieldCompBoard brd){
		
		// gets a list of possible moves
		ArrayList<int[]> moves = possMoves();
		
		// initializes the board
		board = brd;
		grid = board.getBoard();
		sizeW = board.rBound - board.lBound + 1;
		sizeH = board.bBound - board.tBound + 1;
		
		// clears out all the strategy lists
		Wins.clear();
		blkWins.clear();
		Forks.clear();
		blkForks.clear();
		Center.clear();
		oppCorners.clear();
		Corners.clear();
		Sides.clear();
				
		Random rn = new Random(); // creates a random number generator
		
		genWins(); // generates the winning moves
		// Hard mode takes the first non-empty tier: win, block, fork, block a fork, center,
		// opposite corner, corner, side, then any free cell.
		if(Wins.size() > 0) // check if there is some move that will win
			return Wins.get(rn.nextInt(Wins.size()));
		else{
			genBlkWins(); // checks for any possible blocking win
			if(blkWins.size() > 0)// check if there is some move that can block a opponent winning
				return blkWins.get(rn.nextInt(blkWins.size()));
			else{
				genForks(); // generates the fork moves
				if(Forks.size() > 0) // check if there is some move that will fork
					return Forks.get(rn.nextInt(Forks.size()));
				else{
					genBlkForks(); // finds out if there is a strategy to block
					if(blkForks.size() > 0)// check if there is some move that can block a opponent fork
						return blkForks.get(rn.nextInt(blkForks.size()));
					else{
						genCent(); // found the array of center moves
						// The first candidate is taken, not a random one: the topmost row first,
						// then the leftmost cell in it.
						if(Center.size() > 0) // check if there is some move that can center
							return Center.get(0);
						else{
							genOppCorn(); // make array of opposite corners
							if(oppCorners.size() > 0) // check if there is some move that will take a opposite corners
								return oppCorners.get(rn.nextInt(oppCorners.size()));
							else{
								genCorners(); // make array of normal corners
								if(Corners.size() > 0) // check if there is some move that will take a normal corner
									return Corners.get(rn.nextInt(Corners.size()));
								else{
									// nextInt throws on a zero bound, so this last fallback needs
									// at least one entry in moves.
									genSides();
									// randomly select a side move, else any possible move
									return Sides.size() > 0 ? Sides.get(rn.nextInt(Sides.size())) : moves.get(rn.nextInt(moves.size()));
								} 
							}
						}
					}
				}
			}
		}
	}
}
