package com.brivitra.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Represents an animated sprite.
 * 
 */
public class AnimatedSprite {
	
	private Bitmap bitmap = null;	// the animation sequence
	/**
	 * Speed, delay, offsets and spacing are only stored for callers; drawing here does not read
	 * them.
	 */
	private int offsetX = 0;			// stored X offset
	private int speed = 0;			// stored animation speed
	private int delay = 0;		// stored animation delay
	private int offsetY = 0;			// stored Y offset
	private int spacing = 0;		// stored spacing value
	private int frameIndex = 0;		// the index for the frame of animation
	private boolean visible = false;// is sprite currently visible (being animated)
	private int posX = 0;			// the X coordinate of the object (top left of the image)
	private int posY = 0;			// the Y coordinate of the object (top left of the image)
	private int frameHeight = 0;	// the height of the sprite
	private int frameWidth;			// the width of the sprite
	
	protected Rect srcRect;	// the portion of the image we want to draw
	protected Rect destRect;	// where to draw the original picture
	
	/**
	 * The bitmap is a strip of seven frames side by side, so each frame is one seventh of its
	 * width at full height. The sprite starts hidden with speed 5.
	 */
	public AnimatedSprite(Bitmap bitmap, int x, int y) {
		this.bitmap = bitmap;
		this.posX = x;
		this.posY = y;
		
		// width of the animation frames
		frameWidth = bitmap.getWidth() / 7;
		
		// height of the animation frames
		frameHeight = bitmap.getHeight();
			
		srcRect = new Rect(0,0, frameWidth,frameHeight);
		// Nothing in this class moves destRect after this, so the sprite stays where it was built.
		destRect = new Rect(x,y, frameWidth+x,frameHeight+y);
		
		visible = false;
		speed = 5;
	}
	
	
	/**
	 * Must be called after setFrameIndex for the new frame to show, since draw uses srcRect as it
	 * is. Frame 2 of a 70-pixel strip gives source x 20 to 30. Valid indexes are 0 to 6; higher
	 * ones point past the strip.
	 */
	public void updateSourceRect() {
			srcRect = new Rect(frameIndex * frameWidth,0,(frameIndex+1)*frameWidth,frameHeight);
	}
	
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	// Draw method
	public void draw(Canvas canvas) {
		// check visibility
		if (visible) {
			canvas.drawBitmap(bitmap, srcRect, destRect, null);
		}
	}
	
	public void setVisible(boolean value) {
		visible = value;
	}
	
	public int getSpeed() {
		return this.speed;
	}
		
	public void setDelay(int delay) {
		this.delay = delay;
	}
	
	public int getDelay() {
		return this.delay;
	}
	
	public void setFrameIndex(int frameIndex) {
		this.frameIndex = frameIndex;
	}
	
	public int getFrameIndex() {
		return this.frameIndex;
	}
	
	
	public void setOffsetX(int x) {
		this.offsetX = x;
	}
	
	public boolean isVisible() {
		return this.visible;
	}
	
	public void setSpacing(int sp) {
		this.spacing = sp;
	}
	
	public int getPosX() {
		return this.posX;
	}
	
	public void setOffsetY(int y) {
		this.offsetY = y;
	}
	
	public int getPosY() {
		return this.posY;
	}
	
	public int getOffsetX() {
		return this.offsetX;
	}
	
	public int getSpacing() {
		return this.spacing;
	}
	
	public int getOffsetY() {
		return this.offsetY;
	}
}
