/*
 * Renders an ultimate tic-tac-toe board held by an Ult2pBoard activity and turns taps into moves
 * on it. onTouchEvent maps a tap to a big cell (x, y) and a small cell (a, b) and hands them to
 * the board's placeMark. onDraw reads the board's main grid, the nine mini-game grids and the
 * active-game coordinates on every redraw. Both methods take their geometry from the same helpers,
 * so the grid is a centred square 95% as wide as the view's shorter side. Until setBoard is
 * called, the view works on its own separately constructed Ult2pBoard.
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

/*
 * RULES:
 * the mini-games are marked according to whether the mini-game was won or not
 * - red x = won by x
 * - blue circle = won by o
 * - both = draw
 * each cell is colored accordingly as to whether the cell is taken by x or o
 * 
 */

public class Ult2pView extends View{
	
	/**
	 * Starts as a board built with the plain constructor, whose nine empty mini-games give onDraw
	 * something to read before setBoard supplies the running activity.
	 */
	private Ult2pBoard board = new Ult2pBoard();

	public Ult2pView(Context context) {
		super(context);
	}
	
	public Ult2pView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public Ult2pView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	public void setBoard(Ult2pBoard t){
		board = t;
	}
	
	public Ult2pBoard getBoard(){
		return board;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Moves are taken only on finger lift; every other action is consumed without effect
		// because the method returns true.
		if(event.getAction() == MotionEvent.ACTION_UP){
			int offsetX = getOffsetX();
			int offsetY = getOffsetY();	
			int lineSize = getLineSize();
			
			// Inset is 5% of a big cell, e.g. lineSize 316 gives 15, and the touch sub-cells
			// shrink by inset/4 = 3 pixels per side, so taps right on the small grid lines match
			// no cell.
			int inset = (int)(lineSize*0.05);
			for(int x = 0; x < 3; x++){
				for(int y = 0; y < 3; y++){
					// The hit box for each big cell is the full, un-inset cell, not the smaller
					// area onDraw uses.
					Rect r = new Rect(x*lineSize+offsetX, y*lineSize+offsetY, x*lineSize+offsetX+lineSize, y*lineSize+offsetY+lineSize);
					// A tap counts only while the game is running and inside the active mini-game,
					// where 3 in a coordinate lets any mini-game be played.
					if(r.contains((int)event.getX(), (int)event.getY()) && !board.isEnded())
						if(x == board.getActivex() || board.getActivex() == 3)
							if(y == board.getActivey() || board.getActivey() == 3)							
								for(int a = 0; a < 3; a++){
									for(int b = 0; b < 3; b++){
										// Small cell (a, b) spans a third of the big cell; the
										// integer division keeps the thirds contiguous, e.g. a
										// 316-pixel cell splits at 105 and 210.
										Rect r2 = new Rect(r.left + (r.right-r.left)*a/3 + inset/4,
																		r.top + (r.bottom-r.top)*b/3 + inset/4,
																		r.left + (r.right-r.left)*(a+1)/3 - inset/4,
																		r.top + (r.bottom-r.top)*(b+1)/3 - inset/4);
										if(r2.contains((int)event.getX(), (int)event.getY()))
											if(!board.getGames()[x][y].isOver()){
												// placeMark ignores occupied cells; the redraw and
												// early return stop the scan at the first matching
												// cell.
												board.placeMark(x, y, a, b);
												invalidate();
												return true;
											}
									}
								}
				}
			}
		}
		return true;
	}
	
	private int getSize(){
		// Side of the square play area: 95% of the smaller dimension, e.g. a 1000x1600 view gives
		// 950.
		return (int)((getWidth() < getHeight() ? getWidth() : getHeight())*0.95);
	}
	
	private int getOffsetX(){
		// Centres the square horizontally; in the example above, 500 - 475 = 25.
		return getWidth()/2-getSize()/2;
	}
	
	private int getOffsetY(){
		// Same centring vertically: 800 - 475 = 325 for the 1600-pixel height.
		return getHeight()/2-getSize()/2;
	}
	
	private int getLineSize(){
		// Side of one big cell; 950/3 truncates to 316, so up to two pixels at the right and
		// bottom edges fall outside every cell.
		return getSize()/3;
	}
	
