/*
 * Chooses the computer's move on a board of nine cards, each a small 3 by 3 game. Emove reads the
 * active card, picking a random open one when any card is allowed. It then weighs three of that
 * card's score values to choose a way of picking a cell, and returns {card x, card y, cell a, cell
 * b}.
 */
package rallano.comg.take;

import java.util.ArrayList;
import java.util.Random;

import rallano.comg.classic.ClassicComp;

public class TakeComp {
	private int player = 1;
	private int ai = 2;
	/**
	 * Replaced with the board's array at the start of each Emove call.
	 */
	private Card[][] games = new Card[3][3];
	private int diff = 0;
		
	public TakeComp(int pturn, int d) {
		player = pturn;
		ai = pturn == 1 ? 2 : 1;
		diff = d;
	}
	
	public int getAI() { return ai; }
	
	public int[] move(TakeCompBoard b) { return diff == 0 ? Emove(b) : (Emove(b)); }
	
	public int[] Emove(TakeCompBoard b) {
		games = b.getGames();		
		int[] mov = new int[4];
		
		mov[0] = b.getActivex();
		mov[1] = b.getActivey();
		
		int[] inn = new int[2];
		
		// 3,3 means any board may be chosen
		if(mov[0] == 3 && mov[1] == 3) {
			ArrayList<int[]> brds = new ArrayList<int[]>();
			ArrayList<int[]> avail = new ArrayList<int[]>();
			
			for(int a = 0; a < 3; a++) {
				for(int c = 0; c < 3; c++) {
					if(games[a][c].getFirstRow() == 0 && !games[a][c].isOver()) {
						int[] m = {a, c};
						brds.add(m);
					}
					if(!games[a][c].isOver()) {
						int[] m = {a, c};
						avail.add(m);
					}
				}
			}
			
			Random r = new Random();
			int[] newpos;
			// Open boards whose getFirstRow() is 0 are preferred. If neither list has an entry,
			// avail is empty and nextInt(0) throws.
			if(brds.size() > 0)
				newpos = brds.get(r.nextInt(brds.size()));
			else
				newpos = avail.get(r.nextInt(avail.size()));
			
			mov[0] = newpos[0];
			mov[1] = newpos[1]; 
		}
		
		Card c = games[mov[0]][mov[1]];
		
		// one scores a win, two a majority (uncontested once either control count passes 4), three
		// the special.
		int one = (c.getFirstRow() == 0 ? c.getFirstWinVal() : c.getElseWinVal());
		int two = ((c.getxControls() > 4 || c.getoControls() > 4) ? c.getUncontMajVal() : c.getMajOwnVal());
		int three = c.getSpecVal();
		
		// Ties go to the earlier branch: with one=3, two=3, three=1 the winning route runs.
		if(one >= two && one >= three) {
			inn = genWinning(c.getBoard());
		} else if (two >= one && two >= three) {
			inn = genLowPriority(c.getBoard());
		} else if (three >= one && three >= two) {
			inn = genSpecial(c);		
		}
		
		mov[2] = inn[0];
		mov[3] = inn[1];
		
		return mov;
	}
	
	private int[] genWinning(int[][] b) {
		// The cell comes from ClassicComp.Hmove on the card's own board, built with player rather
		// than ai.
		ClassicComp CCompAI = new ClassicComp(player, 1);
		return CCompAI.Hmove(b);
	}
	
	private int[] genLowPriority(int[][] b) {
		ArrayList<int[]> movs = new ArrayList<int[]>();
		
		for(int i = 0; i < 3; i++) {
			for(int j = 0; j < 3; j++) {
				if(b[i][j] == 0) {
					int[] m = {i, j};
					movs.add(m);
				}
			}
		}
		
		Random rand = new Random();
		
		// A full board leaves movs empty, and nextInt(0) throws.
		return movs.get(rand.nextInt(movs.size()));
	}
	
	private int[] genSpecial(Card c) {
		int[] pos;
		ArrayList<int[]> movs = new ArrayList<int[]>();
		Random rand = new Random();
		
		switch (c.getSpecial()) {
			case 1: 
				// free corner cells
				for(int i = 0; i < 2; i++) {
					for(int j = 0; j < 2; j++) {
						if(c.getBoard()[(i)*2][j*2] == 0) {
							int[] m = {i*2, j*2};
							movs.add(m);
						}
					}
				}
				if(movs.size() > 0)
					pos = movs.get(rand.nextInt(movs.size()));
				else {
					ClassicComp CCompAI = new ClassicComp(player, 1);
					pos = CCompAI.Emove(c.getBoard());
				}				
				break;
			default: 
				for(int i = 0; i < 3; i++) {
					for(int j = 0; j < 3; j++) {
						if(c.getBoard()[i][j] == 0) {
							int[] m = {i, j};
							movs.add(m);
						}
					}
				}
				pos = movs.get(rand.nextInt(movs.size()));
				break;
		}
		
		return pos;
	}
}
