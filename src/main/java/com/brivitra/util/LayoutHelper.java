/*
 * Fits views and dialogs to the screen. scaleView stretches a view to the full screen height,
 * keeps its aspect ratio, and stores the factor in the shared scale field. resetView then applies
 * that factor to child views, so scaleView must run first. styleDialog gives a dialog no title and
 * makes it non-cancelable.
 */
package com.brivitra.util;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.brivitra.farm.R;

public class LayoutHelper {
	public static float scale = 0;
	
	public static void styleDialog(Dialog dialog){
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_null);
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog;
	}
	
	public static void scaleView(View view){//only scaled by height
		// For example, a screen height of 720 and a layout height of 480 give a scale of 1.5, so a
		// width of 300 becomes 450.
		scale = (float)ScreenSize.screenHeight/(float)view.getLayoutParams().height;
		int width = Math.round(view.getLayoutParams().width*scale);
		view.getLayoutParams().height = ScreenSize.screenHeight;
		view.getLayoutParams().width = width;
	}
	
	/**
	 * Scales a child's fixed pixel size by the factor the last scaleView computed.
	 */
	public static void resetView(View view){
		view.getLayoutParams().width = Math.round(view.getLayoutParams().width*scale);
		view.getLayoutParams().height = Math.round(view.getLayoutParams().height*scale);
	}

}
