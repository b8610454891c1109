package com.brivitra.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class EffectLayer {
	
	private boolean active = false;			// is the effect layer active
	private List effects = null;			// all current sprites that are relevant for the effects
	private FadingSprite current = null;	// the sprite currently being processed
	
	public EffectLayer() {
		effects = new ArrayList();
	}
	
	public void addEffect(Bitmap effect, int x, int y) {
		// create new effect
		FadingSprite newEffect = new FadingSprite(effect, x, y);
		effects.add(newEffect);
		active = true;
	}
	
	/**
	 * Draws live effects in insertion order, with later ones on top. A sprite that dies during its
	 * own draw is removed on the next call.
	 */
	public void draw(Canvas canvas) {
		if (active) {
			for (int i = 0; i < effects.size(); i++) {
				current = (FadingSprite)effects.get(i);
				
				// check if we need to update or remove sprite
				if (!current.isAlive()) {
					// Step back so the element that shifted into slot i is not skipped.
					effects.remove(i);
					i--;
					// check if we are empty
					if (effects.size() == 0) {
						active = false;
						break;
					}
				}
				else {
					current.draw(canvas);
				}

				current = null;
			}
		}
	}
}
