package com.brivitra.farm2;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.brivitra.farm.R;

import org.junit.Test;

/** Each job of the game, played from the launcher as a player does. */
public class GameTest extends Host {
	@Test
	public void newSlotStartsWithSixLandsAndHundredGold() {
		MenuActivity launcher = launcher();
		assertEquals("Farm 1: 6 lands, 100 golds", ((TextView) launcher.findViewById(R.id.btslot0)).getText().toString());
		play(0);
		assertEquals("Gold 100   Lands 6", ((TextView) farm.findViewById(R.id.txtstatus)).getText().toString());
		assertEquals("6,100,0,0,0,0,0,0,4" + ",5".repeat(29) + ",0".repeat(36) + ",31" + ",0".repeat(10), farm.gameView.encodeState());
	}
}
