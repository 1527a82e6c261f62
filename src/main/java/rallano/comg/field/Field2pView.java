package rallano.comg.field;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a 5x5 board from board.getBoard()[x][y], with x as the column and y as the row, and passes
 * taps on cells to the board.
 */
public class Field2pView extends View {

	// the representation of the board
	private Field2pBoard board = new Field2pBoard(); // instantiates a new board object
	
	public Field2pView(Context context) {super(context);}
	
	public Field2pView(Context context, AttributeSet attrs) {super(context, attrs);}
	
	public Field2pView(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}
	
	// sets the board
	public void setBoard(Field2pBoard field2pBoard){ board = field2pBoard; }
	
	// returns the board
	public Field2pBoard getBoard(){ return board; }
	
	/**
	 * Every event returns true so the view keeps receiving the gesture through ACTION_UP, where
	 * the move is made. A touch outside every cell, or after the game has ended, changes nothing.
	 */
	@Override
	// called when there is a touch event
	public boolean onTouchEvent(MotionEvent event){
		
		// return if not finger raise
		if(event.getAction() != MotionEvent.ACTION_UP) return true;
		
		// get the offsets and line size
		int offsetX = getOffsetX(), offsetY = getOffsetY(), lineSize = getLineSize();
		
		// for loop through the field
		for(int x = 0; x < 5; x++){
			for(int y = 0; y < 5; y++){
				
				// get the rectangle for this region
				Rect r = new Rect(x*lineSize+offsetX,y*lineSize+offsetY,x*lineSize+offsetX+lineSize,y*lineSize+offsetY+lineSize);	
				// Rect.contains leaves out the right and bottom edges, so a tap on a shared border
				// selects only one cell.
				if(r.contains((int)event.getX(), (int)event.getY()) && !board.isEnded()){ // if it contains the touch
					board.placeMark(x, y); // share the move
					invalidate(); // redraw the board
					return true; // return
				}
				
			}
		}
		
		return true; // return
	}
	
	// returns the field size: 90% of the smaller view dimension
	private int getSize(){return (int)((getWidth() < getHeight() ? getWidth() : getHeight())*0.9);}
	
	// get the x offset needed to center the field
	private int getOffsetX(){return getWidth()/2 - getSize()/2;}
	
	// get the y offset needed to center the field
	private int getOffsetY(){return getHeight()/2 - getSize()/2;}
	
	// get the size of line partitions
	private int getLineSize(){return getSize()/5;}
	
