/*
 * Draws the push board held by a Push2pBoard and turns taps into pushes on it. The owning activity
 * must call setBoard after inflating the layout; from then on every touch and every draw reads or
 * changes that shared board. A tap on one of the twelve strips around the grid becomes a pushMark
 * call, and invalidate makes onDraw repaint the grid, marks, last-move outline and pivot
 * indicators from the board's new state. getSize, getOffsetX, getOffsetY and getLineSize derive
 * all geometry from the current view size, so touch areas and drawn strips always line up.
 */
package rallano.comg.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Push2pView extends View {

	/**
	 * Replaced by setBoard; until then, touches and draws read this separately constructed
	 * instance.
	 */
	private Push2pBoard board = new Push2pBoard();
	
	/* These first three methods are just default ones. */
	public Push2pView(Context context) {
		super(context);
	}

	public Push2pView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Push2pView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	 
	/* Takes the board object and displays itself in the view accordingly. */
	public void setBoard(Push2pBoard t){
		board = t;
	}
	
	public Push2pBoard getBoard(){
		return board;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		int offsetX = getOffsetX();
		int offsetY = getOffsetY();
		int lineSize = getLineSize();
		
		// Only the release of a touch acts, and each branch returns after one push, so one tap
		// moves at most one mark.
		if(event.getAction() == MotionEvent.ACTION_UP){
			for(int s=0; s<3; s++){
				// Top strip above column s, a third of a cell high; (0,0,s) pushes column s in
				// from its top cell. With an 800x1200 view, size is 600, offsetX 100, offsetY 300,
				// lineSize 200, so for s=1 this strip spans x 300..500 and y 234..300.
				Rect r = new Rect((s*lineSize + offsetX), offsetY-(lineSize/3),
					   ((s+1)*lineSize + offsetX), offsetY);
				if(r.contains((int)event.getX(), (int)event.getY()) && (!board.isEnded()) && board.checkPiv(0, 0, s)){
					board.pushMark(0, 0, s);
					invalidate();
					return true;
				}
				
				// Right strip beside row s; (1,1,s) pushes row s in from its rightmost cell.
				Rect r1 = new Rect(((3*lineSize) + offsetX), (s*lineSize + offsetY),
						           ((3*lineSize)+ offsetX+(lineSize/3)), ((s+1)*lineSize + offsetY));
				if(r1.contains((int)event.getX(), (int)event.getY()) && (!board.isEnded()) && board.checkPiv(1, 1, s)){
					board.pushMark(1, 1, s);
					invalidate();
					return true;
				}
				
				// Bottom strip under column s; (0,1,s) pushes column s in from its bottom cell.
				Rect r2 = new Rect((s*lineSize + offsetX), ((3*lineSize)+offsetY),
						           ((s+1)*lineSize + offsetX), ((3*lineSize)+offsetY+(lineSize/3)));
				if(r2.contains((int)event.getX(), (int)event.getY()) && (!board.isEnded()) && board.checkPiv(0, 1, s)){
					board.pushMark(0, 1, s);
					invalidate();
					return true;
				}
				
				// Left strip beside row s; (1,0,s) pushes row s in from its leftmost cell.
				Rect r3 = new Rect((offsetX-(lineSize/3)), (s*lineSize + offsetY),
						           (offsetX), ((s+1)*lineSize + offsetY));
				if(r3.contains((int)event.getX(), (int)event.getY()) && (!board.isEnded()) && board.checkPiv(1, 0, s)){
					board.pushMark(1, 0, s);
					invalidate();
					return true;
				}
			} // ends for
		} // ends if action = up
		// Consuming every event, including ACTION_DOWN, keeps the later ACTION_UP coming to this
		// view.
		return true;
	}
	
	/* Helper methods to find out the size and offsets of the view. */
	private int getSize(){
		// Grid side is 75% of the smaller view dimension, truncated to an int, so it fits either
		// orientation.
		return (int)(((getWidth()<getHeight())? getWidth() : getHeight())*0.75);
	}
			
	private int getOffsetX(){
		// Centres the grid horizontally; the strips sit outside it, in the 12.5% margin.
		return (getWidth()/2)-(getSize()/2);
	}
	
	private int getOffsetY(){
		return (getHeight()/2)-(getSize()/2);
	}
	
	private int getLineSize(){
		// Integer division can leave the three cells up to 2 pixels shorter than size, while the
		// grid lines still run the full size.
		return getSize()/3;
	}
	 
	/* Draws the actual board. */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas){
		/* Are you sure you need all of these paints? */
		Paint circ = new Paint();
		circ.setColor(Color.rgb(28, 139, 152));
		circ.setAntiAlias(true);
		circ.setStyle(Paint.Style.STROKE);
		circ.setStrokeWidth(30.0f);
		Paint exe = new Paint();
		exe.setColor(Color.rgb(225, 75, 59));
		exe.setStyle(Paint.Style.STROKE);
		exe.setStrokeWidth(30.0f);
		Paint bg = new Paint();
		bg.setAntiAlias(true);
		bg.setColor(Color.rgb(252, 192, 89));
		Paint bigl = new Paint();
		bigl.setAntiAlias(true);
		bigl.setColor(Color.rgb(252, 170, 78));
		bigl.setStrokeWidth(5.0f);
		/* So it draws a background to the view and a grid. */
		canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), bg);
		
		int size;
		int offsetX;
		int offsetY;
		int lineSize;
		/* Use helper methods, as given values may vary with device. */
		size = getSize();
		offsetX = getOffsetX();
		offsetY = getOffsetY();
		lineSize = getLineSize();
		/* Draw grid lines. */
		for(int col=0; col<2; col++)
			canvas.drawLine((col+1)*lineSize+offsetX, offsetY,
							(col+1)*lineSize+offsetX, size+offsetY, bigl);
		for(int row=0; row<2; row++)
			canvas.drawLine(offsetX, (row+1)*lineSize+offsetY,
							size+offsetX, (row+1)*lineSize+offsetY, bigl);
		/* Draw pieces and the last piece covering. For loop for effeciency -_- */
		int backset;
		// Inset of each mark inside its cell; with lineSize 200 it is 20, leaving a 160-pixel
		// square.
		backset = (int)(lineSize*0.1);
		Rect r;
		// The board is indexed [x][y], column first, matching lastx and lasty from the board.
		for(int x=0; x<3; x++)
			for(int y=0; y<3; y++){
				/* Should give squares with a backset on all sides for placing pieces. */
				r = new Rect(x*lineSize+offsetX+backset, y*lineSize+offsetY+backset,
							 (x*lineSize+offsetX+lineSize-backset), (y*lineSize+offsetY+lineSize-backset));
				// Cell value 2, or 20 to 26, draws an O whose radius is half the inset square's
				// width.
				if((board.getBoard()[x][y] == 2) || ((board.getBoard()[x][y] > 19) && (board.getBoard()[x][y] < 27)))
					canvas.drawCircle((r.right+r.left)/2, (r.bottom+r.top)/2, (r.right-r.left)/2, circ);
				// Cell value 1, or 10 to 13, draws an X as two corner-to-corner lines.
				if((board.getBoard()[x][y] == 1) || ((board.getBoard()[x][y] > 9) && (board.getBoard()[x][y] < 14))){
					canvas.drawLine(r.left, r.top, r.right, r.bottom, exe);
					canvas.drawLine(r.left, r.bottom, r.right, r.top, exe);
				}
				// A lastx or lasty of 3 matches no cell, so no outline is drawn after a reset.
				if((board.getLastx() == x) && (board.getLasty() == y)){
					Paint line = new Paint();
					line.setAntiAlias(true);
					line.setStyle(Paint.Style.STROKE);
					line.setStrokeWidth(5.0f);
					line.setColor(Color.rgb(9, 112, 84));
					// The outline grows the inset square back by backset, tracing the full cell.
					canvas.drawRect(r.left-backset, r.top-backset, (r.right+backset), (r.bottom+backset), line);
				}
				if(((board.getBoard()[x][y] > 9) && (board.getBoard()[x][y] < 14)) ||
				   ((board.getBoard()[x][y] > 19) && (board.getBoard()[x][y] < 27)))
					drawWinLine(canvas, board.getBoard()[x][y], r);
			}
		/* Draws the pivot indicators on each of the four sides. */
		Rect r1;
		Rect r2;
		Rect r3;
		Rect r4;
		// These strips repeat the rectangles in onTouchEvent, so each indicator sits on its own
		// tap area.
		for(int s=0; s<3; s++){
			r1 = new Rect((s*lineSize + offsetX), offsetY-(lineSize/3),
					   ((s+1)*lineSize + offsetX), offsetY);
			r2 = new Rect(((3*lineSize) + offsetX), (s*lineSize + offsetY),
					       ((3*lineSize)+ offsetX+(lineSize/3)), ((s+1)*lineSize + offsetY));
			r3 = new Rect((s*lineSize + offsetX), ((3*lineSize)+offsetY),
			               ((s+1)*lineSize + offsetX), ((3*lineSize)+offsetY+(lineSize/3)));
			r4 = new Rect((offsetX-(lineSize/3)), (s*lineSize + offsetY),
					       (offsetX), ((s+1)*lineSize + offsetY));
			drawArrows(canvas, r1, r2, r3, r4, s);
		}
	}
	
	/* Helper method that draws a line through a cell that is part of a winning line. */
	protected void drawWinLine(Canvas c, int bpos, Rect r){
		Paint line = new Paint();
		line.setAntiAlias(true);
		line.setStyle(Paint.Style.STROKE);
		line.setStrokeWidth(20.0f);
		line.setColor(Color.rgb(9, 112, 84));
		// Extending each stroke by backset lets it reach the cell edges and join the strokes in
		// neighbouring cells.
		int backset = (int)(getLineSize()*0.1);
		
		switch(bpos){
			// Horizontal stroke through the cell centre.
			case 10: case 20:
				c.drawLine((r.left-backset), (r.top+r.bottom)/2, (r.right+backset), (r.top+r.bottom)/2, line);
			break;
			// Vertical stroke through the cell centre.
			case 11: case 22:
				c.drawLine((r.left+r.right)/2, r.top-backset, (r.left+r.right)/2, r.bottom+backset, line);
			break;
			// Diagonal from top-left to bottom-right.
			case 12: case 24:
				c.drawLine(r.left-backset, r.top-backset, r.right+backset, r.bottom+backset, line);
			break;
			// Diagonal from top-right to bottom-left.
			case 13: case 26:
				c.drawLine(r.right+backset, r.top-backset, r.left-backset, r.bottom+backset, line);
			break;
			// Any other value, such as 21, 23 or 25, draws no stroke.
			default:
			break;
		}
	}
	
	/* Helper method that draws the pivot indicators, filled while the pivot is open. */
	protected void drawArrows(Canvas c, Rect r1, Rect r2, Rect r3, Rect r4, int s){
		Paint line = new Paint();
		line.setAntiAlias(true);
		line.setStyle(Paint.Style.FILL_AND_STROKE);
		line.setStrokeWidth(5.0f);
		Paint hole = new Paint();
		hole.setAntiAlias(true);
		hole.setStyle(Paint.Style.STROKE);
		hole.setStrokeWidth(5.0f);
		// Indicators take the colour of the player to move, the same colours onDraw uses for X and
		// O.
		if(board.getCurr() == 1){
			line.setColor(Color.rgb(225, 75, 59));
			hole.setColor(Color.rgb(225, 75, 59));
		} else if(board.getCurr() == 2){
			line.setColor(Color.rgb(28, 139, 152));
			hole.setColor(Color.rgb(28, 139, 152));
		}
		
		/* These are the middle indicators for each side. */
		if(board.checkPiv(0, 0, s))
			c.drawCircle((r1.left+r1.right)/2, (r1.top+r1.bottom)/2, (r1.bottom-r1.top)/3, line);
		else
			c.drawCircle((r1.left+r1.right)/2, (r1.top+r1.bottom)/2, (r1.bottom-r1.top)/3, hole);
		
		if(board.checkPiv(1, 1, s))
			c.drawCircle((r2.left+r2.right)/2, (r2.top+r2.bottom)/2, (r2.right-r2.left)/3, line);
		else
			c.drawCircle((r2.left+r2.right)/2, (r2.top+r2.bottom)/2, (r2.right-r2.left)/3, hole);
		
		if(board.checkPiv(0, 1, s))
			c.drawCircle((r3.left+r3.right)/2, (r3.top+r3.bottom)/2, (r3.bottom-r3.top)/3, line);
		else
			c.drawCircle((r3.left+r3.right)/2, (r3.top+r3.bottom)/2, (r3.bottom-r3.top)/3, hole);
		
		if(board.checkPiv(1, 0, s))
			c.drawCircle((r4.left+r4.right)/2, (r4.top+r4.bottom)/2, (r4.right-r4.left)/3, line);
		else
			c.drawCircle((r4.left+r4.right)/2, (r4.top+r4.bottom)/2, (r4.right-r4.left)/3, hole);
	}
}
