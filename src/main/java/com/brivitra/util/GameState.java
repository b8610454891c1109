/*
 * saveState writes the encoded farm into its slot, copies the land count and gold from fields 0
 * and 1 into that slot's marks, calls ProgressMarks.endsave, and then stores label and mode.
 */
package com.brivitra.util;

import android.app.Activity;

import com.brivitra.data.GameSave;
import com.brivitra.data.ProgressMarks;
import com.brivitra.farm2.FarmActivity;

/**
 * The game's save: the running farm into its slot, the slot's land count and gold into the marks
 * that the launcher shows, and the exit prompt's label and mode into the preferences.
 */
public class GameState {
	public static String label = null;
	public static int mode = 0;

	/**
	 * activity must be the farm screen, whose GameView holds the farm that is saved.
	 */
	public static void saveState(Activity activity) {
		GameSave.saveData(((FarmActivity) activity).gameView.encodeState());
		ProgressMarks.setmark(GameSave.slot, Integer.valueOf(GameSave.mfRMSValuesString[0]),
				Integer.valueOf(GameSave.mfRMSValuesString[1]));
		ProgressMarks.endsave();
		// commit writes synchronously, so both values are stored before saveState returns.
		GameSave.prefs.edit().putString("gamentlabel", label).putInt("gamentmode", mode).commit();
	}
}
