/*
 * Runs the game visibly: main runs this class through JUnitCore and exits with its result. play()
 * draws the launcher to launcher.png. Given -Dslot, it backs the farm's surface with a bitmap,
 * plays that slot, sleeps and idles for -Dseconds, then copies the bitmap. It prints the status
 * line and writes the farm's views drawn over that copy as farm.png.
 */
package com.brivitra.farm2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.brivitra.farm.R;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The start command: runs the game in Robolectric, its host here. It opens the launcher and, given a
 * slot (-Dslot), presses that slot's button, follows into the farm and lets -Dseconds pass. It writes
 * a picture of each screen under target/.
 */
@Config(shadows = PlayGame.BitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayGame extends Host {
	/** The window's part: the game's surface is a bitmap of the screen's size. */
	@Implements(SurfaceView.class)
	public static class BitmapSurfaceView extends ShadowSurfaceView {
		/**
		 * Static and shared by every surface; play() assigns it before the farm starts drawing.
		 */
		static Bitmap screen;
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				// Every lockCanvas wraps the same bitmap, so whatever GameView draws accumulates
				// in screen.
				return new Canvas(screen);
			}
		};

		@Override
		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}

		@Override
		public FakeSurfaceHolder getFakeSurfaceHolder() {
			return holder;
		}
	}

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(PlayGame.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		// The exit code is 0 only when every test passed; failure traces are printed first.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private static void write(Bitmap bitmap, View view, String name) throws IOException {
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/" + name);
	}

	@Test
	public void play() throws Exception {
		View launcher = launcher().getWindow().getDecorView();
		write(Bitmap.createBitmap(launcher.getWidth(), launcher.getHeight(), Bitmap.Config.ARGB_8888), launcher, "launcher.png");
		String slot = System.getProperty("slot", "");
		if (slot.isEmpty()) {
			return;
		}
		BitmapSurfaceView.screen = Bitmap.createBitmap(launcher.getWidth(), launcher.getHeight(), Bitmap.Config.ARGB_8888);
		play(Integer.parseInt(slot));
		// Ten 100 ms rounds per second, e.g. -Dseconds=3 gives 30 rounds of sleep and idle.
		// Without the property the loop does not run.
		for (int i = 0; i < 10 * Integer.parseInt(System.getProperty("seconds", "0")); i++) {
			Thread.sleep(100);
			idle();
		}
		Bitmap picture;
		synchronized (BitmapSurfaceView.screen) {
			// A mutable copy, so write can draw the farm layout onto it without touching the live
			// surface.
			picture = BitmapSurfaceView.screen.copy(Bitmap.Config.ARGB_8888, true);
		}
		System.out.println(((TextView) farm.findViewById(R.id.txtstatus)).getText());
		write(picture, farm.findViewById(R.id.layoutfarm), "farm.png");
	}
}
