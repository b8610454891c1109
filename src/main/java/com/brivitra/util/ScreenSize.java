/*
 * Holds the display size in pixels, 480 by 320 until readScreenSize copies the activity's default
 * display dimensions.
 */
package com.brivitra.util;

import android.app.Activity;

public class ScreenSize {
	public static int screenWidth = 480;
	public static int screenHeight = 320;

	public static void readScreenSize(Activity activity) {
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
	}
}
