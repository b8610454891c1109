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
	 * The stored volume changes only while a player exists.
	 */
	public static void setVolume(float volumeValue){
		if(player!=null){
			volume = volumeValue;
			player.setVolume(volumeValue, volumeValue);
		}
	}

	/**
	 * activity must be set before calling. The clip loops until stop(), and an asset that cannot
	 * be opened is ignored, so nothing plays.
	 */
	public static void play(String clipName) {
		AssetManager assetManager = activity.getAssets();
		try {
			AssetFileDescriptor afd = assetManager.openFd(clipName);
			player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			player.setLooping(true);
			player.prepare();
			player.start();
		} catch (IOException e) {
		}
	}

}
