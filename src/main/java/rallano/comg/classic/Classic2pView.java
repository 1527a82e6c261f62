/*
 * Draws the 3x3 board centred in the view and turns taps into placeMark calls on the
 * Classic2pBoard passed to setBoard. Grid size, offsets and cell size are recomputed from the
 * current width and height, so hit-testing and drawing share the same geometry. Cell codes from
 * getBoard decide what each cell shows: an X, an O, and for winning cells also a segment of the
 * strike line.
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

public class Classic2pView extends View {

	/**
	 * Replaced through setBoard, which Classic2pBoard calls from onCreate.
	 */
	private Classic2pBoard board = new Classic2pBoard();
	
	public Classic2pView(Context context) {
		super(context);
	}
	
	public Classic2pView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public Classic2pView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	public void setBoard(Classic2pBoard game){
		board = game;
	}
	
	public Classic2pBoard getBoard(){
		return board;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger lift places a mark. Returning true for every event consumes the down
		// event, so Android goes on delivering the matching up event. Taps outside the grid, or
		// after the round has ended, change nothing.
		if(event.getAction() == MotionEvent.ACTION_UP){
			int offsetX = getOffsetX();
			int offsetY = getOffsetY();
			int ls = getLineSize();
			
			for(int x = 0; x < 3; x++){
				for(int y = 0; y < 3; y++){
					Rect r = new Rect((x * ls) + offsetX, (y * ls) + offsetY, 
							(x * ls) + offsetX + ls, (y * ls) + offsetY + ls);
					// Rect.contains includes the left and top edges and excludes the right and
					// bottom, so a tap on a shared edge lands in just one cell.
					if(r.contains((int)event.getX(), (int)event.getY())){
						if(!board.isEnded()){
							board.placeMark(x, y);
							invalidate();
							return true;
						}
					}
				}
			}

		}
		return true;
	}
	
	/**
	 * The grid side is 80% of the smaller dimension, and the compound assignment truncates it back
	 * to int. For a 1080 by 1500 view this gives 864, offsets 108 and 318, and cell size 288.
	 */
	private int getSize(){
		int Size;
		if(getWidth() < getHeight())
			Size = getWidth();
		else
			Size = getHeight();
		
		Size *= 0.8;
		return Size;
	}
	
	private int getOffsetX(){
		return (getWidth() / 2) - (getSize() / 2);
	}
	
	private int getOffsetY(){
		return (getHeight() / 2) - (getSize() / 2);
	} 
	
	private int getLineSize(){
		return getSize() / 3;
	}
	
	@SuppressLint("DrawAllocation")
	@Override 
	protected void onDraw(Canvas canvas) {
	    Paint circ = new Paint();
	    circ.setColor(Color.rgb(28, 139, 152));
	    circ.setAntiAlias(true);
	    circ.setStyle(Paint.Style.STROKE);
	    circ.setStrokeWidth(30);
	    Paint exe = new Paint();
	    exe.setColor(Color.rgb(225, 75, 59));
	    exe.setStyle(Paint.Style.STROKE);
	    exe.setStrokeWidth(30);
	    Paint bg = new Paint();
	    bg.setAntiAlias(true);
	    bg.setColor(Color.rgb(252, 192, 89));
	    Paint bigl = new Paint();
	    bigl.setAntiAlias(true);
	    bigl.setColor(Color.rgb(252, 170, 78));
	    bigl.setStrokeWidth(5);
		  
	    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), bg);
	    
	    int size = getSize();
	    int offsetX = getOffsetX();
	    int offsetY = getOffsetY();
	    int ls = getLineSize();
	    
	    for(int i = 0; i < 2; i++){
	    	canvas.drawLine(offsetX + ((i+1)*ls), offsetY, offsetX + ((i+1)*ls), offsetY + size, bigl);
	    }
	    for(int i = 0; i < 2; i++){
	    	canvas.drawLine(offsetX, offsetY + ((i+1)*ls), offsetX + size, offsetY + ((i+1)*ls), bigl);
	    }
	    
	    // With cell size 288, padding is 28, so each mark sits 28 pixels inside its cell.
	    int padding = (int)(ls * 0.1);
    
	    for(int x = 0; x < 3; x++){
	    	for(int y = 0; y < 3; y++){
	    		Rect r = new Rect((x * ls) + offsetX + padding, (y * ls) + offsetY + padding, 
		    		   (x * ls) + offsetX + ls - padding, (y * ls) + offsetY + ls - padding);
		    	// O's winning cells hold 20 to 26 and X's hold 10 to 13, so each cell still shows
		    	// its mark after isWinner overwrites it.
		    	if((board.getBoard()[x][y] == 2) || 
		    			((board.getBoard()[x][y] > 19) && (board.getBoard()[x][y] < 27))){
		    		canvas.drawCircle((r.right+r.left)/2, (r.bottom+r.top)/2, (r.right-r.left)/2, circ);
		    	}
		    	if((board.getBoard()[x][y] == 1) ||
		    			((board.getBoard()[x][y] > 9) && (board.getBoard()[x][y] < 14))){
		    		canvas.drawLine(r.left, r.top, r.right, r.bottom, exe);
		    		canvas.drawLine(r.left, r.bottom, r.right, r.top, exe);
		    	}
		    	if(((board.getBoard()[x][y] > 9) && (board.getBoard()[x][y] < 14)) || 
		    			((board.getBoard()[x][y] > 19) && (board.getBoard()[x][y] < 27))){
		    		drawWinLine(canvas, board.getBoard()[x][y], r);
		    	}
	    	}
	    }
	} 

	/**
	 * Draws this cell's piece of the strike line. extend equals the padding, so each segment
	 * reaches the cell border and the three segments join. The first board index is the screen x
	 * position, so array columns (code 10 or 20) appear as horizontal lines and array rows (code
	 * 11 or 22) appear as vertical ones.
	 */
	protected void drawWinLine(Canvas c, int bpos, Rect r){
		Paint line = new Paint();
		line.setAntiAlias(true);
		line.setStyle(Paint.Style.STROKE);
		line.setStrokeWidth(20);
		line.setColor(Color.rgb(9, 112, 84));
		
		int extend = (int)(getLineSize()*0.1);
		
		if(bpos == 10 || bpos == 20)//horizontal
			c.drawLine(r.left - extend, (r.top + r.bottom) / 2, r.right + extend, (r.top + r.bottom) / 2, line);
		else if(bpos == 11 || bpos == 22)//vertical
			c.drawLine((r.left + r.right) / 2, r.top - extend, (r.left + r.right) / 2, r.bottom + extend, line);
		else if(bpos == 12 || bpos == 24)//main diagonal
			c.drawLine(r.left - extend, r.top - extend, r.right + extend, r.bottom + extend, line);		
		else if(bpos == 13 || bpos == 26)//anti-diagonal
			c.drawLine(r.right + extend, r.top - extend, r.left - extend, r.bottom + extend, line);
	}
}
