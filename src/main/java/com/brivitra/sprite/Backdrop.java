package com.brivitra.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Represents a background image that is not animated.
 *
 */
public class Backdrop {
	
	private Bitmap bitmap = null; // image to be drawn
	
	public Backdrop(Bitmap bitmap) {
		this.bitmap = bitmap; // image to be drawn
	}
	
	/**
	 * Draws at the canvas origin at the bitmap's own size, with no scaling or paint.
	 */
	public void draw(Canvas canvas) {
		// draw image onto canvas
		canvas.drawBitmap(bitmap, 0, 0, null);
	}
	

}
