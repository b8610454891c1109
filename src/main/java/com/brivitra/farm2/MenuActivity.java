/*
 * onCreate prepares the shared game state in order: screen size, the ItemConfig tables, the "farm"
 * preferences handed to both GameSave and ProgressMarks before ProgressMarks.start, then the
 * sounds. onResume relabels the three slots from ProgressMarks on every return. A slot click
 * starts GameSave on that slot and opens FarmActivity. onDestroy stops all sound and, when the
 * launcher is finishing, kills the process.
 */
package com.brivitra.farm2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Button;

import com.brivitra.data.GameSave;
import com.brivitra.data.ItemConfig;
import com.brivitra.data.ProgressMarks;
import com.brivitra.data.SoundManager;
import com.brivitra.farm.R;
import com.brivitra.util.ScreenSize;

/**
 * Launcher: loads the tables, the marks and the sounds, and shows the three save slots with each
 * slot's land count and gold. Picking a slot loads it and opens the farm.
 */
public class MenuActivity extends Activity implements View.OnClickListener {
	private Button[] slotButtons = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		ScreenSize.readScreenSize(this);
		ItemConfig.start();
		// GameSave and ProgressMarks share this single preferences object.
		GameSave.prefs = getSharedPreferences("farm", Context.MODE_PRIVATE);
		ProgressMarks.prefs = GameSave.prefs;
		ProgressMarks.start();
		SoundManager.start(this);
		slotButtons = new Button[] {(Button) findViewById(R.id.btslot0), (Button) findViewById(R.id.btslot1),
				(Button) findViewById(R.id.btslot2)};
		for (Button button : slotButtons) {
			button.setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A saved farm changes its slot's marks, so the labels are made again on every return.
		for (int i = 0; i < 3; i++) {
			// marklv holds each slot's land count and mark its gold. A new slot reads "Farm 1: 6
			// lands, 100 golds".
			slotButtons[i].setText("Farm " + (i + 1) + ": " + ProgressMarks.marklv[i] + " lands, "
					+ ProgressMarks.mark[i] + " golds");
		}
	}

	@Override
	public void onClick(View v) {
		// Each slot button's tag is its slot number.
		GameSave.start(Integer.valueOf(v.getTag().toString()));
		startActivity(new Intent(this, FarmActivity.class));
	}

	@Override
	protected void onDestroy() {
		SoundManager.stopAll();
		super.onDestroy();
		// stopAll stops the music for good and SoundManager loads once a process, so a launcher that
		// is left ends the game's process: the next launch loads the music and the effects afresh.
		if (isFinishing()) {
			// Runs after super.onDestroy, and only when the activity is really finishing rather
			// than being recreated.
			Process.killProcess(Process.myPid());
		}
	}
}
