/*
 * Base class for the game's Robolectric runs. newGame clears the static sound and mark state
 * before each test, and closeGame tears down a farm that is still alive. The helpers seed a slot
 * in the preferences, open the launcher, pick a slot, fire the GameView surface callbacks, and
 * send broadcasts, touches and clicks. Every action idles the main looper, so broadcasts and
 * dialogs have run before the next assertion. plays() counts effect plays through the
 * PathSoundPool shadow.
 */
package com.brivitra.farm2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.brivitra.data.ProgressMarks;
import com.brivitra.data.SoundManager;
import com.brivitra.farm.R;
import com.brivitra.sprite.Icon;
import com.brivitra.util.SoundPlayer;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part in the tests: a landscape 480x320 screen, media that can be played, the farm's
 * surface created as a window would, and a new game for each test (the game's static state
 * outlives a test in one Robolectric sandbox).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = Host.PathSoundPool.class)
public abstract class Host {
	/**
	 * Names each loaded sound by its place in the resource apk, so that its plays can be counted;
	 * once released it plays nothing, as on a device.
	 */
	@Implements(SoundPool.class)
	public static class PathSoundPool extends ShadowSoundPool {
		private boolean released = false;

		@Implementation
		protected int _load(FileDescriptor fd, long offset, long length, int priority) {
			// The "fd@offset+length" key names an asset by its place in the apk; plays() builds
			// the same key from openFd, so the two formats must stay identical.
			return load("fd@" + offset + "+" + length, priority);
		}

		@Implementation
		protected void release() {
			released = true;
		}

		@Override
		@Implementation
		protected int _play(int sound, float left, float right, int priority, int loop, float rate, int playerId) {
			// Stream id 0 is SoundPool's failure value, so a released pool records no playback.
			return released ? 0 : super._play(sound, left, right, priority, loop, rate, playerId);
		}
	}

	protected ActivityController<MenuActivity> menu;
	protected ActivityController<FarmActivity> farmController;
	protected FarmActivity farm;

	@Before
	public void newGame() {
		// Gives every data source a default MediaInfo, so the music player can prepare and play
		// any asset.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Clearing isload makes SoundManager.start load again inside this test's sandbox.
		SoundManager.isload = false;
		SoundManager.musicVolume = SoundManager.effectVolume = 1f;
		ProgressMarks.mark = null;
	}

	@After
	public void closeGame() {
		// Skipped when a test has already destroyed the farm itself.
		if (farm != null && !farm.isDestroyed()) {
			surface(false);
			farmController.pause().stop().destroy();
		}
	}

	/** Stores a slot as the game saves it: a new slot's 85 fields with the given "field=value" changes. */
	protected static String store(int slot, String... changes) {
		// 9 + 29 + 36 + 1 + 10 = 85 fields: index 0 is 6, 1 is 100, 2..7 are 0, 8 is 4, 9..37 are
		// 5, 38..73 are 0, 74 is 31, and 75..84 are 0.
		String[] fields = ("6,100,0,0,0,0,0,0,4" + ",5".repeat(29) + ",0".repeat(36) + ",31" + ",0".repeat(10)).split(",");
		for (String change : changes) {
			// "20=2" sets index 20 to "2"; when two changes name the same index, the later one
			// wins.
			fields[Integer.parseInt(change.split("=")[0])] = change.split("=")[1];
		}
		// Uses the same "farm" preferences file as MenuActivity, under the key "gamentdata" plus
		// the slot number.
		RuntimeEnvironment.getApplication().getSharedPreferences("farm", 0).edit()
				.putString("gamentdata" + slot, String.join(",", fields)).commit();
		return String.join(",", fields);
	}

	protected MenuActivity launcher() {
		menu = Robolectric.buildActivity(MenuActivity.class).setup();
		return menu.get();
	}

	/** Picks a slot on the launcher, opens the farm it asks for and creates the farm's surface. */
	protected FarmActivity play(int slot) {
		if (menu == null) {
			launcher();
		}
		// Finds the slot button by its tag string "0" to "2", the same tag MenuActivity.onClick
		// parses.
		menu.get().getWindow().getDecorView().findViewWithTag(String.valueOf(slot)).performClick();
		menu.pause().stop();
		// The farm is built from the very intent the launcher started, as the system would do.
		farmController = Robolectric.buildActivity(FarmActivity.class, shadowOf(menu.get()).getNextStartedActivity()).setup();
		farm = farmController.get();
		surface(true);
		return farm;
	}

	protected void surface(boolean created) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) farm.gameView).getFakeSurfaceHolder();
		// Iterates over a copy, so a callback that adds or removes callbacks does not break the
		// loop.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			if (created) {
				callback.surfaceCreated(holder);
			} else {
				callback.surfaceDestroyed(holder);
			}
		}
		idle();
	}

	protected static void idle() {
		// Runs everything queued on the main thread, including broadcast deliveries and dialog
		// work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void send(Intent intent) {
		farm.sendBroadcast(intent);
		idle();
	}

	/** A field of the farm as the game saves it (see GameView.encodeState). */
	protected String field(int i) {
		return farm.gameView.encodeState().split(",")[i];
	}

	/** Touches plot n (in unlock order) where no plot before it in that order takes the touch. */
	protected void touch(int plot) {
		Icon[] grid = ReflectionHelpers.getField(farm.gameView, "mTileGrid");
		Rect bounds = grid[plot].getBounds();
		// Scans row by row from the top-left and touches the first pixel that no lower-numbered
		// plot covers.
		for (int y = bounds.top; y < bounds.bottom; y++) {
			for (int x = bounds.left; x < bounds.right; x++) {
				boolean first = true;
				for (int j = 0; j < plot; j++) {
					first &= !grid[j].getBounds().contains(x, y);
				}
				if (first) {
					farm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
					idle();
					return;
				}
			}
		}
		fail("plot " + plot + " takes no touch");
	}

	protected static Dialog dialog() {
		// click and text always act on the most recently created dialog.
		return ShadowDialog.getLatestDialog();
	}

	protected static void click(int id) {
		dialog().findViewById(id).performClick();
		idle();
	}

	protected static String text(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	/** Presses a button of the farm screen. */
	protected void press(int id) {
		farm.findViewById(id).performClick();
		idle();
	}

	protected String status() {
		return ((TextView) farm.findViewById(R.id.txtstatus)).getText().toString();
	}

	/** How often the effect in the given asset has been played. */
	protected int plays(String asset) throws IOException {
		AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd(asset);
		SoundPool pool = ReflectionHelpers.getStaticField(SoundPlayer.class, "soundPool");
		return shadowOf(pool).getPathPlaybacks("fd@" + fd.getStartOffset() + "+" + fd.getLength()).size();
	}
}
