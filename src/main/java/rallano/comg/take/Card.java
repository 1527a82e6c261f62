/*
 * Holds one 3x3 sub-game of the points mode, together with per-card scoring values drawn at random
 * on creation and on every clear. Each placeMark updates the board, move count, last mover, first
 * player to complete a line, line counts for both players and mark majority. The card is over only
 * when all nine cells are filled, not when a line is made. Scoring itself is left to the caller
 * that reads these values.
 */
package rallano.comg.take;

import java.util.Random;

public class Card {
    private boolean isOver = false;
    private int firstRow = 0;
    private int moveCount = 0;
    private int lmover = 0;
    private int firstWinVal = 0;
    private int elseWinVal = 0;
    private int majOwnVal = 0;
    private int uncontMajVal = 0;
    private int specVal = 0;
    private int special = 0;
    private int majOwner = 0;
    private int xControls = 0;
    private int oControls = 0;
    private int tirX = 0;
    private int tirO = 0;
    private int[][] theBoard;

    Card(){
        theBoard = new int[3][3];
        for(int i = 0;i<3;i++) {
            for (int j = 0; j < 3; j++) {
                theBoard[i][j] = 0;
            }
        }
        genScoreVals();
    }

    public int[][] getBoard(){
        return theBoard;
    }

    public void clear(){
        for(int i = 0;i<3;i++) {
            for (int j = 0; j < 3; j++) {
                theBoard[i][j] = 0;
            }
        }
        isOver = false;
        tirX = 0;
        tirO = 0;
        firstRow = 0;
        moveCount = 0;
        lmover = 0;
        majOwner = 0;
        xControls = 0;
        oControls = 0;
        genScoreVals();
    }

    public void placeMark(int x, int y, int m){
        // An occupied cell is ignored entirely, so no counter, owner or over flag changes on a
        // repeated move.
        if(theBoard[x][y] == 0) {
            theBoard[x][y] = m;
            moveCount++;
            // lmover is set only by the ninth mark, so it stays 0 on any card that is not full.
            if(moveCount == 9)
                lmover = m;
            // firstRow is set once, by the first move that completes any line, and is then kept
            // until clear.
            if(firstRow == 0){
                if(ThreeInRow(1) > 0)
                    firstRow = 1;
                else if(ThreeInRow(2) > 0)
                    firstRow = 2;
            }
            tirX = ThreeInRow(1);
            tirO = ThreeInRow(2);
            incControl(m);
            isOver = checkEnd();
        }
    }

    private boolean checkEnd(){
        return moveCount >= 9;
    }

    /**
     * Ranges from nextInt: firstWinVal 1..2, elseWinVal 0..1, majOwnVal 0..2, uncontMajVal 1..3,
     * specVal 0..4, and special 0..2 from genSpecial.
     */
    private void genScoreVals(){
        Random rand = new Random();
        firstWinVal = rand.nextInt(2) + 1;
        elseWinVal = rand.nextInt(2);
        majOwnVal = rand.nextInt(3);
        uncontMajVal = rand.nextInt(3)+1;
        specVal = rand.nextInt(5);

        genSpecial();
    }

    private void genSpecial() {
        special = new Random().nextInt(3);
    }

    /**
     * Counts marks per player after each placement; majOwner is 1 or 2 for whoever has more marks
     * and 0 on a tie, e.g. 3 X against 2 O gives 1.
     */
    private void incControl(int player){
        if(player == 1)
            xControls++;
        else
            oControls++;
        if (xControls > oControls)
            majOwner = 1;
        else if (xControls < oControls)
            majOwner = 2;
        else
            majOwner = 0;
    }

    /**
     * Checks cells [0][i], [1][i] and [2][i], so the second index is fixed, while colOccupied
     * fixes the first index; neither cares whose marks fill the cells.
     */
    public boolean rowOccupied(int i){
        return (theBoard[0][i] != 0 && theBoard[1][i] != 0 && theBoard[2][i] != 0);
    }

    public boolean colOccupied(int i){
        return theBoard[i][0] != 0 && theBoard[i][1] != 0 && theBoard[i][2] != 0;
    }

    /**
     * Counts how many of the eight possible lines are filled by p; two lines that share a cell
     * count as two.
     */
    public int ThreeInRow(int p){
        int ans = 0;
        //diagonal test
        if(theBoard[0][0] == theBoard[1][1] && theBoard[0][0] == theBoard[2][2] && theBoard[0][0] == p)
            ans++;
        if(theBoard[2][0] == theBoard[1][1] && theBoard[2][0] == theBoard[0][2] && theBoard[2][0] == p)
            ans++;
        for(int i = 0; i<3;i++){
            //horizontal test
            if(theBoard[i][0] == theBoard[i][1] && theBoard[i][1] == theBoard[i][2] && theBoard[i][0] == p)
                ans++;
            //vertical test
            if(theBoard[0][i] == theBoard[1][i] && theBoard[1][i] == theBoard[2][i] && theBoard[0][i] == p)
                ans++;
        }
        return ans;
    }

    public boolean isOver(){
        return isOver;
    }

    public int getFirstWinVal(){
        return firstWinVal;
    }
    public int getElseWinVal(){
        return elseWinVal;
    }
    public int getMajOwnVal(){
        return majOwnVal;
    }
    public int getUncontMajVal() {
        return uncontMajVal;
    }
    public int getMajOwner(){
        return majOwner;
    }
    public int getSpecial(){
        return special;
    }
    public int getSpecVal() { return specVal; }
    public int getFirstRow() { return firstRow; }
    public int getxControls() { return xControls; }
    public int getoControls(){ return oControls; }
    public int getLastMover() { return lmover; }

    //passing in Player number x = 1 and o = 2. Returns the number of 3 in rows that player p has
    public int get3inRow(int p){
        if(p == 1)
            return tirX;
        return tirO;
    }

}
