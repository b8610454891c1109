package com.brivitra.util;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class SoundPlayer {
	public static Activity activity = null;
	/**
	 * At most 8 sounds play at once, all on the music stream.
	 */
	private static SoundPool soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);

	/**
	 * activity must be set first. Returns the pool's sound ID, or 0 if the asset cannot be opened.
	 */
	public static int loadSound(String clipName) {
		AssetManager assetManager = activity.getAssets();
		int sound = 0;
		try {
			AssetFileDescriptor afd = assetManager.openFd(clipName);
			sound = soundPool.load(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength(), 1);
		} catch (IOException e) {
		}
		return sound;
	}

	public static void playSound(int sound) {
		soundPool.play(sound, 1, 1, 0, 0, 1);
	}

	public static void stopSound(int sound) {
		soundPool.stop(sound);
		// Releases the whole pool, so no sound can be loaded or played after this.
		soundPool.release();
	}

}
