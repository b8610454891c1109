package com.brivitra.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Represents an icon image with a state and bounds.
 * 
 */
public class Icon {

	private Bitmap bitmap = null;		// the image to draw
	private int state = 0;				// state of icon
	private int posX = 0;				// x coord of the upper left corner
	private int posY = 0;				// y coord of the upper left corner
	protected Rect bounds = null;	// the top,bottom,left,right bounds
	
	/**
	 * Bounds start a quarter of the image size up and left of the draw point and cover the full
	 * size. A 40x40 bitmap at (100,100) draws over 100 to 140, but its bounds span 90 to 130.
	 */
	public Icon(Bitmap bitmap, int x, int y) {
		this.bitmap = bitmap;	// the image to draw
		this.posX = x;				// x coord of the upper left corner
		this.posY = y;				// y coord of the upper left corner
		state = 5;				// state of icon
		
		// create bounds
		this.bounds = new Rect(	this.posX - bitmap.getWidth()/4,
								this.posY - bitmap.getHeight()/4,
								this.posX + bitmap.getWidth()*3/4,
								this.posY + bitmap.getHeight()*3/4);
	}
	
	public int getState() {
		return this.state;
	}
	
	public void setState(int p) {
		this.state = p;
	}
	
	/**
	 * Bounds are not recomputed, so they keep the old bitmap's size.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	// Draw method
	public void draw(Canvas canvas) {
		// Draw the icon
		canvas.drawBitmap(this.bitmap, this.posX, this.posY, null);
	}
	
	public Rect getBounds() {
		return this.bounds;
	}

}
