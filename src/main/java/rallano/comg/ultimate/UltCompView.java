/*
 * Draws a nested tic-tac-toe layout (a 3x3 grid of 3x3 boards) from an UltCompBoard and turns
 * finger releases into placeMark calls. The geometry helpers fit a centred square into the view
 * and split it into thirds. onTouchEvent and onDraw both use these helpers, so the tap areas line
 * up with the drawn cells. Touches change the shared board and then request a redraw, and onDraw
 * reads the main board, the small boards and the active indices.
 */
package rallano.comg.ultimate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class UltCompView extends View {

	/**
	 * Starts as a fresh board; setBoard swaps it out without requesting a redraw, so the old
	 * picture stays until the next invalidate.
	 */
	private UltCompBoard board = new UltCompBoard();

	public UltCompView(Context context) {
		super(context);
	}

	public UltCompView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UltCompView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBoard(UltCompBoard board) {
		this.board = board;
	}

	public UltCompBoard getBoard() {
		return this.board;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only finger release is handled. Every event returns true so the view keeps receiving the
		// rest of each gesture after ACTION_DOWN.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int offsetX = this.getOffsetX();
			int offsetY = this.getOffsetY();
			final int lineSize = this.getLineSize();
			// The inset is 5% of a big cell. With lineSize 300 it is 15, so each small tap area
			// shrinks by 3 px per side, leaving a gap between neighbours where a tap does nothing.
			final int inset = (int) (lineSize * 0.05);
			for (int x = 0; x < 3; x++) {
				for (int y = 0; y < 3; y++) {
					Rect r = new Rect(x * lineSize + offsetX, y * lineSize
							+ offsetY, x * lineSize + offsetX + lineSize, y
							* lineSize + offsetY + lineSize);
					if (r.contains((int) event.getX(), (int) event.getY())) {
						if (!board.isEnded()) {
							// An active index of 3 acts as a wildcard, so any column or row of big
							// cells accepts the tap; otherwise only the matching one does.
							if (x == board.getActivex()
									|| board.getActivex() == 3) {
								if (y == board.getActivey()
										|| board.getActivey() == 3) {
									for (int a = 0; a < 3; a++) {
										for (int b = 0; b < 3; b++) {
											// For a big cell spanning 0..300 and a=1, this gives
											// left 100+3=103 and right 200-3=197.
											Rect r2 = new Rect(
													r.left
															+ ((r.right - r.left)
																	* a / 3)
															+ inset / 4,
													r.top
															+ ((r.bottom - r.top)
																	* b / 3)
															+ inset / 4,
													r.left
															+ ((r.right - r.left)
																	* (a + 1) / 3)
															- inset / 4,
													r.top
															+ ((r.bottom - r.top)
																	* (b + 1) / 3)
															- inset / 4);
											if (r2.contains((int) event.getX(),
													(int) event.getY())) {
												// A tap into a finished small board falls through to
												// the final return and changes nothing.
												if (!board.getGames()[x][y]
														.isOver()) {
													board.placeMark(x, y, a, b);
													this.invalidate();
													return true;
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
		return true;
	}

	/**
	 * Uses 95% of the shorter side. For a 1000x1600 view the size is 950, offsetX is 25 and
	 * offsetY is 325.
	 */
	private int getSize() {
		return (int) ((this.getWidth() < this.getHeight() ? this.getWidth()
				: this.getHeight()) * 0.95);
	}

	private int getOffsetX() {
		return this.getWidth() / 2 - this.getSize() / 2;
	}

	private int getOffsetY() {
		return this.getHeight() / 2 - this.getSize() / 2;
	}

	private int getLineSize() {
		// Integer division: 950/3 gives 316, so the three big cells span 948 px, slightly less
		// than size.
		return this.getSize() / 3;
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		Paint circ = new Paint();
		circ.setColor(Color.rgb(28, 139, 152));
		circ.setAntiAlias(true);
		circ.setStyle(Paint.Style.STROKE);
		circ.setStrokeWidth(15f);

		Paint exe = new Paint();
		exe.setColor(Color.rgb(225, 75, 59));
		exe.setStyle(Paint.Style.STROKE);
		exe.setStrokeWidth(15f);

		Paint bcirc = new Paint();
		bcirc.setColor(Color.rgb(28, 139, 152));
		bcirc.setAntiAlias(true);
		bcirc.setStyle(Paint.Style.STROKE);
		bcirc.setStrokeWidth(20f);

		Paint bexe = new Paint();
		bexe.setColor(Color.rgb(225, 75, 59));
		bexe.setStyle(Paint.Style.STROKE);
		bexe.setStrokeWidth(20f);

		Paint bg = new Paint();
		bg.setAntiAlias(true);
		bg.setColor(Color.rgb(252, 192, 89));

		Paint bigl = new Paint();
		bigl.setAntiAlias(true);
		bigl.setColor(Color.rgb(252, 170, 78));
		bigl.setStrokeWidth(10f);

		Paint small = new Paint();
		small.setColor(Color.rgb(72, 111, 136));
		small.setStyle(Paint.Style.STROKE);
		small.setStrokeWidth(2f);

		Paint active = new Paint();
		active.setColor(Color.rgb(72, 111, 136));
		active.setStyle(Paint.Style.STROKE);
		active.setStrokeWidth(12f);

		// The background is filled first so the later grid lines and marks paint over it.
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), bg);
		final int size = this.getSize();
		final int offsetX = this.getOffsetX();
		final int offsetY = this.getOffsetY();
		final int lineSize = this.getLineSize();
		for (int i = 0; i < 2; i++) {
			canvas.drawLine(offsetX + ((i + 1) * lineSize), offsetY, offsetX
					+ ((i + 1) * lineSize), offsetY + size, bigl);
		}
		for (int i = 0; i < 2; i++) {
			canvas.drawLine(offsetX, offsetY + ((i + 1) * lineSize), offsetX
					+ size, offsetY + (lineSize * (i + 1)), bigl);
		}
		final int inset = (int) (lineSize * 0.05);
		// By default the highlight frames the whole grid, pushed out by inset/2. It stays that way
		// when no big cell matches both active indices, for example when either index is 3.
		float actl = offsetX - inset / 2;
		float actt = offsetY - inset / 2;
		float actr = offsetX + size + inset / 2;
		float actb = offsetY + size + inset / 2;
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < 3; y++) {
				// This drawing rectangle is inset on every side, while touch uses the full big
				// cell, so drawn and tappable small cells differ by a few pixels.
				Rect r = new Rect(x * lineSize + offsetX + inset, y * lineSize
						+ offsetY + inset, x * lineSize + offsetX + lineSize
						- inset, y * lineSize + offsetY + lineSize - inset);
				if (x == board.getActivex() && y == board.getActivey()) {
					actl = x * lineSize + offsetX - (inset / 6);
					actt = y * lineSize + offsetY - (inset / 6);
					actr = x * lineSize + offsetX + lineSize + (inset / 6);
					actb = y * lineSize + offsetY + lineSize + (inset / 6);
				}

				// Main-board value 2 draws a big circle, 1 draws a big cross, and 3 draws both.
				if (board.getMain().getBoard()[x][y] == 2
						|| board.getMain().getBoard()[x][y] == 3)
					canvas.drawCircle((r.right + r.left) / 2,
							(r.bottom + r.top) / 2, (r.right - r.left) / 2,
							bcirc);
				if (board.getMain().getBoard()[x][y] == 1
						|| board.getMain().getBoard()[x][y] == 3) {
					canvas.drawLine(r.left, r.top, r.right, r.bottom, bexe);
					canvas.drawLine(r.left, r.bottom, r.right, r.top, bexe);
				}
				// Only an undecided big cell (value 0) shows its small grid and marks.
				if (board.getMain().getBoard()[x][y] == 0) {

					float tl = r.left + ((r.right - r.left) / 3);
					float tr = r.left + ((r.right - r.left) * 2 / 3);
					float lt = r.top + ((r.bottom - r.top) / 3);
					float rt = r.top + ((r.bottom - r.top) * 2 / 3);

					canvas.drawLine(tl, r.top, tl, r.bottom, small);
					canvas.drawLine(tr, r.top, tr, r.bottom, small);

					canvas.drawLine(r.left, lt, r.right, lt, small);
					canvas.drawLine(r.left, rt, r.right, rt, small);

					for (int a = 0; a < 3; a++) {
						for (int b = 0; b < 3; b++) {
							Rect r2 = new Rect(r.left
									+ ((r.right - r.left) * a / 3) + (inset / 2),
									r.top + ((r.bottom - r.top) * b / 3)
											+ (inset / 2), r.left
											+ ((r.right - r.left) * (a + 1) / 3)
											- (inset / 2), r.top
											+ ((r.bottom - r.top) * (b + 1) / 3)
											- (inset / 2));

							// Small-board value 2 is drawn as a circle and 1 as a cross; any other
							// value leaves the cell empty.
							if (board.getGames()[x][y].getBoard()[a][b] == 2) {
								canvas.drawCircle((r2.right + r2.left) / 2,
										(r2.bottom + r2.top) / 2,
										(r2.right - r2.left) / 2, circ);
							}
							if (board.getGames()[x][y].getBoard()[a][b] == 1) {
								canvas.drawLine(r2.left, r2.top, r2.right,
										r2.bottom, exe);
								canvas.drawLine(r2.left, r2.bottom, r2.right,
										r2.top, exe);
							}
						}
					}
				}
			}
		}
		// The highlight is drawn last so it stays on top of the marks and grid lines.
		canvas.drawRect(actl, actt, actr, actb, active);
	}
}