	@Override
	// called when need to refresh the fields graphics
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas){ 
		
		/*creates paints. a paint is the style and effects we want to use*/
		
		// o player color
		Paint circ = new Paint();
		circ.setColor(Color.rgb(28, 139, 152));
		circ.setAntiAlias(true);
		circ.setStyle(Paint.Style.STROKE);
		// Stroke widths are fixed pixel values and do not scale with the cell size.
		circ.setStrokeWidth(30);
		
		// x player color
		Paint exe = new Paint();
		exe.setColor(Color.rgb(225, 75, 59));
		exe.setStyle(Paint.Style.STROKE);
		exe.setStrokeWidth(30);
		
		// background color
		Paint bg = new Paint();
		bg.setAntiAlias(true);
		bg.setColor(Color.rgb(252, 192, 89));
		
		// board lines
		Paint bigl = new Paint();
		bigl.setAntiAlias(true);
		bigl.setColor(Color.rgb(252, 170, 78));
		bigl.setStrokeWidth(5);
		
		// marker for blocked cells (circle with a slash)
		Paint nbox = new Paint();
		nbox.setColor(Color.rgb(252, 170, 78));
		nbox.setAntiAlias(true);
		nbox.setStyle(Paint.Style.STROKE);
		nbox.setStrokeWidth(15);
		
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), bg); // draws the background
		// Example with a 1080x1920 view: size 972, lineSize 194, offsetX 54, offsetY 474. Five
		// cells cover only 970 px, so the grid lines run 2 px past the last cell.
		int size = getSize(), offsetX = getOffsetX(), offsetY = getOffsetY(), lineSize = getLineSize(); // gets the various sizes of things		
		
		// for loop through the big lines
		for(int i = 0; i < 4; i++) canvas.drawLine(i*lineSize+offsetX+lineSize, offsetY, i*lineSize+offsetX+lineSize,offsetY+size, bigl);
		// The loop above draws the four vertical separators and this one the four horizontal ones;
		// the outer border is never drawn.
		for(int i = 0; i < 4; i++) canvas.drawLine(offsetX,i*lineSize+offsetY+lineSize,offsetX+size,i*lineSize+offsetY+lineSize, bigl);
	
		// get the border for the mark
		int bor = (int)(lineSize*0.1);
		
		// for loop through the field
		for(int x = 0; x < 5; x++){ 
			for(int y = 0; y < 5; y++){
				
				// create a rectangle for the region
				Rect r = new Rect(x*lineSize+offsetX+bor,y*lineSize+offsetY+bor,x*lineSize+offsetX+lineSize-bor,y*lineSize+offsetY+lineSize-bor);		
				
				// draw that mark
				if(board.getBoard()[x][y] == 2 || (board.getBoard()[x][y] > 19 && board.getBoard()[x][y] < 27)) canvas.drawCircle((r.right+r.left)/2, (r.bottom+r.top)/2,(r.right-r.left)/2, circ);
				if(board.getBoard()[x][y] == 1 || (board.getBoard()[x][y] > 9 && board.getBoard()[x][y] < 14)){
					canvas.drawLine(r.left, r.top, r.right, r.bottom, exe);
					canvas.drawLine(r.left, r.bottom, r.right, r.top, exe);
				}
				if(board.getBoard()[x][y] == 3){
					canvas.drawCircle((r.right+r.left)/2, (r.bottom+r.top)/2,(r.right-r.left)/2, nbox);
					canvas.drawLine(r.left, r.bottom, r.right, r.top, nbox);
				}
				// The win line is drawn after the mark so that it lies on top of it.
				if((board.getBoard()[x][y] > 9 && board.getBoard()[x][y] < 14) || 
				   (board.getBoard()[x][y] > 19 && board.getBoard()[x][y] < 27))
					drawWinLine(canvas, board.getBoard()[x][y], r); // draws the line if there is a win
				
			}
		}
		
	}
	
	// draws the line of the win
	protected void drawWinLine(Canvas c, int bpos, Rect r) {
		
		// creates the paint
		Paint line = new Paint();
		line.setAntiAlias(true);
		line.setStyle(Paint.Style.STROKE);
		line.setStrokeWidth(20);
		line.setColor(Color.rgb(9, 112, 84));
		
		// r is inset by this same 10% border, so extending bor at both ends makes the line reach
		// the cell edges and join the segments in the neighbouring cells.
		int bor = (int)(getLineSize()*0.1); // the border size
		
		// Only 10 to 13 and 20, 22, 24 and 26 draw a line; any other code draws nothing here.
		if(bpos == 10 || bpos == 20) // check if horizontal
			c.drawLine(r.left - bor, (r.top+r.bottom)/2, r.right + bor, (r.top+r.bottom)/2, line);
		else if(bpos == 11 || bpos == 22) // check if vertical
			c.drawLine((r.left+r.right)/2, r.top - bor, (r.left+r.right)/2, r.bottom + bor, line);
		else if(bpos == 12 || bpos == 24) // check if normal diag
			c.drawLine(r.left - bor, r.top-bor, r.right + bor, r.bottom + bor, line);
		else if(bpos == 13 || bpos == 26) // check if the awkward diag
			c.drawLine(r.right + bor, r.top - bor, r.left - bor, r.bottom + bor, line);

	}
	
}
