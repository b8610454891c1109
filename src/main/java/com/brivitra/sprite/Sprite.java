package com.brivitra.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import com.brivitra.util.ScreenSize;

/**
 * This class represents a static sprite that is not animated.
 *
 */
public class Sprite {
	
	private Bitmap bitmap = null;	// the image to draw
	private int x = 0;				// the X coordinate of the object (top left of the image)
	private int y = 0;				// the Y coordinate of the object (top left of the image)
	private int timer = 0;
	private boolean visible = false;// is sprite currently visible
	private int height = 0;			// the height of the sprite
	private int width;				// the width of the sprite
	
	protected Rect sourceRect;	// the portion of the image we want to draw
	protected Rect destRect;	// where to draw the original picture
	
	public Sprite(Bitmap bitmap) {
		this.bitmap = bitmap;
		
		// width of the image
		this.width = bitmap.getWidth();
		
		// height of the image
		this.height = bitmap.getHeight();
			
		// initial position, replaced once setPosition is called
		x = ScreenSize.screenWidth - width / 2;
		y = ScreenSize.screenHeight - height / 2;
		
		timer = 3;
		
		// The whole bitmap is the source, since width is the full bitmap width.
		sourceRect = new Rect(0,0,width,height);
		destRect = new Rect(x,y,x+width,y+height);
	}
	
	// does nothing
	private void update() {
		
	}
	
	/**
	 * Takes the center point and stores the top-left corner, e.g. center (100,80) with a 40x20
	 * image gives top-left (80,70). Also makes the sprite visible.
	 */
	public void setPosition(int x, int y) {
		this.x = x - width / 2;
		this.y = y - height / 2;
		
		timer = 0;
		
		// move the destination rectangle
		destRect.left = this.x;
		destRect.right = this.x + width;
		destRect.top = this.y;
		destRect.bottom = this.y + height;
		
		visible = true;
	}
	
	/**
	 * The rectangles keep the old image's size, so a bitmap of another size is scaled to fit them
	 * when drawn.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	// Draw method
	public void draw(Canvas canvas) {
		// check visibility
		if (visible) {
			update();
			// Draw the image
			canvas.drawBitmap(bitmap, sourceRect, destRect, null);
		}
	}
	
	public void setVisible(boolean value) {
		visible = value;
	}
}
