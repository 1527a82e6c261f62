package rallano.comg.ultimate;

import java.util.ArrayList;
import java.util.Random;

/**
 * this is the computer player class for the ultimate game
 */
public class UltComp {

	/**
	 * Deepest depth recurseScore expands before scoring statically.
	 */
	private int HARD_DEPTH = 2;
	private int OVERALL_WIN = 10;
	private int OVERALL_TIE = 0;
	private int OVERALL_LOSE = -10;
	/**
	 * Per main-board cell: won by ai, drawn, or won by player.
	 */
	private int PER_WIN = 20;
	private int PER_TIE = 10;
	private int PER_LOSE = -50;
	private int CLOSE_WIN = 1;
	private int CLOSE_LOSE = -1;
	private int player = 1;
	private int ai = 2;
	/**
	 * Main-board value of a drawn box.
	 */
	private int draw = 3;
	private int diff = 0;
	// hard mode move categories
	ArrayList<int[]> WINOVERALL = new ArrayList<int[]>();
	ArrayList<int[]> CENTER = new ArrayList<int[]>();
	ArrayList<int[]> WINBOX = new ArrayList<int[]>();
	ArrayList<int[]> BLKWINBOX = new ArrayList<int[]>();
	ArrayList<int[]> AVOIDANYWHERE = new ArrayList<int[]>();
	ArrayList<int[]> AVOIDNEXTWIN = new ArrayList<int[]>();
	ArrayList<int[]> TOEMPTYSIDE = new ArrayList<int[]>();
	ArrayList<int[]> TOEMPTYCORNER = new ArrayList<int[]>();
	ArrayList<int[]> STAYINCURRENT = new ArrayList<int[]>();
	ArrayList<int[]> TWOINROW = new ArrayList<int[]>();
	ArrayList<int[]> TONEXTWINOPP = new ArrayList<int[]>();
	ArrayList<int[]> TOANYWHERE = new ArrayList<int[]>();

	/**
	 * constructor
	 * 
	 * @param player
	 *            player mark
	 * @param diff
	 *            difficulty level 0 easy 1 hard
	 */
	public UltComp(final int player, final int diff) {
		this.player = player;
		// The computer takes the other mark: player 1 gives ai 2, and any other player value gives
		// ai 1.
		ai = (player != 1 ? 1 : 2);
		this.diff = diff;
	}

	/**
	 * returns the computers mark
	 * 
	 * @return the mark the computer is using
	 */
	public int getAI() {
		return ai;
	}

	/**
	 * returns the computers next move
	 * 
	 * @param b
	 *            UltCompBoard the current board
	 * @return integer array representing a move
	 */
	public int[] move(final UltCompBoard b) {
		// diff 0 selects the easy search; every other value selects the hard cascade.
		return (diff == 0 ? Emove(b) : Hmove(b));
	}

