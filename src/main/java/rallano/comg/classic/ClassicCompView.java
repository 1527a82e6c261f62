/*
 * Draws a 3x3 board centred in the view and turns finger lifts into moves on the ClassicCompBoard
 * activity it is given through setBoard. Touch handling and drawing share the same geometry from
 * getSize, getOffsetX, getOffsetY and getLineSize, so a tap lands in the same cell that is drawn
 * there. Each value from getBoard picks what is drawn: 1 or 10–13 gives an X, 2 or 20–26 gives an
 * O, and values in 10–13 or 20–26 also get a stroke through the cell from drawWinLine.
 */
package rallano.comg.classic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ClassicCompView extends View{
	
	private ClassicCompBoard board = new ClassicCompBoard();	
	
	public ClassicCompView(Context context) { 
		super(context); 
	} 
	public ClassicCompView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
	} 
	public ClassicCompView(Context context, AttributeSet attrs, int defStyle) { 
		super(context, attrs, defStyle); 
	} 
	
	/**
	 * The activity passes itself here in its onCreate; placeMark, isEnded and getBoard all go
	 * through this reference.
	 */
	public void setBoard(ClassicCompBoard newBoard)
	{
		board = newBoard;
	}
	public ClassicCompBoard getBoard()
	{
		return board;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Only the lift of a finger places a mark; the loop tests each cell's square, stops at the
		// first hit and ignores taps once the game has ended.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			final int offsetX = getOffsetX();
			final int offsetY = getOffsetY();
			int lineSize = getLineSize();
			for (int x = 0; x < 3; x++) {
				for (int y = 0; y < 3; y++) {
					Rect r = new Rect(x*lineSize+offsetX, y*lineSize+offsetY, x*lineSize+offsetX+lineSize, y*lineSize+offsetY+lineSize);
					if (r.contains((int) ev.getX(), (int) ev.getY()) && !board.isEnded())
					{
						board.placeMark(x,y);
						invalidate();
						return true;
					}
				}
			}
		}
		// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture, and
		// so its ACTION_UP, coming to this view.
		return true;
	}
	
	/**
	 * 80% of the smaller side, truncated to int; e.g. a 1000x1600 view gives 800, so getLineSize
	 * is 266, getOffsetX is 100 and getOffsetY is 400.
	 */
	private int getSize()
	{
		int boardSize = 0;
		boardSize = getWidth() < getHeight() ? getWidth() : getHeight();
		boardSize*=0.8;
		return boardSize;
	}
	private int getOffsetX()
	{
		return getWidth()/2 - getSize()/2;
	}
	private int getOffsetY()
	{
		return getHeight()/2 - getSize()/2;
	}
	private int getLineSize()
	{
		return getSize()/3;
	}
	
	@Override
	@SuppressLint("DrawAllocation") 
	protected void onDraw(Canvas canvas)
	{
		Paint circ = new Paint(); 
		circ.setColor(Color.rgb(28,139,152));
		circ.setAntiAlias(true);
		circ.setStyle(Paint.Style.STROKE);
		circ.setStrokeWidth(30); 		//stroke of the circle (desired width)
		
		Paint exe = new Paint();     
		exe.setColor(Color.rgb(225,75,59));     
		exe.setStyle(Paint.Style.STROKE);
		exe.setStrokeWidth(30);  		//stroke of the X (desired width)	
		
		Paint bg = new Paint();
		bg.setAntiAlias(true);
		bg.setColor(Color.rgb(252,192,89));
		
		Paint bigl = new Paint();
		bigl.setAntiAlias(true);
		bigl.setColor(Color.rgb(252,170,78));
		bigl.setStrokeWidth(5); //main board line constants (desired width)
		
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), bg);
		final int size = getSize();
		final int offsetX = getOffsetX();
		final int offsetY = getOffsetY();		//handles position based on screen size
		final int lineSize = getLineSize();
		for(int i = 0; i < 2; i++)
		{
			canvas.drawLine(offsetX + (i+1)*lineSize, offsetY, offsetX + (i+1)*lineSize, offsetY + size, bigl); 
		}	
		for(int i = 0; i < 2; i++)
		{
			canvas.drawLine(offsetX, offsetY + (i+1)*lineSize, offsetX + size, offsetY + (i+1)*lineSize, bigl); 
		}	
		
		// Marks are drawn 10% of a cell in from each edge so they keep clear of the grid lines.
		int inset = (int)(lineSize*0.1);
		for(int x=0; x<3; x++)
		{
			for(int y=0; y<3; y++)
			{
				Rect r = new Rect(x*lineSize+offsetX+inset, y*lineSize+offsetY+inset, x*lineSize+offsetX+lineSize-inset, y*lineSize+offsetY+lineSize-inset);
				
				// The circle's radius is half the inset square's width, so it fills the square.
				if(board.getBoard()[x][y] == 2 || (board.getBoard()[x][y] > 19 && board.getBoard()[x][y] < 27))//draw circle
					canvas.drawCircle((r.right+r.left)/2,  (r.bottom+r.top)/2, (r.right-r.left)/2, circ);
				if(board.getBoard()[x][y] == 1 || (board.getBoard()[x][y] > 9 && board.getBoard()[x][y] < 14))
				{
					canvas.drawLine(r.left, r.top, r.right, r.bottom, exe);
					canvas.drawLine(r.left, r.bottom, r.right, r.top, exe);
				}
				//show win
				if((board.getBoard()[x][y] > 9 && board.getBoard()[x][y] < 14) || (board.getBoard()[x][y] > 19 && board.getBoard()[x][y] < 27))
				{
					drawWinLine(canvas, board.getBoard()[x][y], r);					
				}
			}
		}
	}		
	
	/**
	 * The value picks the direction: 10 or 20 is horizontal through the cell centre, 11 or 22
	 * vertical, 12 or 24 top-left to bottom-right, 13 or 26 top-right to bottom-left. The stroke
	 * reaches past the inset on both ends so the strokes of neighbouring cells join into one line.
	 */
	protected void drawWinLine(Canvas c, int boardPos, Rect r)
	{
		Paint line = new Paint();
		line.setAntiAlias(true);
		line.setStyle(Paint.Style.STROKE);
		line.setStrokeWidth(20);
		line.setColor(Color.rgb(9, 112, 84));
		int inset = (int)(getLineSize()*0.1);
		if(boardPos == 10 || boardPos == 20)			
			c.drawLine(r.left - inset, (r.top + r.bottom) / 2, r.right + inset, (r.top + r.bottom) / 2, line);
		else if(boardPos == 11 || boardPos == 22)
			c.drawLine((r.left + r.right) / 2, r.top - inset, (r.left + r.right) / 2, r.bottom + inset, line);
		else if(boardPos == 12 || boardPos == 24)
			c.drawLine(r.left - inset, r.top - inset, r.right + inset, r.bottom + inset, line);
		else if(boardPos == 13 || boardPos == 26)
			c.drawLine(r.right + inset, r.top - inset, r.left - inset, r.bottom + inset, line);
	}

}
