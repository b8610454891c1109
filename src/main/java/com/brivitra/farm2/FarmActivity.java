/*
 * Runs the farm screen around GameView. onCreate adds the view, sends tool buttons to
 * GameView.setSelection, registers one receiver for every entry in ACTIONS, and starts the
 * TimeBroadcaster whose "up_time_key" ticks drive GameView.updateGame. Every broadcast goes
 * through onGameBroadcast, which edits GameSave.mfRMSValuesString, where field 0 holds the land
 * count and field 1 the gold, both as decimal strings. It also opens dialogs that answer with
 * further actions, such as "up_openplace_key" leading to a ConfirmDialog and then
 * "up_openplace_ok". onPause writes the farm back into those fields; onDestroy stops the clock and
 * unregisters the receiver before the view's bitmaps are released.
 */
package com.brivitra.farm2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivitra.data.GameSave;
import com.brivitra.data.TimeBroadcaster;
import com.brivitra.dialog.BagDialog;
import com.brivitra.dialog.MarketDialog;
import com.brivitra.dialog.BuyDialog;
import com.brivitra.dialog.ConfirmDialog;
import com.brivitra.dialog.ExitDialog;
import com.brivitra.dialog.InfoDialog;
import com.brivitra.dialog.MapDialog;
import com.brivitra.dialog.OptionDialog;
import com.brivitra.farm.R;

/**
 * The farm of the loaded slot: GameView full screen under a status line and the tool buttons. It
 * receives the broadcasts that the game's parts send each other, and ticks the game's clock while
 * it is open.
 */
public class FarmActivity extends Activity implements View.OnClickListener {
	/**
	 * An action missing from this list is never delivered, even if onGameBroadcast has a case for
	 * it.
	 */
	private static final String[] ACTIONS = {"up_reset_key", "up_time_key", "up_bag_key", "up_select_key",
			"up_mark_key", "up_notmoney_key", "up_openplace_key", "up_openplace_ok", "up_map_key",
			"up_mapopen_key", "up_buy_key", "up_icon_key"};

	public GameView gameView = null;
	private TextView statusText = null;
	private TimeBroadcaster timeBroadcaster = null;
	// the warehouse or shop last opened from the map
	private MarketDialog marketDialog = null;

	/**
	 * Registered without a handler, so onReceive runs on the main thread and may touch views and
	 * show dialogs.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onGameBroadcast(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farm);
		// Added at index 0, so it is drawn first and the status line and buttons from the layout
		// paint over it.
		gameView = new GameView(this);
		((FrameLayout) findViewById(R.id.layoutfarm)).addView(gameView, 0);
		// no tool and no seed, the cursor in the middle
		gameView.setSelection(0, -1, 0, 0);
		statusText = (TextView) findViewById(R.id.txtstatus);
		findViewById(R.id.btmap).setOnClickListener(this);
		findViewById(R.id.btoption).setOnClickListener(this);
		findViewById(R.id.btwater).setOnClickListener(this);
		findViewById(R.id.btgrass).setOnClickListener(this);
		findViewById(R.id.btinsect).setOnClickListener(this);
		// Must follow the statusText lookup, which it writes to.
		updateStatus();

		IntentFilter filter = new IntentFilter();
		for (String action : ACTIONS) {
			filter.addAction(action);
		}
		// Registered for the activity's lifetime; the matching unregisterReceiver is in onDestroy.
		registerReceiver(receiver, filter);
		timeBroadcaster = new TimeBroadcaster(this);
		// setStart(true) comes before start(); onDestroy calls setStart(false) on the same object.
		timeBroadcaster.setStart(true);
		timeBroadcaster.start();
	}

	private int savedValue(int field) {
		// Throws NumberFormatException if the field is not a decimal integer. For example, field 0
		// of a new slot is "6", which gives 6.
		return Integer.valueOf(GameSave.mfRMSValuesString[field]);
	}

	private void updateStatus() {
		statusText.setText("Gold " + GameSave.mfRMSValuesString[1] + "   Lands " + GameSave.mfRMSValuesString[0]);
	}

	private void onGameBroadcast(Intent intent) {
		// Only actions in the filter reach this method, so getAction() is never null here.
		switch (intent.getAction()) {
			case "up_reset_key":
				gameView.loadState(savedValue(0));
				break;
			case "up_time_key":
				gameView.updateGame();
				break;
			case "up_bag_key":
				new BagDialog(this).show();
				break;
			case "up_select_key":
				gameView.setSelection(100, intent.getIntExtra("up_select_value", 0), 0, 0);
				break;
			case "up_mark_key":
				// Adds the extra to the stored gold, e.g. "100" with an extra of 12 becomes "112".
				// The status line is updated right after.
				GameSave.mfRMSValuesString[1] = String.valueOf(savedValue(1) + intent.getIntExtra("up_mark_value", 0));
				updateStatus();
				break;
			case "up_notmoney_key":
				new InfoDialog(this, intent.getStringExtra("up_notmoney_value"), null).show();
				break;
			case "up_openplace_key":
				// The price is lands × 300, so a farm with 6 lands is offered the next plot for
				// 1800. ConfirmDialog is given the action it answers with.
				new ConfirmDialog(this, "Buy this land for " + savedValue(0) * 300 + " golds?", "up_openplace_ok").show();
				break;
			case "up_openplace_ok":
				// The current count is read once and used for both steps. With 6 lands and 2000
				// gold, gold becomes 2000 − 1800 = 200 and lands become 7, and GameView is told
				// the new count.
				int lands = savedValue(0);
				GameSave.mfRMSValuesString[1] = String.valueOf(savedValue(1) - lands * 300);
				GameSave.mfRMSValuesString[0] = String.valueOf(lands + 1);
				gameView.setUnlockedCount(lands + 1);
				updateStatus();
				break;
			case "up_map_key":
				// The reference is kept so "up_icon_key" can refresh its labels. The extra becomes
				// MarketDialog's shopMode: true for the shop, false or missing for stock.
				marketDialog = new MarketDialog(this, intent.getBooleanExtra("up_map_value", false));
				marketDialog.show();
				break;
			case "up_mapopen_key":
				// Both extras are the ones MarketDialog.broadcastSelection puts: the slot index
				// and the mode.
				new BuyDialog(this, intent.getIntExtra("up_mapopen_value1", 0),
						intent.getBooleanExtra("up_mapopen_value2", false)).show();
				break;
			case "up_buy_key":
				updateStatus();
				break;
			case "up_icon_key":
				// Null until the map has opened a market once.
				if (marketDialog != null) {
					marketDialog.refreshCounts();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btmap:
				new MapDialog(this).show();
				break;
			case R.id.btoption:
				new OptionDialog(this).show();
				break;
			case R.id.btwater:
				gameView.setSelection(2, -1, 0, 0);
				break;
			case R.id.btgrass:
				gameView.setSelection(3, -1, 0, 0);
				break;
			case R.id.btinsect:
				gameView.setSelection(4, -1, 0, 0);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the press reaches GameView. Returning true takes the whole gesture, so the later
		// events of that touch also arrive here.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			gameView.handleTouch(event);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		new ExitDialog(this).show();
	}

	@Override
	protected void onPause() {
		// A new surface reloads the farm from the save fields, so they take the farm as it is now.
		GameSave.mfRMSValuesString = gameView.encodeState().split(",");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The clock stops and the receiver goes before the bitmaps are recycled, so no later tick
		// or broadcast reaches GameView.
		timeBroadcaster.setStart(false);
		unregisterReceiver(receiver);
		gameView.recycleBitmaps();
		GameSave.reset();
		super.onDestroy();
	}
}
