/*
 * Draws the nine boards and turns taps into moves for the TakeCompBoard given by setBoard. The
 * whole grid is size wide and 4/3 of size tall, centred by getOffsetX and getOffsetY. Each board
 * takes lineSize by rlineSize, with its playable 3x3 in the top three quarters and value tables
 * below. onTouchEvent repeats the same arithmetic to map a lifted finger to a card and cell,
 * checks that the game is running and the card is allowed, then calls placeMark and redraws.
 * onDraw reads the cards on every pass to draw marks, values and the frame round the allowed area.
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

public class TakeCompView extends View {
	/**
	 * Default until setBoard is called; this instance never runs onCreate, so its text size stays
	 * 0.
	 */
	private TakeCompBoard board = new TakeCompBoard();
	
	public TakeCompView(Context context) {
		super(context);
	}
	
	public TakeCompView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeCompView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBoard(TakeCompBoard board)
    {
    	this.board = board;
    }
    public TakeCompBoard getBoard()
    {
    	return board;
    }

	/**
	 * Acts only on ACTION_UP, yet returns true for every event; consuming ACTION_DOWN is what
	 * makes Android deliver the later ACTION_UP to this view.
	 */
	@Override
	public boolean onTouchEvent (MotionEvent event) 
	{	
		if (event.getAction () == MotionEvent.ACTION_UP) 
		{
			int offsetX = getOffsetX();
			int offsetY = getOffsetY();
			int lineSize = getLineSize();
			// Boards are a third of the grid wide and 4/3 of that tall, e.g. lineSize 316 gives
			// rlineSize 421.
			int rlineSize = (getLineSize() * 4)/3;
			// Each cell's hit area shrinks by inset/4 per side, e.g. lineSize 316 gives inset 15
			// and a 3-pixel margin, so taps on the lines between cells do nothing.
			int inset = (int)(lineSize * 0.05);
				
			for(int x = 0; x < 3; x++)
				for(int y = 0; y < 3; y++){
					Rect r = new Rect(offsetX + (lineSize * x), offsetY + (rlineSize * y),
									  offsetX + (lineSize * x) + lineSize, offsetY + (rlineSize * (y + 1)));
					
					// A tap counts only while the game runs and the card matches activex/activey,
					// or the index is 3, meaning any board.
					if(r.contains((int)event.getX(), (int)event.getY()))
					   if((board.isEnded() == false) && ((x == board.getActivex() || board.getActivex() == 3) && (y == board.getActivey() || board.getActivey() == 3)))	
						   {
							  // lbot is three quarters down the board, so only the playable grid
							  // above the value tables takes taps.
							  float lbot = (r.bottom * 3 + r.top) / 4;
						  	  for(int a = 0; a < 3; a++)
					  			    for(int b = 0; b < 3; b++){
					  			    	RectF r2 = new RectF((r.left + (((r.right - r.left) * a) / 3) + (inset / 4)),
					  			    						(r.top + (((lbot - r.top) * b) / 3) + (inset / 4)),
					  			    						(r.left + (((r.right - r.left) * (a + 1)) / 3) - (inset / 4)),
					  			    						(r.top + (((lbot - r.top) * (b + 1)) / 3) - (inset / 4)));
					  			        if(r2.contains((int)event.getX(), (int)event.getY())){
					  			    	    	// Finished cards ignore taps; placeMark itself also
					  			    	    	// ignores occupied cells.
					  			    	    	if(!board.getGames()[x][y].isOver()){   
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
		 // 95% of the width in portrait, e.g. 1000x1600 gives 950, and of three quarters of the
		 // height in landscape, so the 4/3-tall grid fits.
		 return (int)((getWidth() < getHeight() ? getWidth() : getHeight() * 3 / 4) * 0.95);
	 }
	 
	 /**
	  * Centres the grid horizontally: width 1000 and size 950 give 500 - 475 = 25.
	  */
	 private int getOffsetX(){
		 return ((getWidth() / 2) - (getSize() / 2));
	 }
	 
	 private int getOffsetY(){
		 // This centres the 4/3-tall grid: height 1600 and size 950 give 800 - 633 = 167, leaving
		 // 167 below too.
		 return getHeight() / 2 - (getSize() * 2) / 3;
	 }
	 
	 /**
	  * One board's width; callers scale it by 4/3 for the board height.
	  */
	 private int getLineSize(){
		 return (getSize() / 3);
	 }
	 
	 /**
	  * Paints are built on every draw, which the annotation keeps lint from flagging.
	  */
	 @SuppressLint("DrawAllocation")
	@Override
	    protected void onDraw (Canvas canvas) {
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
	      
	        // Background fill, then two vertical and two horizontal dividers spanning the full
	        // 4/3-tall grid.
	        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), bg);
	        int size = getSize();
	        
	        int offsetX = getOffsetX();
	        int offsetY = getOffsetY();
	        int lineSize = getLineSize();
	        int rlineSize = (getLineSize() * 4)/3;
	        
            for(int a = 0; a < 2; a++){
    	    	int cx = offsetX + (lineSize * (a + 1));
	    	    canvas.drawLine(cx, offsetY, cx, offsetY + (size * 4)/3, bigl);
            }
            for(int b = 0; b < 2; b++){
    	    	int cy = offsetY + (rlineSize * (b + 1));
	    	    canvas.drawLine(offsetX, cy, offsetX + size, cy, bigl);
            }
		    
            // frame around the whole board unless a single board is active
            float actl, actt, actr, actb;
            // The frame starts half an inset outside the whole grid and stays there when activex
            // and activey are 3, since no card index matches.
            int inset = (int)(lineSize * 0.05);
            actl = offsetX - inset / 2;
            actt = offsetY - inset / 2;
            actr = offsetX + size + inset / 2;
            actb = offsetY + ((size * 4)/3) + inset / 2;
            
            
		    for(int x = 0; x < 3; x++)
		    	for(int y = 0; y < 3; y++){
		    		// Board area shrunk by inset on each side, so neighbouring boards keep a gap
		    		// of two insets.
		    		Rect r = new Rect((offsetX + (x * lineSize) + inset), (offsetY + (y * rlineSize) + inset),
						  		      (offsetX + ((x + 1) * (lineSize)) - inset), (offsetY + (y + 1) * rlineSize - inset));
		    		// The active card's frame sits just outside its cell, padded by inset/6, and
		    		// replaces the whole-grid frame.
		    		if(x == board.getActivex() && y == board.getActivey()){
		    			actl = (offsetX + (x * lineSize)) - (inset / 6);
		    			actt = (offsetY + (y * rlineSize)) - (inset / 6);
		    			actr = (offsetX + ((x + 1) * (lineSize))) + (inset / 6);
		    			actb = (offsetY + (y + 1) * rlineSize) + (inset / 6);
		    		}
		    			
		    		
		    		// tl and tr split the width in thirds; lbot ends the playable grid at three
		    		// quarters of the height, and thor and bhor split top..lbot in thirds, e.g.
		    		// top 0 and bottom 400 give lbot 300, thor 100, bhor 200.
		    		float tl =  r.left + (r.right - r.left) / 3;
		    		float tr =  r.left + ((r.right - r.left) * 2) / 3;
		    		float lbot = (r.bottom * 3 + r.top) / 4;
		    		float thor = (r.top * 2)/3 + (lbot / 3);
		    		float bhor = r.top / 3 + (2 * lbot) / 3;

		    		canvas.drawLine(tl, r.top,
			    				    tl, lbot, small);
			    	canvas.drawLine(tr, r.top, 
			    					tr, lbot, small);
			    	canvas.drawLine(r.left, thor, 
			    					r.right, thor, small);
			    	canvas.drawLine(r.left, bhor, 
			    					r.right, bhor, small);
			    	for(int a = 0; a < 3; a++)
			    	    for(int b = 0; b < 3; b++){
			    	    	// Each mark fills its cell less an inset per side; circles use half
			    	    	// the cell width as radius.
			    	    	RectF r2 = new RectF((r.left + (((r.right - r.left) * a) / 3) + inset),
			    	    						(r.top + (((lbot - r.top) * b) / 3) + inset),
			    	    						(r.left + (((r.right - r.left) * (a + 1)) / 3) - inset),
			    	    						(r.top + (((lbot - r.top) * (b + 1)) / 3) - inset));
					        if(board.getGames()[x][y].getBoard()[a][b] == 2){
					        	// When the card's majority owner is this mark's player, a 30-wide
					        	// outline stroke goes down first and the 20-wide coloured stroke
					        	// over it, giving the mark a border.
					        	if(board.getGames()[x][y].getMajOwner() == 2)
					        		 canvas.drawCircle((r2.right + r2.left) / 2, 
											  (r2.bottom + r2.top) / 2, 
											  ((r2.right - r2.left) / 2), outline);
					        	canvas.drawCircle((r2.right + r2.left) / 2, 
										  (r2.bottom + r2.top) / 2, 
										  ((r2.right - r2.left) / 2), 
										  circ);
					    	
					        	
					        }
					        else if(board.getGames()[x][y].getBoard()[a][b] == 1){
					        	if(board.getGames()[x][y].getMajOwner() == 1){
						        	canvas.drawLine(r2.left, r2.top, 
											        r2.right, r2.bottom, 
											        outline);
									canvas.drawLine(r2.left, r2.bottom, 
											        r2.right, r2.top, 
											        outline);
							    }
								canvas.drawLine(r2.left, r2.top, 
										        r2.right, r2.bottom, 
										        exe);
								canvas.drawLine(r2.left, r2.bottom, 
										        r2.right, r2.top, 
										        exe);
							}
						}
			    	// bigl has already drawn the big dividers, so it is reused for the rule below
			    	// each grid; every board sets the same values.
			    	bigl.setColor(Color.rgb(72, 111, 136));
			    	bigl.setStrokeWidth(4);
	  		    	canvas.drawLine(r.left, lbot + inset, r.right, lbot + inset, bigl);

			    	// Three rows of inset-sized boxes start three insets below the grid: one
			    	// column left of tl and three columns centred between tl and tr, with the
			    	// first-win/else-win and majority values drawn beside them at positions that
			    	// do not depend on i or j.
			    	float top = lbot + inset * 3;
		    		float bot = lbot + inset * 4;
			    	for(int i = 0; i < 3; i ++){
			    		Rect r3 = new Rect((int)(r.left + tl)/2 - inset * 2, ((int)top + (inset * i)), 
			    						    (int)(r.left + tl)/2 - inset, ((int)bot + (inset * i)));
			    		canvas.drawRect(r3, lilbox);
			    		canvas.drawRect(r3, outbox);
			    		canvas.drawText(Integer.toString(board.getGames()[x][y].getFirstWinVal()), (r.left + tl)/2, inset / 2 + bot, bluetxt);
			    		canvas.drawText(Integer.toString(board.getGames()[x][y].getElseWinVal()), (r.left + tl)/2, (inset * 2) + bot, bluetxt);
			    	    for(int j = 0; j < 3; j++){
				    		Rect r4 = new Rect(((int)(tr + tl)/2 - (inset * 3) + (j * inset)), ((int)top + (inset * i)), 
			    				 				(int)(tr + tl)/2 - (inset * 2) + (j * inset), ((int)bot + (inset * i)));
				    		canvas.drawRect(r4, lilbox);
				    		canvas.drawRect(r4, outbox);
				    		canvas.drawText(Integer.toString(board.getGames()[x][y].getMajOwnVal()), ((tr + tl)/2) + inset, inset / 2 + bot, bluetxt);
				    		canvas.drawText(Integer.toString(board.getGames()[x][y].getUncontMajVal()), ((tr + tl)/2) + inset, (inset * 2) + bot, bluetxt);
			    	    }    
			    	}
			    	// The shape shows which special rule getPlayerScore applies: a box for case 1
			    	// (all four corners), a circle for case 0 (neither first line nor majority), a
			    	// triangle for case 2 (last mover); specVal is written over it.
			    	switch(board.getGames()[x][y].getSpecial()){
				    	case 1:
				    		RectF box = new RectF((((int)((r.right + tr)/2.0f) - 1.5f * inset)), (int)top,
				    						   (((int)((r.right + tr)/2.0f) + 1.5f * inset)), ((int)bot + (inset * 2)));
				    		canvas.drawRect(box, lilbox);  
			    	    	canvas.drawRect(box, outbox);
			    	    	canvas.drawText(Integer.toString(board.getGames()[x][y].getSpecVal()), (r.right + tr)/2.0f - inset/2, inset + bot, yeltxt);
				    		break;
				    	case 0:
				    		canvas.drawCircle((r.right + tr)/2.0f, (top + bot + inset * 2)/2.0f, 1.5f * inset, lilbox);  
				    		canvas.drawText(Integer.toString(board.getGames()[x][y].getSpecVal()), (r.right + tr)/2.0f - inset/2, inset + bot, yeltxt);
				    		break;
				    	case 2:
				    		drawTri(canvas, (r.right + tr)/2.0f, (top + bot + inset * 2)/2.0f, inset, lilbox); 
				    		canvas.drawText(Integer.toString(board.getGames()[x][y].getSpecVal()), (r.right + tr)/2.0f - inset/2, (inset * 3)/2 + bot, yeltxt);
				    		break;
				    }
		    		   
		    	}
		    // Drawn last so the frame lies on top of the boards.
		    canvas.drawRect(actl, actt, actr, actb, active);
	    }
	 
	    /**
	     * Closed triangle with its apex 1.5 * inset above (x, y) and its base 1.5 * inset below, 3
	     * * inset wide; the paint's style decides fill or outline.
	     */
	    protected void drawTri(Canvas canvas, float x, float y, float inset, Paint color){
			Path path = new Path();
			path.moveTo(x, y - 1.5f * inset);
			path.lineTo(x + (1.5f * inset), y + (1.5f * inset));
			path.lineTo(x - (1.5f * inset), y + (1.5f * inset));
			path.lineTo(x, y - 1.5f * inset);
			path.close();
			canvas.drawPath(path, color);
         }
}
