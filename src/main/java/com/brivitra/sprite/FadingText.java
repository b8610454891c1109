/*
 * Draws white text in a loaded font that rises and fades on each draw after showText, and hides
 * itself once alpha runs out; calling showText again restarts it.
 */
package com.brivitra.sprite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import com.brivitra.util.ScreenSize;

public class FadingText {

	private String text = null;
	private int alpha = 0;
	private Paint paint = null;
	private boolean visible = false;
	private int posX = 0;
	private int posY = 0;
	
	public FadingText(Context context) {
		
		paint = new Paint();

		// load font
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/utmcookies.ttf");
        paint.setTypeface(tf);
		
		paint.setTextSize(40);
		paint.setColor(Color.WHITE);
	}
	
	// calculates the next transparency value, and where it should be drawn
	private void update() {
		// update paint alpha
		paint.setAlpha(alpha);
		
		// The paint takes alpha before this decrement, so frames draw at 255, 245, down to 5,
		// which is 26 draws in all.
		this.alpha -= 10;	// fade
		this.posY -= 2;		// rise
		
		if (alpha <= 0) {
			this.visible = false;
		}
		
	}
	
	public void draw(Canvas canvas) {
		if (visible) {
			update();

			canvas.drawText(text, posX, posY, paint);
		}
	}
	
	public void showText(String text) {
		this.text = text;
		// Centres roughly at 20 pixels per character; for example, 5 characters on a 720-wide
		// screen start at 360 - 50 = 310.
		this.posX = ScreenSize.screenWidth/2 - 10*text.length();
		this.posY = ScreenSize.screenHeight/4;
		this.alpha = 255;
		
		this.visible = true;
	}
}