	/**
	 * finds the open positions on a board
	 * 
	 * @param board
	 *            2D array
	 * @return all open positions on a board
	 */
	public ArrayList<int[]> possMoves(final int[][] board) {
		// Returns {row, col} of each 0 cell in row-major order; a full board gives an empty list.
		ArrayList<int[]> ans = new ArrayList<int[]>();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (board[i][j] == 0) {
					int[] m = { i, j };
					ans.add(m);
				}
			}
		}
		return ans;
	}

	/**
	 * returns a hard move on a UltCompBoard
	 * 
	 * @param b
	 *            UltCompBoard the current board
	 * @return integer array representing a move
	 */
	public int[] Hmove(final UltCompBoard b) {
		// Walks a fixed priority cascade. Each step intersects categories from genMoves and picks
		// uniformly at random among the survivors, and the first non-empty step decides the move.
		int[] chosen;
		Random rand = new Random();
		// Moves are {boardX, boardY, cellX, cellY}; the cell coordinates also name the board the
		// opponent must play next.
		ArrayList<int[]> curr = currentMoves(b);
		genMoves(b, curr);
		// 1. Win overall

		if (WINOVERALL.size() > 0) {
			chosen = WINOVERALL.get(rand.nextInt(WINOVERALL.size()));
		} else {
			ArrayList<int[]> intersection;
			// 2. nextide to center wotout giving away win
			intersection = intersectList(CENTER, AVOIDNEXTWIN);
			if (intersection.size() > 0) {
				chosen = intersection.get(rand.nextInt(intersection.size()));
			} else {
				// 3. winbox without avoid nextide win or aviod anywhere
				intersection = intersectList(WINBOX, AVOIDANYWHERE);
				intersection = intersectList(intersection, AVOIDNEXTWIN);

				if (intersection.size() > 0) {
					chosen = intersection.get(rand.nextInt(intersection.size()));
				} else {
					// 4. winbox w/o avoid anywhere
					intersection = intersectList(WINBOX, AVOIDANYWHERE);

					if (intersection.size() > 0) {
						chosen = intersection.get(rand.nextInt(intersection
								.size()));
					} else {
						// 5. twoinrow w/avoid anywhere and avoid next win
						intersection = intersectList(TWOINROW, AVOIDANYWHERE);
						intersection = intersectList(intersection,
								AVOIDNEXTWIN);
						if (intersection.size() > 0) {
							chosen = intersection.get(rand.nextInt(intersection
									.size()));
						} else {
							// 6. toemptyside w/o avoid nextic, avoid anywhere,
							// blk win
							intersection = intersectList(TOEMPTYSIDE,
									AVOIDNEXTWIN);
							intersection = intersectList(intersection,
									AVOIDANYWHERE);
							intersection = intersectList(intersection,
									BLKWINBOX);

							if (intersection.size() > 0) {
								chosen = intersection.get(rand
										.nextInt(intersection.size()));
							}
							// 7 toemptycorner w/o avo next, avoid anywhere,
							// blk
							else {
								intersection = intersectList(TOEMPTYCORNER,
										AVOIDNEXTWIN);
								intersection = intersectList(intersection,
										AVOIDANYWHERE);
								intersection = intersectList(intersection,
										BLKWINBOX);

								if (intersection.size() > 0) {
									chosen = intersection.get(rand
											.nextInt(intersection.size()));
								} else {
									// 8. toemptyside w/o avoid anywhere, ayoid
									// nextic
									intersection = intersectList(TOEMPTYSIDE,
											AVOIDNEXTWIN);
									intersection = intersectList(intersection,
											AVOIDANYWHERE);

									if (intersection.size() > 0) {
										chosen = intersection.get(rand
												.nextInt(intersection.size()));
									} else {
										// 8. toemptyc/o without avoid anywhere,
										// avoid nextic
										intersection = intersectList(
												TOEMPTYCORNER, AVOIDNEXTWIN);
										intersection = intersectList(
												intersection, AVOIDANYWHERE);

										if (intersection.size() > 0) {
											chosen = intersection.get(rand
													.nextInt(intersection
															.size()));
										} else {
											// 9. toemptyside without avoid
											// anywhere
											intersection = intersectList(
													TOEMPTYSIDE, AVOIDANYWHERE);

											if (intersection.size() > 0) {
												chosen = intersection.get(rand
														.nextInt(intersection
																.size()));
											} else {
												intersection = intersectList(
														TOEMPTYCORNER,
														AVOIDANYWHERE);

												if (intersection.size() > 0) {
													chosen = intersection
															.get(rand
																	.nextInt(intersection
																			.size()));
												} else {
													// 10. toemptyside wo avoid
													// nextic
													intersection = intersectList(
															TOEMPTYSIDE,
															AVOIDNEXTWIN);

													if (intersection.size() > 0) {
														chosen = intersection
																.get(rand
																		.nextInt(intersection
																				.size()));
													} else {
														intersection = intersectList(
																TOEMPTYCORNER,
																AVOIDNEXTWIN);

														if (intersection.size() > 0) {
															chosen = intersection
																	.get(rand
																			.nextInt(intersection
																					.size()));

														}

														else if (CENTER.size() > 0) {
															// Only this fallback is deterministic; CENTER holds
															// at most the single move {1, 1, 1, 1}.
															chosen = CENTER
																	.get(0);
														} else {
															// 11. winbox wo
															// avoid next
															// win
															intersection = intersectList(
																	WINBOX,
																	AVOIDNEXTWIN);
															if (intersection
																	.size() > 0) {
																chosen = intersection
																		.get(rand
																				.nextInt(intersection
																						.size()));
															}
															// 12. toemptyside
															// w/twoinrow
															else {
																intersection = intersectList(
																		TOEMPTYSIDE,
																		TWOINROW);

																if (intersection
																		.size() > 0) {
																	chosen = intersection
																			.get(rand
																					.nextInt(intersection
																							.size()));
																} else {
																	// 13.
																	// toemptyc/o
																	// w/twoinrow
																	intersection = intersectList(
																			TOEMPTYCORNER,
																			TWOINROW);

																	if (intersection
																			.size() > 0) {
																		chosen = intersection
																				.get(rand
																						.nextInt(intersection
																								.size()));

																	}
																	// 14. random
																	// from
																	// toemptyside
																	else if (TOEMPTYSIDE
																			.size() > 0) {
																		chosen = TOEMPTYSIDE
																				.get(rand
																						.nextInt(TOEMPTYSIDE
																								.size()));

																	} else if (TOEMPTYCORNER
																			.size() > 0) {
																		chosen = TOEMPTYCORNER
																				.get(rand
																						.nextInt(TOEMPTYCORNER
																								.size()));

																	} else if (STAYINCURRENT
																			.size() > 0) {
																		chosen = STAYINCURRENT
																				.get(rand
																						.nextInt(STAYINCURRENT
																								.size()));

																	}
																	// 15. any
																	// random
																	// winbox
																	// move
																	else if (WINBOX
																			.size() > 0) {
																		chosen = WINBOX
																				.get(rand
																						.nextInt(WINBOX
																								.size()));

																	}
																	// 16. random
																	// from blk
																	// winbox
																	else if (BLKWINBOX
																			.size() > 0) {
																		chosen = BLKWINBOX
																				.get(rand
																						.nextInt(BLKWINBOX
																								.size()));

																	} else {
																		// 17.
																		// twoinrow
																		// w avoid
																		// a
																		intersection = intersectList(
																				TWOINROW,
																				AVOIDANYWHERE);
																		// The last resort draws from every legal move. With
																		// none, Random.nextInt(0) throws
																		// IllegalArgumentException, so call only while a
																		// move exists.
																		chosen = (intersection
																				.size() > 0 ? intersection
																				.get(rand
																						.nextInt(intersection
																								.size()))
																				: (TWOINROW
																						.size() > 0 ? TWOINROW
																						.get(rand
																								.nextInt(TWOINROW
																										.size()))
																						: curr.get(rand
																								.nextInt(curr
																										.size()))));
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return chosen;
	}

	/**
	 * get all moves in all active boards
	 * 
	 * @param board
	 *            a UltCompBoard the current board
	 * @return available moves
	 */
	public ArrayList<int[]> currentMoves(final UltCompBoard board) {
		ArrayList<int[]> ans = new ArrayList<int[]>();
		// Active coordinates (3, 3) mean the player may choose any unfinished board; otherwise
		// only the active board's empty cells count.
		if (board.getActivex() == 3 && board.getActivey() == 3) {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					MiniGame game = board.getGames()[i][j];
					if (!game.isOver()) {
						ArrayList<int[]> innerMov = possMoves(game.getBoard());
						for (int[] im : innerMov) {
							int[] m = { i, j, im[0], im[1] };
							ans.add(m);
						}
					}
				}
			}
		} else {
			MiniGame active = board.getGames()[board.getActivex()][board
					.getActivey()];
			ArrayList<int[]> innerMov = possMoves(active.getBoard());
			for (int[] im : innerMov) {
				int[] m = { board.getActivex(), board.getActivey(), im[0],
						im[1] };
				ans.add(m);
			}
		}
		return ans;
	}

	/**
	 * compares two moves returning the result
	 * 
	 * @param a
	 *            first move
	 * @param b
	 *            second move
	 * @return result
	 */
	public boolean sameMove(final int[] a, final int[] b) {
		return (a[0] == b[0] && a[1] == b[1] && a[2] == b[2] && a[3] == b[3]);
	}

	/**
	 * finds and returns the similarities in two move lists
	 * 
	 * @param a
	 *            first list
	 * @param b
	 *            second list
	 * @return result
	 */
	public ArrayList<int[]> intersectList(final ArrayList<int[]> a,
			final ArrayList<int[]> b) {
		// Keeps elements of a in a's order, one copy per equal entry in b, so duplicates in either
		// list multiply in the result and weight the random pick.
		ArrayList<int[]> ans = new ArrayList<int[]>();
		for (int[] one : a) {
			for (int[] two : b) {
				if (sameMove(one, two)) {
					ans.add(one);
				}
			}
		}
		return ans;
	}

	/**
	 * generates all kinds of moves
	 * 
	 * @param b
	 *            UltCompBoard the current board
	 * @param curr
	 *            moves available on current board
	 */
	public void genMoves(final UltCompBoard b, final ArrayList<int[]> curr) {
		// These lists are fields reused on every call, so they must be emptied before refilling.
		WINOVERALL.clear();
		CENTER.clear();
		WINBOX.clear();
		TOANYWHERE.clear();
		AVOIDNEXTWIN.clear();
		BLKWINBOX.clear();
		TOEMPTYSIDE.clear();
		TOEMPTYCORNER.clear();
		STAYINCURRENT.clear();
		TWOINROW.clear();
		AVOIDANYWHERE.clear();
		TONEXTWINOPP.clear();

		// genWinbox has to run before genWinoverall, which reads WINBOX.
		genWinbox(b, curr);
		genWinoverall(b);
		genCenter(curr);
		genBlkwinbox(b, curr);
		genToanywhere(b, curr);
		genAvoidnextwin(b, curr);
		genToemptyside(b, curr);
		genToemptycorner(b, curr);
		genStayincurrent(curr);
		genTwoinrow(b, curr);
	}

	/**
	 * generates winoverall moves
	 * 
	 * @param b
	 *            UltCompBoard the current board
	 */
	public void genWinoverall(final UltCompBoard b) {
		// Main-board coordinates go in as x = y = 3, so only elements 2 and 3, the box to win, are
		// meaningful. A WINBOX move counts when the box it wins completes a main-board line.
		// WINBOX must already be filled.
		ArrayList<int[]> winGame = winMoves(b.getMain().getBoard(), ai, 3, 3);
		if (WINBOX.size() > 0) {
			for (int[] winG : winGame) {
				for (int[] winB : WINBOX) {
					if (winG[2] == winB[0] && winG[3] == winB[1]) {
						WINOVERALL.add(winB);
					}
				}
			}
		}

	}

	/**
	 * generates center moves
	 * 
	 * @param curr
	 *            current moves
	 */
	public void genCenter(final ArrayList<int[]> curr) {
		int[] center = { 1, 1, 1, 1 };
		for (int[] m : curr) {
			if (sameMove(center, m)) {
				CENTER.add(center);
			}
		}

	}

	/**
	 * generates to any where moves
	 * 
	 * @param b
	 *            UltCompBoard the current board
	 * @param curr
	 *            current moves
	 */
	public void genToanywhere(final UltCompBoard b, final ArrayList<int[]> curr) {
		// The move's cell coordinates pick the opponent's next board. If that board is already
		// over, the opponent may play anywhere, as holderBoard.placeMark sets 3, 3 the same way.
		// The test uses the board state before the move.
		for (int[] m : curr) {
			if (b.getGames()[m[2]][m[3]].isOver()) {
				TOANYWHERE.add(m);
			} else {
				AVOIDANYWHERE.add(m);
			}
		}
	}

	/**
	 * generates winbox moves
	 * 
	 * @param b
	 *            UltCompBoard the current board
	 * @param curr
	 *            current moves
	 */
	public void genWinbox(final UltCompBoard b, final ArrayList<int[]> curr) {
		int ax = b.getActivex();
		int ay = b.getActivey();
		for (int[] move : curr) {
			// When any board is open every unfinished board is checked, but sameMove compares
			// board coordinates too, so a move matches only its own board's wins.
			if (ax == 3 && ay == 3) {
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 3; j++) {
						if (!b.getGames()[i][j].isOver()) {
							ArrayList<int[]> winMoves = winMoves(b.getGames()[i][j].getBoard(), ai, i, j);
							for (int[] winM : winMoves) {
								if (sameMove(move, winM)) {
									WINBOX.add(move);
								} 
							}
						}
					}
				}
			} else {
				ArrayList<int[]> winMoves = winMoves(b.getGames()[ax][ay].getBoard(), ai, ax, ay);
				for (int[] winM : winMoves) {
					if (sameMove(move, winM)) {
						WINBOX.add(move);
					} 
				}
			}
		}

	}

	/**
	 * generates blkwinbox moves
	 * 
	 * @param b
	 *            UltCompBoard the current board
	 * @param curr
	 *            current moves
	 */
	public void genBlkwinbox(final UltCompBoard b, final ArrayList<int[]> curr) {
		// Same as genWinbox but with the player's winning cells, so these moves occupy a cell the
		// player could win with.
		int ax = b.getActivex();
		int ay = b.getActivey();
		for (int[] move : curr) {
			if (ax == 3 && ay == 3) {
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 3; j++) {
						if (!b.getGames()[i][j].isOver()) {
							ArrayList<int[]> winMoves = winMoves(b.getGames()[i][j].getBoard(), player, i, j);
							for (int[] winM : winMoves) {
								if (sameMove(move, winM)) {
									BLKWINBOX.add(move);
								} 
							}
						}
					}
				}
			} else {
				ArrayList<int[]> winMoves = winMoves(b.getGames()[ax][ay].getBoard(), player, ax, ay);
				for (int[] winM : winMoves) {
					if (sameMove(move, winM)) {
						BLKWINBOX.add(move);
					} 
				}
			}
		}

	}

	/**
	 * generates avoid next win moves
	 * 
	 * @param b
	 *            UltCompBoard the current board
	 * @param curr
	 *            current moves
	 */
	public void genAvoidnextwin(final UltCompBoard b,final ArrayList<int[]> curr) {
		for (int[] move : curr) {
			// The move's cell coordinates pick the player's next board, as in genToanywhere. The
			// move gives away a win when the player can complete a line there.
			MiniGame next = b.getGames()[move[2]][move[3]];
			if (!next.isOver() && winMoves(next.getBoard(), player, move[2], move[3]).size() > 0) {
				TONEXTWINOPP.add(move);
			} else {
				AVOIDNEXTWIN.add(move);
			}
		}
	}

	/**
	 * finds all winning moves for given persons
	 * 
	 * @param board2
	 *            the board to check
	 * @param person
	 *            the mark
	 * @param x
	 *            board x position
	 * @param y
	 *            board y position
	 * @return available winning moves
	 */
	public ArrayList<int[]> winMoves(final int[][] board2, final int person,
			final int x, final int y) {
		ArrayList<int[]> result = new ArrayList<int[]>();
		// reset the board that a 'draw' space would be taken up as a person
		int[][] board = new int[3][3];
		// A drawn box (3) on the main board is copied in as the person's own mark, so a line
		// holding one drawn box and one own box still yields a winning cell.
		for (int m = 0; m < 3; m++) {
			for (int n = 0; n < 3; n++) {
				if (board2[m][n] == draw) {
					board[m][n] = person;
				} else {
					board[m][n] = board2[m][n];
				}
			}
		}

		// The (j + 1) % 3 and (j + 2) % 3 wrap lets each start cell test a different pair: for row
		// [p, p, 0] start 0 finds cell 2, and for [0, p, p] start 1 finds cell 0. A cell that
		// completes two lines is listed twice, which doubles its weight in later random picks.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if ((board[i][j] == board[i][(j + 1) % 3]
						&& board[i][(j + 2) % 3] == 0)
						&& board[i][j] == person) {
					int[] m = { x, y, i, (j + 2) % 3 };
					result.add(m);
				}
				if ((board[i][j] == board[(i + 1) % 3][j]
						&& board[(i + 2) % 3][j] == 0)
						&& board[i][j] == person) {
					int[] m = { x, y, (i + 2) % 3, j };
					result.add(m);

				}
			}
			if ((board[i][i] == board[(i + 1) % 3][(i + 1) % 3]
					&& board[(i + 2) % 3][(i + 2) % 3] == 0)
					&& board[i][i] == person) {
				int[] m = { x, y, (i + 2) % 3, (i + 2) % 3 };
				result.add(m);
			}
			// The anti-diagonal indices rotate through (0,2), (1,1) and (2,0). For i = 2 the pair
			// is (2,0), (0,2) and the open cell is (1,1).
			if ((board[i][2 - i] == board[(i + 1) % 3][(i * 2 + 1) % 3]
					&& board[(i + 2) % 3][i * 2 % 3] == 0)
					&& board[i][2 - i] == person) {
				int[] m = { x, y, (i + 2) % 3, i * 2 % 3 };
				result.add(m);
			}
		}
		return result;
	}

	/**
	 * generates toemptyside moves
	 * 
	 * @param b
	 *            UltCompBoard the current board
	 * @param curr
	 *            current moves
	 */
	public void genToemptyside(final UltCompBoard b,final ArrayList<int[]> curr) {
		ArrayList<int[]> sides = new ArrayList<int[]>();
                for (int[] m : curr) {
			// Side cells are (1,0), (0,1), (1,2) and (2,1). The move qualifies only if the board
			// it sends the opponent to has no marks at all.
			if ((m[2] == 1 && m[3] == 0) || (m[2] == 0 && m[3] == 1)
					|| (m[2] == 1 && m[3] == 2) || (m[2] == 2 && m[3] == 1)) {
				sides.add(m);
			}
		}
		for (int[] s : sides) {
			if (boardEmpty(b.getGames()[s[2]][s[3]].getBoard())) {
				TOEMPTYSIDE.add(s);
			}
		}
	}

	/**
	 * generates toemptycorner moves
	 * 
	 * @param b
	 *            UltCompBoard the current board
	 * @param curr
	 *            current moves
	 */
	public void genToemptycorner(final UltCompBoard b,final ArrayList<int[]> curr) {
		ArrayList<int[]> corners = new ArrayList<int[]>();
                for (int[] m : curr) {
			// Corner cells, with the same empty-target rule as genToemptyside.
			if ((m[2] == 0 && m[3] == 0) || (m[2] == 0 && m[3] == 2)
					|| (m[2] == 2 && m[3] == 0) || (m[2] == 2 && m[3] == 2)) {
				corners.add(m);
			}
		}
		for (int[] c : corners) {
			if (boardEmpty(b.getGames()[c[2]][c[3]].getBoard())) {
				TOEMPTYCORNER.add(c);
			}
		}
	}

	/**
	 * checks whether a board is empty
	 * 
	 * @param board
	 *            the board to check
	 * @return true if every position is 0
	 */
	public boolean boardEmpty(final int[][] board) {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (board[i][j] != 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * generates stay in current moves
	 * 
	 * @param curr
	 *            current moves
	 */
	public void genStayincurrent(final ArrayList<int[]> curr) {
		for (int[] m : curr) {
			// Cell position equals board position, so the opponent is sent back to this same
			// board.
			if (m[0] == m[2] && m[1] == m[3]) {
				STAYINCURRENT.add(m);
			}
		}
	}

	/**
	 * generates toinrow moves
	 * 
	 * @param b
	 *            UltCompBoard the current board
	 * @param curr
	 *            current moves
	 */
	public void genTwoinrow(final UltCompBoard b,final ArrayList<int[]> curr) {
		int ax = b.getActivex();
		int ay = b.getActivey();
		if (ax == 3 && ay == 3) {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					if (!b.getGames()[i][j].isOver()) {
						ArrayList<int[]> twoInRow = make2inRow(b.getGames()[i][j].getBoard(), ai, i, j);
						for (int[] c : curr) {
							for (int[] tir : twoInRow) {
								if (sameMove(c, tir)) {
									TWOINROW.add(c);
								}
							}
						}
					}
				}
			}
		} else {
			ArrayList<int[]> twoInRow = make2inRow(b.getGames()[ax][ay].getBoard(), ai, ax, ay);
			for (int[] c : curr) {
				for (int[] tir : twoInRow) {
					if (sameMove(c, tir)) {
						TWOINROW.add(c);
					}
				}
			}
		}
	}

	
	/**
	 * finds all two in a row position on a board
	 * 
	 * @param board
	 *            the board to check
	 * @param person
	 *            the mark
	 * @param x
	 *            board x position
	 * @param y
	 *            board y position
	 * @return results
	 */
	public ArrayList<int[]> make2inRow(final int[][] board, final int person,
			final int x, final int y) {
		ArrayList<int[]> ans = new ArrayList<int[]>();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				// A cell qualifies when it is empty and the other two cells of its line hold
				// exactly one person mark and one blank. For row [p, 0, 0], both (0,1) and (0,2)
				// are returned.
				if ((board[i][j] == 0)
						&& ((board[i][(j + 1) % 3] == person && board[i][(j + 2) % 3] == 0) || 
						(board[i][(j+1)%3] == 0 && board[i][(j+2)%3]==person))){
					int[] m = { x, y, i, j };
					ans.add(m);
				}
				if ((board[i][j] == 0)
						&& ((board[(i + 1) % 3][j] == person && board[(i + 2) % 3][j] == 0) || 
						(board[(i + 1) % 3][j] == 0 && board[(i + 2) % 3][j] == person))) {
					int[] m = { x, y, i, j };
					ans.add(m);
				}
			}
			if ((board[i][i] == 0)
					&& ((board[(i + 1) % 3][(i + 1) % 3] == person
							&& board[(i + 2) % 3][(i + 2) % 3] == 0)
							|| (board[(i + 1) % 3][(i + 1) % 3] == 0 &&
							board[(i+2)%3][(i+2)%3]==person))) {
				int[] m = { x, y, i, i };
				ans.add(m);
			}
			// Same rule on the anti-diagonal. 2 - i names the cell placed, and the other two cells
			// come from the same rotation used in winMoves.
			if ((board[i][2 - i] == 0)
					&& ((board[(i + 1) % 3][(i * 2 + 1) % 3] == person
							&& board[(i + 2) % 3][i * 2 % 3] == 0)
							|| (board[(i + 1) % 3][(i * 2 + 1) % 3] == 0 && board[(i+2)%3][i*2%3]==person))) {
				int[] m = { x, y, i, 2 - i };
				ans.add(m);
			}
		}
		return ans;
	}

	/**
	 * returns the easy move of the computer
	 * 
	 * @param brd
	 *            the current board
	 * @return integer array representing a move
	 */
	public int[] Emove(final UltCompBoard brd) {
		int[] selectMove;
		holderBoard bb = new holderBoard(brd);
		ArrayList<int[]> currMoves = possibleMoves(bb);
		Random rand = new Random();
		ArrayList<MoveScore> movs = new ArrayList<MoveScore>();
		for (int i = 0; i < currMoves.size(); i++) {
			holderBoard nBrd = cloneBrdDoMove(bb, currMoves.get(i));
			int result = recurseScore(nBrd, 0);
			movs.add(new MoveScore(currMoves.get(i), result));
		}
		movs = merge_sort(movs);
		// Scores are ascending here. With 1 to 4 moves, selectMax takes a move tied with the
		// lowest score. With more than 5, selectMin takes one tied with the highest. With exactly
		// 5 a random legal move is used. With none, Random.nextInt(0) throws
		// IllegalArgumentException.
		selectMove = ((movs.size() < 5 && movs.size() > 0) ? selectMax(movs)
				: (movs.size() > 5 ? selectMin(movs) : currMoves.get(rand
						.nextInt(currMoves.size()))));
		return selectMove;
	}

	/**
	 * generate possible moves for a board
	 * 
	 * @param brd
	 *            the holder board
	 * @return the available moves
	 */
	public ArrayList<int[]> possibleMoves(final holderBoard brd) {
		ArrayList<int[]> movs = new ArrayList<int[]>();
		if (brd.getActivex() == 3 && brd.getActivey() == 3) {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					MiniGame game = brd.getGames()[i][j];
					if (!game.isOver()) {
						ArrayList<int[]> innerMov = possMoves(game.getBoard());
						for (int[] im : innerMov) {
							int[] m = { i, j, im[0], im[1] };
							movs.add(m);
						}
					}
				}
			}
		} else {
			MiniGame active = brd.getGames()[brd.getActivex()][brd.getActivey()];
			ArrayList<int[]> innerMov = possMoves(active.getBoard());
			for (int[] im : innerMov) {
				int[] m = { brd.getActivex(), brd.getActivey(), im[0], im[1] };
				movs.add(m);
			}
		}
		return movs;
	}

	/**
	 * base on the move the maximum depth it can
	 * 
	 * @param board
	 *            the holder board
	 * @param dep
	 *            the depth
	 * @return the score
	 */
	public int recurseScore(final holderBoard board, final int dep) {
		int score;
		// Expands while dep is at most HARD_DEPTH (2) and the game goes on, so checkInterScore
		// scores nodes at depth 3 or at ended games. The work grows by a factor of the move count
		// at every level.
		if (dep <= HARD_DEPTH && !board.isEnded()) {
			ArrayList<int[]> currMoves = possibleMoves(board);
			Random rand = new Random();
			ArrayList<MoveScore> movs = new ArrayList<MoveScore>();
			for (int i = 0; i < currMoves.size(); i++) {
				holderBoard nBrd = cloneBrdDoMove(board, currMoves.get(i));
				int result = recurseScore(nBrd, dep + 1);
				movs.add(new MoveScore(currMoves.get(i), result));
			}
			movs = merge_sort(movs);
			// The list is ascending and scores are the computer's. Odd depths are its own moves and
			// take from the high end; even depths are the player's replies and take from the low
			// end. With 5 or more moves, one of the two extreme scores is picked at random instead
			// of always the extreme.
			if (dep % 2 == 1) {
				score = ((movs.size() < 5 && movs.size() > 0) ? movs.get(
						movs.size() - 1).getScore()
						: movs.get(movs.size() - 1 - rand.nextInt(2))
								.getScore());
			} else {
				score = ((movs.size() < 5 && movs.size() > 0) ? movs.get(0)
						.getScore() : movs.get(rand.nextInt(2)).getScore());
			}
		} else {
			score = checkInterScore(board);
		}

		return score;
	}

	/**
	 * clone the board and the do the move
	 * 
	 * @param brd
	 *            ths holder board
	 * @param mov
	 *            the move
	 * @return the new holder board
	 */
	public holderBoard cloneBrdDoMove(final holderBoard brd, final int[] mov) {
		holderBoard nBoard = brd.cloner();
		nBoard.placeMark(mov[0], mov[1], mov[2], mov[3]);
		return nBoard;
	}

	/**
	 * give score to the board
	 * 
	 * @param board
	 *            holder board
	 * @return the score
	 */
	public int checkInterScore(final holderBoard board) {
		// The score is the sum of three terms. Example, game not ended, main board with two boxes
		// won by ai, one by player and one drawn: 2*20 - 50 + 10 = 0, plus 1 per mini board where
		// ai has an open two and minus 1 per board where player has one. A single won box (20)
		// outweighs the whole-game term (10).
		int score;
		int overwin = OVERALL_TIE;
		int perwin = 0;
		int closewin = 0;
		int[][] theBoard;

		// The plus or minus 10 whole-game term applies only to ended games; otherwise it stays at
		// OVERALL_TIE (0).
		if (board.isEnded()) {
			overwin = (board.getMain().getWinner() == ai ? OVERALL_WIN
					: (board.getMain().getWinner() == player ? OVERALL_LOSE
							: OVERALL_TIE));
		}

		theBoard = board.getMain().getBoard();
		for (int i=0; i<3;i++){
			for (int j=0; j<3;j++){
				if(theBoard[i][j]==ai){
					perwin += PER_WIN;
				} else if (theBoard[i][j]==player){
					perwin += PER_LOSE;
				} else if (theBoard[i][j]==draw) {
					perwin += PER_TIE;
				}
			}
		}
		for (int i=0; i<3;i++){
			for (int j=0; j<3;j++){
				// Every mini board counts, finished ones included, and one board can add both +1
				// and -1.
				theBoard = board.getGames()[i][j].getBoard();
				if (closeWin(theBoard, ai)){
					closewin += CLOSE_WIN;
				} 
				if (closeWin(theBoard, player)) {
					closewin += CLOSE_LOSE;
				}
			}
		}
		score = overwin + perwin + closewin;
		return score;
	}
	
	/**
	 * check if has the possible to win
	 * 
	 * @param board
	 *            the board to check
	 * @param person
	 *            the mark
	 * @return true if the person has two in a line with the third open
	 */
	public boolean closeWin(final int[][] board,final int person) {
		// check row and col
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				// Same wrapped line test as winMoves, but drawn cells are not turned into marks. A
				// full board returns false because no third cell is 0.
				if (((board[i][j] == board[i][(j + 1) % 3] && board[i][(j + 2) % 3] == 0) && board[i][j] == person)
						|| (board[i][j] == board[(i + 1) % 3][j]
								&& board[(i + 2) % 3][j] == 0 && board[i][j] == person)) {
					return true;
				}
			}
			// diags to check
			if ((board[i][i] == board[(i + 1) % 3][(i + 1) % 3]
					&& board[(i + 2) % 3][(i + 2) % 3] == 0 && board[i][i] == person)
					|| (board[i][2 - i] == board[(i + 1) % 3][(i * 2 + 1) % 3]
							&& board[(i + 2) % 3][i * 2 % 3] == 0 && board[i][2 - i] == person)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * choose the best from score higher to lower
	 * 
	 * @param mss
	 *            the moveScore Array list
	 * @return the best for the computer
	 */
	public int[] selectMax(final ArrayList<MoveScore> mss) {
		// Needs a non-empty list. Picks at random among entries whose score equals the first
		// entry's, which in an ascending list is the lowest.
		MoveScore ms = mss.get(0);
		ArrayList <MoveScore> mss2 = new ArrayList<MoveScore>();
		Random rand = new Random();
		for (MoveScore m : mss) {
			if (ms.getScore() == m.getScore()) {
				mss2.add(m);
			}
		}
		MoveScore ms1 = mss2.get(rand.nextInt(mss2.size()));
		return ms1.getMove();
	}

	/**
	 * choose the best from score lower to higher
	 * 
	 * @param mss
	 *            the moveScore arrayList
	 * @return the best for the computer
	 */
	public int[] selectMin(final ArrayList<MoveScore> mss) {
		// Needs a non-empty list. Ties are taken with the last entry, the highest in an ascending
		// list.
		MoveScore ms = mss.get(mss.size() - 1);
		ArrayList <MoveScore> mss2 = new ArrayList<MoveScore>();
		Random rand = new Random();
		for (MoveScore m : mss) {
			if (ms.getScore() == m.getScore()) {
				mss2.add(m);
			}
		}
		MoveScore ms1 = mss2.get(rand.nextInt(mss2.size()));
		return ms1.getMove();
	}
	
	/**
	 * merge sort a ArrayList by ascending score
	 * @param a arrayList<MoveScore> 
	 * @return the sorted list
	 */
	private ArrayList <MoveScore> merge_sort(ArrayList<MoveScore> a) {
		// Lists of size 0 or 1 are returned unchanged; otherwise a new list sorted ascending by
		// score is returned.
		if (a.size() > 1) {
			ArrayList<MoveScore> b = new ArrayList <MoveScore> ();
			ArrayList<MoveScore> c = new ArrayList <MoveScore> ();
			int mid = a.size() / 2;
			for (int i = 0; i < mid; i++) {
				b.add(a.get(i));
			}
			for (int j = mid; j < a.size(); j++) {
				c.add(a.get(j));
			}
			b = merge_sort(b);
			c = merge_sort(c);
			a = mergence(b, c);
		}
		return a;
	}

	/**
	 * merge two sorted arrayLists
	 * @param b first sorted list
	 * @param c second sorted list
	 * @return the merged list
	 */
	private ArrayList<MoveScore> mergence (ArrayList<MoveScore> b, ArrayList<MoveScore> c) {
		ArrayList<MoveScore> result = new ArrayList<MoveScore>();
		int i = 0;
		int j = 0;
		while (i < b.size() || j < c.size()) {
			if (i < b.size() && j < c.size()) {
				// Using <= takes from the left half on ties, so equal scores keep their original
				// order.
				if (b.get(i).getScore() <= c.get(j).getScore()) {
					result.add(b.get(i));
					i++;
				} else {
					result.add(c.get(j));
					j++;
				}
			} else if (i < b.size()) {
				result.add(b.get(i));
				i++;
			} else if (j < c.size()) {
				result.add(c.get(j));
				j++;
			}
		}
		return result;
	}
	
	/**
	 * include the score for min max easy
	 */
	public class MoveScore {
		
		int[] move = new int[4];
		int score = 0;

		public MoveScore(final int[] mov, final int scr) {
			// Keeps the caller's array rather than a copy; the initial new int[4] is replaced.
			move = mov;
			score = scr;
		}

		public int[] getMove() {
			return move;
		}

		public int getScore() {
			return score;
		}

	}

	/**
	 * Working copy of an UltCompBoard, built from fresh MiniGame objects, on which Emove plays
	 * moves forward.
	 */
	public class holderBoard implements Cloneable {
		private MiniGame mainG = new MiniGame();
		private MiniGame[][] games = new MiniGame[3][3];
		/**
		 * 3, 3 for actx and acty means any unfinished board may be played.
		 */
		private int actx = 3;
		private int acty = 3;
		/**
		 * Mark of the side to move, toggled between 1 and 2 by placeMark.
		 */
		private int cur = 1;
		private boolean isOver = false;

		public holderBoard(final UltCompBoard b) {
			// Every main cell is copied after makeMain, zeros included. Mini boards copy only
			// non-zero cells onto fresh games.
			mainG.makeMain();
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					mainG.placeMark(i, j, b.getMain().getBoard()[i][j]);
				}
			}
			for (int m = 0; m < 3; m++) {
				for (int n = 0; n < 3; n++) {
					games[m][n] = new MiniGame();
					for (int a = 0; a < 3; a++) {
						for (int c = 0; c < 3; c++) {
							if (b.getGames()[m][n].getBoard()[a][c] != 0) {
								games[m][n].placeMark(a, c, b.getGames()[m][n]
										.getBoard()[a][c]);
							}
						}
					}
				}
			}
			actx = b.getActivex();
			acty = b.getActivey();
			cur = b.getCurrent();
			isOver = b.isEnded();
		}

		public void placeMark(final int x, final int y, final int ax,
				final int by) {
			MiniGame m = games[x][y];
			// An occupied cell leaves everything unchanged, the turn included.
			if (m.getBoard()[ax][by] == 0) {
				m.placeMark(ax, by, cur);
				// The box result reaches the main board before isOver is read, and the turn flips
				// only after a real placement.
				if (m.isOver()) {
					mainG.placeMark(x, y, m.getWinner());
				}
				isOver = mainG.isOver();
				cur = (cur == 1 ? 2 : 1);
				// The next board is the one named by the cell just played; if it is already over,
				// the opponent gets a free choice (3, 3).
				if (games[ax][by].isOver()) {
					actx = 3;
					acty = 3;
				} else {
					actx = ax;
					acty = by;
				}
			}
		}

		public MiniGame getMain() {
			return mainG;
		}

		/**
		 * gets all minigames
		 * 
		 * @return all miniboards
		 */
		public MiniGame[][] getGames() {
			return games;
		}

		/**
		 * test if the whole game is over
		 * 
		 * @return true if ended false otherwise
		 */
		public boolean isEnded() {
			return isOver;
		}

		/**
		 * gets x location of the active board (0-2, 3 when any board)
		 * 
		 * @return x
		 */
		public int getActivex() {
			return actx;
		}

		/**
		 * gets y location of the active board (0-2, 3 when any board)
		 * 
		 * @return y
		 */
		public int getActivey() {
			return acty;
		}

		public holderBoard cloner() {
			try {
				// holderBoard implements Cloneable, so clone() does not throw here; the catch only
				// satisfies the checked exception. The games are copied too, so a trial move on the
				// clone leaves this board as it is.
				holderBoard h = (holderBoard) clone();
				h.mainG = mainG.copy();
				h.games = new MiniGame[3][3];
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 3; j++) {
						h.games[i][j] = games[i][j].copy();
					}
				}
				return h;
			} catch (CloneNotSupportedException e) {
				throw new IllegalStateException("error!");
			}
		}

	}

}
