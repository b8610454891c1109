package com.brivitra.util;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer {
	private static MediaPlayer player = null;
	public static Activity activity = null;
	public static float volume = 1f;

	public static void stop() {
		if (player != null) {
			player.stop();
		}
	}
	
	/**
	 * The stored volume is kept for the clips that play later too.
	 */
	public static void setVolume(float volumeValue){
		volume = volumeValue;
		if(player!=null){
			player.setVolume(volumeValue, volumeValue);
		}
	}

	/**
	 * activity must be set before calling. The clip loops until stop() or the next play, at the
	 * stored volume, and an asset that cannot be opened is ignored, so nothing new plays.
	 */
	public static void play(String clipName) {
		AssetManager assetManager = activity.getAssets();
		try {
			AssetFileDescriptor afd = assetManager.openFd(clipName);
			if (player != null) {
				player.release();
			}
			player = new MediaPlayer();
			player.setVolume(volume, volume);
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			player.setLooping(true);
			player.prepare();
			player.start();
		} catch (IOException e) {
		}
	}

}