    @SuppressLint("DrawAllocation")
	@Override
    protected void onDraw(Canvas canvas){
    	Paint circ = new Paint();
    	circ.setColor(Color.rgb(28, 139, 152));
    	circ.setAntiAlias(true);
    	circ.setStyle(Paint.Style.STROKE);
    	circ.setStrokeWidth(15);
    	
    	Paint exe = new Paint();
    	exe.setColor(Color.rgb(225, 75, 59));
    	exe.setStyle(Paint.Style.STROKE);
    	exe.setStrokeWidth(15);
    	
    	Paint bcirc = new Paint();
    	bcirc.setColor(Color.rgb(28, 139, 152));
    	bcirc.setAntiAlias(true);
    	bcirc.setStyle(Paint.Style.STROKE);
    	bcirc.setStrokeWidth(20);
    	
    	Paint bexe = new Paint();
    	bexe.setColor(Color.rgb(225, 75, 59));
    	bexe.setStyle(Paint.Style.STROKE);
    	bexe.setStrokeWidth(20);
    	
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
    	active.setStrokeWidth(12);
    	    	
    	canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), bg);
    	
    	int size = getSize();
    	int offsetX = getOffsetX();
    	int offsetY = getOffsetY();
    	int lineSize = getLineSize();
    	
    	for(int i = 0; i < 2; i++)
    		canvas.drawLine(offsetX+(i+1)*lineSize, offsetY, offsetX+(i+1)*lineSize, offsetY+size, bigl);
    	for(int i = 0; i < 2; i++)
    		canvas.drawLine(offsetX, offsetY+(i+1)*lineSize, offsetX+size, offsetY+(i+1)*lineSize, bigl);
    	    	    	
    	// Each mini-game is drawn inside its cell shrunk by inset on all sides, and each small
    	// mark is shrunk by a further inset/2.
    	int inset = (int)(lineSize*0.05);
    	
    	// The highlight defaults to the whole board padded by inset/2; it stays so when no big
    	// cell matches the active coordinates, i.e. when they are 3.
    	float actl = offsetX-inset/2;
    	float actt = offsetY-inset/2;
    	float actr = offsetX+size+inset/2;
    	float actb = offsetY+size+inset/2;
    	
    	for(int x = 0; x < 3; x++){
    		for(int y = 0; y < 3; y++){
    			Rect r = new Rect(inset+x*lineSize+offsetX, inset+y*lineSize+offsetY, x*lineSize+offsetX+lineSize-inset, y*lineSize+offsetY+lineSize-inset);
    			// When this cell is the active mini-game, the highlight narrows to it, padded by
    			// inset/6.
    			if(x == board.getActivex() && y == board.getActivey()){
    				actl = x*lineSize+offsetX-inset/6;
    				actt = y*lineSize+offsetY-inset/6;
    				actr = x*lineSize+offsetX+lineSize+inset/6;
    				actb = y*lineSize+offsetY+lineSize+inset/6;
    			}
    			
    			// Main-board value 3 (draw) passes both tests, so a drawn mini-game shows a large
    			// circle and a large X together.
    			if(board.getMain().getBoard()[x][y] == 2 || board.getMain().getBoard()[x][y] == 3)
    		    		canvas.drawCircle((r.right+r.left)/2, (r.bottom+r.top)/2, (r.right-r.left)/2, bcirc);
    		    	if(board.getMain().getBoard()[x][y] == 1 || board.getMain().getBoard()[x][y] == 3){
    			    	canvas.drawLine(r.left, r.top, r.right, r.bottom, bexe);
    			    	canvas.drawLine(r.left, r.bottom, r.right, r.top, bexe);
    		    	}
    		    	// Only mini-games whose main-board entry is still 0 show their inner grid and
    		    	// marks; once decided, the big symbol replaces them.
    		    	if(board.getMain().getBoard()[x][y] == 0){
    		    		float tl = r.left+(r.right-r.left)/3;
    		    		float tr = r.left+(r.right-r.left)*2/3;
    		    		float lt = r.top+(r.bottom-r.top)/3;
    		    		float rt = r.top+(r.bottom-r.top)*2/3;
    			    	canvas.drawLine(tl, r.top, tl, r.bottom, small);
    			    	canvas.drawLine(tr, r.top, tr, r.bottom, small);
    			    	canvas.drawLine(r.left, lt, r.right, lt, small);
    			    	canvas.drawLine(r.left, rt, r.right, rt, small);
    			    	
    			    	for(int a = 0; a < 3; a++){
    			    		for(int b = 0; b < 3; b++){
    			    			Rect r2 = new Rect(r.left + (r.right-r.left)*a/3 + inset/2,
    			    																										r.top + (r.bottom-r.top)*b/3 + inset/2,
    			    																										r.left + (r.right-r.left)*(a+1)/3 - inset/2,
    			    																										r.top + (r.bottom-r.top)*(b+1)/3 - inset/2);
    				    		if(board.getGames()[x][y].getBoard()[a][b] == 2)
    				    			canvas.drawCircle((r2.right+r2.left)/2, (r2.bottom+r2.top)/2, (r2.right-r2.left)/2, circ);
    				    		if(board.getGames()[x][y].getBoard()[a][b] == 1){
    				    			canvas.drawLine(r2.left, r2.top, r2.right, r2.bottom, exe);
    				    			canvas.drawLine(r2.left, r2.bottom, r2.right, r2.top, exe);
    				    		}
    			    		}
    			    	}
    		    	}	
    		}
    	}  
    	// Drawn last so the highlight sits above every mark.
    	canvas.drawRect(actl, actt, actr, actb, active);
    }
}
