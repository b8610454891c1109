package com.brivitra.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Rising fade that starts fully opaque. It draws 16 times and dies on the 17th draw call, when
 * alpha reaches 0.
 */
public class FadingSprite {
	
	private Bitmap bitmap = null;	// the image to draw
	private boolean alive = false;
	private int posX = 0;			// the X coordinate of the object (top left of the image)
	private int posY = 0;			// the Y coordinate of the object (top left of the image)
	private int alpha = 0;			// the transparency of the sprite
	private Paint paint = null;
	
	public FadingSprite(Bitmap bitmap, int x, int y) {
		this.bitmap = bitmap;
		this.posX = x;
		this.posY = y;
		this.alpha = 255;
		
		paint = new Paint();
		paint.setAlpha(alpha);
		
		alive = true;
	}
	
	// calculates the next transparency value, and where it should be drawn
	private void update() {
		// update paint alpha
		paint.setAlpha(alpha);
		
		// Alpha is applied before it is lowered, so the first frame draws at 255.
		this.alpha -= 15;	// fade
		this.posY -= 3;		// rise
		
		if (alpha <= 0) {
			// kill sprite
			this.alive = false;
			
			// set values to null/0
			bitmap = null;
			posX = 0;
			posY = 0;
			alpha = 0;
			paint = null;
			
		}
	}
	
	// Draw method
	public void draw(Canvas canvas) {
		// Update runs before the alive check, so the call that kills the sprite draws nothing.
		// Callers stop once isAlive is false, because the paint is cleared then.
		this.update();
		
		// check if we are alive
		if (alive) {
			// Draw image
			canvas.drawBitmap(bitmap, posX, posY, paint);
		}
	}
	
	public boolean isAlive() {
		return this.alive;
	}
}
