/*
 * Loads asset clips into one shared pool of up to eight simultaneous streams, then plays or stops
 * them by the returned sound ID. activity must be set before loadSound, which returns 0 when the
 * asset cannot be opened.
 */
package com.brivitra.util;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.io.IOException;

public class SoundPlayer {
	public static Activity activity = null;
	private static SoundPool soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	// the stream of each sound's last play
	private static SparseIntArray streams = new SparseIntArray();

	public static int loadSound(String clipName) {
		AssetManager assetManager = activity.getAssets();
		int sound = 0;
		try {
			AssetFileDescriptor afd = assetManager.openFd(clipName);
			sound = soundPool.load(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength(), 1);
			afd.close();
		} catch (IOException e) {
		}
		return sound;
	}

	public static void playSound(int sound) {
		// Each play plays once at full volume and replaces the stored stream, so stopSound halts
		// only the latest play of that sound.
		streams.put(sound, soundPool.play(sound, 1, 1, 0, 0, 1));
	}

	public static void stopSound(int sound) {
		soundPool.stop(streams.get(sound));
	}

}
