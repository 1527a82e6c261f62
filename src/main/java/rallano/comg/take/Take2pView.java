/*
 * Draws and handles taps for a two-player board of nine cards in a 3 by 3 grid, each card holding
 * a small 3 by 3 game above a strip of score values. All layout comes from the view's size alone:
 * getSize, getOffsetX, getOffsetY and getLineSize are recomputed on every draw and touch, so
 * onDraw and onTouchEvent share one geometry. A finger lift is turned into card and cell indices
 * and passed to Take2pBoard.placeMark. invalidate() then makes onDraw repaint everything from the
 * board's state. setBoard and getBoard share the board object with callers.
 */
package rallano.comg.take;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Take2pView extends View {
	/**
	 * Starts as a fresh board; setBoard swaps it without calling invalidate, so the new board
	 * shows on the next draw.
	 */
	private Take2pBoard board = new Take2pBoard();
	
	public Take2pView(Context context) {
		super(context);
	}
	
	public Take2pView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public Take2pView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setBoard(Take2pBoard b) { board = b; }
	public Take2pBoard getBoard() { return board; }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger lift places a mark, yet every action returns true, since Android
		// delivers the rest of a gesture only to a view that returned true for ACTION_DOWN.
		if(event.getAction() == MotionEvent.ACTION_UP) {
			int offsetX = getOffsetX();
			int offsetY = getOffsetY();
			int lineSize = getLineSize();
			// Cards are a third of the size wide but 4/3 of that tall; in the 1080x1920 example a
			// card spans 342 by 456 pixels.
			int rlineSize = getLineSize() * 4/3;
			int inset = (int)(lineSize * 0.05);
			
			for (int x = 0; x < 3; x++) {
				for (int y = 0; y < 3; y++) {
					Rect r = new Rect(offsetX + x*lineSize, offsetY + y * rlineSize, offsetX + x*lineSize+lineSize, offsetY + (y + 1)*rlineSize);
					// Nothing happens once the board reports the game ended, or when the tap falls
					// outside all nine cards.
					if(r.contains((int)event.getX(), (int)event.getY()) && !board.isEnded()) {
						// An active coordinate of 3 allows any column or row, so each axis is
						// tested on its own; taps on any other card are ignored.
						if ((x == board.getActivex() || board.getActivex() == 3) && (y == board.getActivey() || board.getActivey() == 3)) {
							// Cells fill the top three quarters of the card, and the lower quarter
							// takes no taps. For a 456 pixel card lbot is 342 pixels below its
							// top, so each cell is 114 by 114 before the inset/4 margin.
							float lbot = (r.bottom * 3 + r.top)/4;
							
							for (int a = 0; a < 3; a++) {
								for (int b = 0; b < 3; b++) {
									RectF r2 = new RectF(r.left + (r.right - r.left)*a/3 + inset/4, r.top + (lbot - r.top)*b/3 + inset/4, r.left + (r.right - r.left)*(a + 1)/3 - inset/4, r.top + (lbot - r.top)*(b + 1)/3 - inset/4);
									
									// Only the small game's isOver() state is tested before the
									// card indices x,y and cell indices a,b go to placeMark.
									if(r2.contains((int)event.getX(), (int)event.getY()) && !board.getGames()[x][y].isOver()) {
										board.placeMark(x, y, a, b);
										invalidate();
										// Returning at the first matching cell places at most one
										// mark per lift.
										return true;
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
	 * This is 95% of the width in portrait and of three quarters of the height in landscape, so
	 * the size*4/3 tall grid fits. For example, a 1080x1920 view gives size 1026, lineSize 342
	 * and rlineSize 456.
	 */
	private int getSize() {
		return (int)((getWidth() < getHeight() ? getWidth() : getHeight() * 3 / 4) * 0.95);
	}
	
	private int getOffsetX() {
		return getWidth() / 2 - getSize() / 2;
	}
	
	private int getOffsetY() {
		// The grid is size*4/3 tall, so it is centred by subtracting half of that height. With
		// the example above, 960 - 684 = 276.
		return getHeight() / 2 - getSize() * 2 / 3;
	}
	
	private int getLineSize() {
		return getSize() / 3;
	}
	
	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		// Paints are rebuilt on every pass, so a change made below, such as bigl's colour, lasts
		// only for this draw.
		Paint circ = new Paint();
		circ.setColor(Color.rgb(28, 139, 152));
		circ.setAntiAlias(true);
		circ.setStyle(Paint.Style.STROKE);
		circ.setStrokeWidth(20);
		
		Paint exe = new Paint();
		exe.setColor(Color.rgb(225, 75, 59));
		exe.setAntiAlias(true);
		exe.setStyle(Paint.Style.STROKE);
		exe.setStrokeWidth(20);
		
		Paint outline = new Paint();
		outline.setColor(Color.rgb(72, 111, 136));
		outline.setAntiAlias(true);
		outline.setStyle(Paint.Style.STROKE);
		outline.setStrokeWidth(30);
				
		Paint bg = new Paint();
		bg.setAntiAlias(true);
		bg.setColor(Color.rgb(252, 192, 89));
		
		Paint bigl = new Paint();
		bigl.setAntiAlias(true);
		bigl.setColor(Color.rgb(252, 170, 78));
		bigl.setStrokeWidth(10);
		
		Paint small = new Paint();
		small.setColor(Color.rgb(72, 111, 136));
		small.setStyle(Paint.Style.STROKE);
		small.setStrokeWidth(2);
		
		Paint active = new Paint();
		active.setColor(Color.rgb(72, 111, 136));
		active.setStyle(Paint.Style.STROKE);
		active.setStrokeWidth(10);
		
		Paint lilbox = new Paint();
		lilbox.setAntiAlias(true);
		lilbox.setColor(Color.rgb(72, 111, 136));
		lilbox.setStyle(Paint.Style.FILL_AND_STROKE);
		
		Paint outbox = new Paint();
		outbox.setAntiAlias(true);
		outbox.setColor(Color.rgb(252, 192, 89));
		outbox.setStyle(Paint.Style.STROKE);
		outbox.setStrokeWidth(1);
		
		Paint bluetxt = new Paint();
		bluetxt.setAntiAlias(true);
		bluetxt.setColor(Color.rgb(72, 111, 136));
		bluetxt.setStyle(Paint.Style.FILL_AND_STROKE);
		bluetxt.setTextSize(board.getTextsize());
		
		Paint yeltxt = new Paint();
		yeltxt.setAntiAlias(true);
		yeltxt.setColor(Color.rgb(252, 192, 89));
		yeltxt.setStyle(Paint.Style.FILL_AND_STROKE);
		yeltxt.setTextSize(board.getTextsize());
		
		// Filling the whole canvas first paints over everything from the previous frame.
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), bg);
		
		int size = getSize();
		int offsetX = getOffsetX();
		int offsetY = getOffsetY();
		int lineSize = getLineSize();
		int rlineSize = lineSize * 4/3;
		
		// Two vertical and two horizontal orange lines split the grid into nine cards; they are
		// drawn before the loop recolours bigl.
		for (int col = 0; col < 2; col++) {
			int cx = offsetX + (col + 1)*lineSize;
			canvas.drawLine(cx, offsetY, cx, size*4/3 + offsetY, bigl);
		}
		
		for (int row = 0; row < 2; row++) {
			int cy = offsetY + (row + 1)*(lineSize*4/3);
			canvas.drawLine(offsetX, cy, offsetX + size, cy, bigl);
		}
		
		// The active frame defaults to the whole grid widened by inset/2. It narrows only when a
		// card matches both active coordinates, so 3,3 keeps it round the whole grid.
		int inset = (int)(lineSize * 0.05);
		float actl = offsetX - inset/2;
		float actt = offsetY - inset/2;
		float actr = offsetX + size + inset/2;
		float actb = size*4/3 + offsetY + inset/2;
		
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < 3; y++) {
				// Each card is drawn shrunk by inset on every side; with inset 17 a 342 by 456
				// card becomes 308 by 422.
				Rect r = new Rect(offsetX + x*lineSize + inset, offsetY + y * rlineSize + inset, offsetX + (x + 1)*lineSize - inset, offsetY + (y + 1)*rlineSize - inset);
				
				if(x == board.getActivex() && y == board.getActivey()) {
					actl = offsetX + x*lineSize - inset/6;
					actt = offsetY + y*rlineSize - inset/6;
					actr = offsetX + (x + 1)*lineSize + inset/6;
					actb = offsetY + (y + 1)*rlineSize + inset/6;
				}
				
				float tl = (r.left + (r.right - r.left)/3);
				float tr = (r.left + (r.right - r.left)*2/3);
				// lbot splits the shrunk card at three quarters of its height, and thor and bhor
				// cut that upper area into thirds for the small grid lines.
				float lbot = (r.bottom * 3 + r.top)/4;
				float thor = (2*r.top/3 + lbot/3);
				float bhor = (r.top/3 + 2*lbot/3);
				
				canvas.drawLine(tl, r.top, tl, lbot, small);
				canvas.drawLine(tr, r.top, tr, lbot, small);
				canvas.drawLine(r.left, thor, r.right, thor, small);
				canvas.drawLine(r.left, bhor, r.right, bhor, small);
				
				for (int a = 0; a < 3; a++) {
					for (int b = 0; b < 3; b++) {
						// Marks sit a further inset inside each cell so they stay clear of the
						// grid lines.
						RectF r2 = new RectF(r.left + (r.right - r.left)*a/3 + inset, r.top + (lbot - r.top)*b/3 + inset, r.left + (r.right - r.left)*(a + 1)/3 - inset, r.top + (lbot - r.top)*(b + 1)/3 - inset);
						
						// A value of 2 draws a circle, 1 a cross, and any other value nothing.
						// When the card's majority owner matches the mark, the wider outline
						// stroke goes down first and shows as a border around the coloured stroke.
						if(board.getGames()[x][y].getBoard()[a][b] == 2) {
							if (board.getGames()[x][y].getMajOwner() == 2)
								canvas.drawCircle((r2.right + r2.left)/2, (r2.bottom + r2.top)/2, (r2.right - r2.left)/2, outline);
							canvas.drawCircle((r2.right + r2.left)/2, (r2.bottom + r2.top)/2, (r2.right - r2.left)/2, circ);
						}
						
						if (board.getGames()[x][y].getBoard()[a][b] == 1) {
							if (board.getGames()[x][y].getMajOwner() == 1) {
								canvas.drawLine(r2.left, r2.top, r2.right, r2.bottom, outline);
								canvas.drawLine(r2.left, r2.bottom, r2.right, r2.top, outline);
							}
							canvas.drawLine(r2.left, r2.top, r2.right, r2.bottom, exe);
							canvas.drawLine(r2.left, r2.bottom, r2.right, r2.top, exe);
						}
					}
				}
				
				// From here bigl draws each card's thin divider between the cell grid and the
				// score strip.
				bigl.setColor(Color.rgb(72, 111, 136));
				bigl.setStrokeWidth(4);
				canvas.drawLine(r.left, lbot + inset, r.right, lbot + inset, bigl);
				
				// With inset 17 the lower quarter is about 105 pixels, and the last stacked box
				// ends at lbot + 102, still inside the card.
				float top = lbot + inset*3;
				float bot = lbot + inset*4;

				// Three one-inset boxes are stacked down the left and middle columns, and the same
				// two values are drawn again at the same spot on each pass.
				for(int i = 0; i < 3; i++) {
					Rect b = new Rect((int)(r.left + tl)/2 - inset*2, (int)top + i*inset, (int)(r.left + tl)/2 - inset, (int)bot + i*inset);
					
					canvas.drawRect(b, lilbox);
					canvas.drawRect(b, outbox);
					
					canvas.drawText(Integer.toString(board.getGames()[x][y].getFirstWinVal()), (tl + r.left)/2, bot + inset/2, bluetxt);
					canvas.drawText(Integer.toString(board.getGames()[x][y].getElseWinVal()), (tl + r.left)/2, bot + inset*2, bluetxt);
					
					for(int j = 0; j < 3; j++) {
						// The middle column has three boxes per row, each one inset further right.
						Rect o = new Rect((int)(tr + tl)/2 - inset*3 + j*inset, (int)top + i*inset, (int)(tr + tl)/2 - inset*2 + j*inset, (int)bot + i*inset);
						
						canvas.drawRect(o, lilbox);
						canvas.drawRect(o, outbox);
						
						canvas.drawText(Integer.toString(board.getGames()[x][y].getMajOwnVal()), (tl + tr)/2 + inset, bot + inset/2, bluetxt);
						canvas.drawText(Integer.toString(board.getGames()[x][y].getUncontMajVal()), (tl + tr)/2 + inset, bot + inset*2, bluetxt);
					}				
				}
				
				// getSpecial() picks the right-column shape: 0 a circle, 1 a rectangle, 2 a
				// triangle, each labelled with getSpecVal() in yellow; other values draw neither
				// shape nor value.
				switch (board.getGames()[x][y].getSpecial()) {
					case 0:
						canvas.drawCircle((r.right + tr)/2, (top + bot + inset*2)/2, (float)(1.5*inset), lilbox);
						canvas.drawText(Integer.toString(board.getGames()[x][y].getSpecVal()), (r.right + tr)/2 - inset/2, bot + inset, yeltxt);
						break;
					case 1: 
						RectF c = new RectF((int)((r.right + tr)/2) - (float)(1.5*inset), (int)top, (int)((r.right + tr)/2) + (float)(1.5*inset), (int)bot + inset*2);
						canvas.drawRect(c, lilbox);
						canvas.drawRect(c, outbox);
						canvas.drawText(Integer.toString(board.getGames()[x][y].getSpecVal()), (r.right + tr)/2 - inset/2, bot + inset, yeltxt);
						break;
					case 2:
						drawTri(canvas, (r.right + tr)/2, (top + bot + inset*2)/2, inset, lilbox);
						canvas.drawText(Integer.toString(board.getGames()[x][y].getSpecVal()), (r.right + tr)/2 - inset/2, bot + inset*3/2, yeltxt);
						break;
				}					
			}				
		}
		
		// Drawn last so the active frame lies over every card.
		canvas.drawRect(actl, actt, actr, actb, active);
	}
	
	/**
	 * Fills a triangle centred on x,y with its apex 1.5*inset above and a 3*inset wide base
	 * 1.5*inset below.
	 */
	protected void drawTri(Canvas canvas, float x, float y, float inset, Paint color) {
		Path path = new Path();
		path.moveTo(x, y-(float) (1.5*inset));
		path.lineTo(x + (float) (1.5*inset), y+(float) (1.5*inset));
		path.lineTo(x-(float) (1.5*inset), y+(float) (1.5*inset));
		path.lineTo(x, y-(float) (1.5*inset));
		path.close();
		canvas.drawPath(path, color);
	}
}
