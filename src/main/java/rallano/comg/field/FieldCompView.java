package rallano.comg.field;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * FieldCompView is the main UI for the Field Computer gamemode.
 * It manages how the grids are drawn, and how the UI works.
 */
public class FieldCompView extends View{
	/**
	 * This placeholder keeps board non-null. FieldCompBoard.onCreate replaces it with the running
	 * activity through setBoard.
	 */
	private FieldCompBoard board = new FieldCompBoard();
	
	public FieldCompView(Context context) {
		super(context);
	}
	
	public FieldCompView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public FieldCompView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	//Sets the board for the UI to display.
	public void setBoard(FieldCompBoard newBoard){
		board = newBoard;
	}
	
	public FieldCompBoard getBoard(){
		return board;
	}
	
	//Gets touch event and translates into grid selection,
	//then sends position to Board to handle the placing of the x or o.
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Only a lifted finger places a mark. Returning true for every event, ACTION_DOWN
		// included, is what makes Android deliver the later ACTION_UP.
		if(event.getAction() == MotionEvent.ACTION_UP){
		int offsetX = getOffsetX();
		int offsetY = getOffsetY();
		int lineSize = getLineSize();
		
		for(int x = 0; x < 5; x++){
			for(int y = 0; y < 5; y++){
				Rect r = new Rect(x*lineSize + offsetX, y*lineSize + offsetY, x*lineSize + offsetX + lineSize, y*lineSize + offsetY + lineSize);
				// Taps outside the grid, or after the round has ended, fall through without a
				// move.
				if (r.contains((int) event.getX(),(int) event.getY()) && !board.isEnded()){
					board.placeMark(x,y);
					invalidate();
					return true;
				}
			}
		}
		}
		return true;
	}
	
	//Returns the size of the grid to draw.
	//Looks at shortest side of canvas and takes 90% of it.
	private int getSize(){
		int x,y;
		if(getWidth() < getHeight()){
	        x = getWidth();
	    }
	    else{
	    	x = getHeight();
	    }
		// A 1080x1920 view gives size 972, lineSize 194 (2 px lost to integer division), offsetX
		// 54 and offsetY 474.
		y = (int) (x * .90);
		return y;
	}
	
	//Finds the x offset of the screen based on canvas middle.
	private int getOffsetX(){
		return getWidth()/2 - getSize()/2;
	}
	
	//Returns the y offset of the screen based on canvas middle.
	private int getOffsetY(){
		return getHeight()/2 - getSize()/2; 
	}
	
	private int getLineSize(){
		return getSize()/5;
	}

	//Draws all canvas elements of the Board UI
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas){
		Paint circ = new Paint();
		circ.setColor(Color.rgb(28,139,152));
		circ.setAntiAlias(true);
		circ.setStyle(Style.STROKE);
		circ.setStrokeWidth(30f);
		
		Paint exe = new Paint();
		exe.setColor(Color.rgb(225,75,59));
		exe.setStyle(Style.STROKE);
		exe.setStrokeWidth(30f);
		
		Paint bg = new Paint();
		bg.setAntiAlias(true);
		bg.setColor(Color.rgb(252,192,89));
		
		Paint bigl = new Paint();
		bigl.setAntiAlias(true);
		bigl.setColor(Color.rgb(252,170,78));
		bigl.setStrokeWidth(5f);
		
		Paint nbox = new Paint();
		nbox.setColor(Color.rgb(252,170,78));
		nbox.setAntiAlias(true);
		nbox.setStyle(Style.STROKE);
		nbox.setStrokeWidth(15f);
		
		//Draw Background
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), bg);
		
		//Draw grid
		int size = getSize();
		int offsetX = getOffsetX();
		int offsetY = getOffsetY();
		
		int lineSize = getLineSize();
		//Draws x grid and y grid
		for(int i = 0; i < 4; i++){
			int lineCoord = offsetX + (i+1)*lineSize;
			canvas.drawLine(lineCoord, offsetY, lineCoord, offsetY + size, bigl);
		}
		for(int i = 0; i < 4; i++){
			int lineCoord = offsetY + (i+1)*lineSize;
			canvas.drawLine(offsetX, lineCoord, offsetX + size, lineCoord, bigl);
		}
		
		// The pad is 10% of a cell, 19 px for lineSize 194, and insets every mark from the grid
		// lines.
		int pad = (int) (lineSize * .1);
		
		//Draws all other elements that are not the grid (ie. x, o, win line)
		for(int x = 0; x < 5; x++){
			for(int y = 0; y < 5;y++){
			Rect r = new Rect(x*lineSize + offsetX + pad, y*lineSize + offsetY + pad, x*lineSize + offsetX + lineSize - pad, y*lineSize + offsetY + lineSize - pad);
			// The range 20..26 covers O's win codes 20, 22, 24 and 26; the range 10..13 below
			// covers X's.
			if (board.getBoard()[x][y] == 2 || (board.getBoard()[x][y] > 19 && board.getBoard()[x][y] < 27)){
				canvas.drawCircle((r.right + r.left)/2, (r.bottom + r.top)/2, (r.right - r.left)/2, circ);
			}
			if (board.getBoard()[x][y] == 1 || (board.getBoard()[x][y] > 9 && board.getBoard()[x][y] < 14)){
				canvas.drawLine(r.left, r.top, r.right, r.bottom, exe);
				canvas.drawLine(r.left, r.bottom, r.right, r.top, exe);
			}
			// A blocked cell is drawn as a circle with a slash.
			if(board.getBoard()[x][y] == 3){
				canvas.drawCircle((r.right + r.left)/2, (r.bottom + r.top)/2, (r.right - r.left)/2, nbox);
				canvas.drawLine(r.left, r.bottom, r.right, r.top, nbox);
			}
			if((board.getBoard()[x][y] > 9 && board.getBoard()[x][y] < 14) || (board.getBoard()[x][y] > 19 && board.getBoard()[x][y] < 27)){
				drawWinLine(canvas,board.getBoard()[x][y],r);
			}
			}
		}
	}
	
	//Draws win condition based on winType passed through int.
	protected void drawWinLine(Canvas canvas, int winType, Rect r){
		Paint line = new Paint();
		line.setAntiAlias(true);
		line.setStyle(Style.STROKE);
		line.setStrokeWidth(20f);
		line.setColor(Color.rgb(9,112,84));
		int pad = (int) (getLineSize() * .1);
		
		// Code 10/20 is a line along x (fixed y), so it is drawn horizontally; 11/22 is fixed x,
		// drawn vertically.
		if(winType == 10 || winType == 20){
			canvas.drawLine(r.left - pad,(r.top + r.bottom)/2, r.right + pad, (r.top + r.bottom)/2, line);
		}
		else if(winType == 11 || winType == 22){
			canvas.drawLine((r.left + r.right)/2, r.top - pad, (r.left + r.right)/2, r.bottom + pad, line);
		}
		else if(winType == 12 || winType == 24){
			canvas.drawLine(r.left - pad, r.top - pad, r.right + pad, r.bottom + pad, line);
		}
		else if(winType == 13 || winType == 26){
			canvas.drawLine(r.right + pad, r.top - pad, r.left - pad, r.bottom + pad, line);
		}
	}
}
