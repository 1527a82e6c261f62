package rallano.comg.ultimate;

/*
 * RULES:
 * 0 = empty cell
 * 1 = taken by x
 * 2 = taken by o
 * 3 = a drawn mini-game, only on the main board
 * winner = 0 while the game goes on, 1 or 2 for the owner of a line, 3 for a full board
 *          without one
 * 
 * On the main board a drawn box counts as a mark of either player when lines are looked for,
 * so x, draw, x is a line for x, but three drawn boxes are a line for neither.
 */
public class MiniGame {
	private int[][] board = new int[3][3];
	private int winner = 0;
	private boolean isMain = false;
	
	public void makeMain(){
		isMain = true;
	}
	
	/**
	 * Returns the live array, indexed [x][y] as the views draw it.
	 */
	public int[][] getBoard(){
		return board;
	}
	
	public int getWinner(){
		return winner;
	}
	
	public boolean isOver(){
		return winner != 0;
	}
	
	/**
	 * A copy with its own cells, so moves tried on it leave this game as it is.
	 */
	public MiniGame copy(){
		MiniGame c = new MiniGame();
		for(int i = 0; i < 3; i++)
			c.board[i] = board[i].clone();
		c.winner = winner;
		c.isMain = isMain;
		return c;
	}
	
	public void clear(){
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++)
				board[i][j] = 0;
		}
		winner = 0;
	}
	
	/**
	 * Writes m only into an empty cell, so placing 0 changes nothing. A result, once found, stays
	 * until clear.
	 */
	public void placeMark(int x, int y, int m){
		if(board[x][y] != 0 || m == 0)
			return;
		board[x][y] = m;
		if(winner != 0)
			return;
		// The mover is tried first, so a drawn box that closes lines for both goes to x.
		int first = (m == 2 ? 2 : 1);
		if(ownsLine(first))
			winner = first;
		else if(ownsLine(3 - first))
			winner = 3 - first;
		else if(isFull())
			winner = 3;
	}
	
	private boolean ownsLine(int p){
		for(int i = 0; i < 3; i++){
			if(isLine(p, board[i][0], board[i][1], board[i][2]) || isLine(p, board[0][i], board[1][i], board[2][i]))
				return true;
		}
		return isLine(p, board[0][0], board[1][1], board[2][2]) || isLine(p, board[2][0], board[1][1], board[0][2]);
	}
	
	private boolean isLine(int p, int a, int b, int c){
		return owns(p, a) && owns(p, b) && owns(p, c) && (a == p || b == p || c == p);
	}
	
	private boolean owns(int p, int cell){
		return cell == p || (isMain && cell == 3);
	}
	
	private boolean isFull(){
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++){
				if(board[i][j] == 0)
					return false;
			}
		}
		return true;
	}
}
