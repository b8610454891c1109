/*
 * Runs the whole game in Robolectric through Host's helpers. Each test seeds a slot with
 * Host.store, plays it from the launcher, drives touches, button presses, dialog clicks and
 * broadcasts, and checks the status line, dialog texts, the encoded farm fields and sound play
 * counts. Field numbers follow the encoded layout: 0 is lands, 1 is gold, 2 + i is the hazard on
 * plot i, 20 + i and 38 + i are per-plot crop values, 75 is the first stock entry, and 80 is the
 * first bag entry.
 */
package com.brivitra.farm2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Process;
import android.widget.TextView;

import com.brivitra.data.SoundManager;
import com.brivitra.dialog.MapDialog;
import com.brivitra.farm.R;
import com.brivitra.util.MusicPlayer;
import com.brivitra.util.SoundPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/** Each job of the game, played from the launcher as a player does. */
public class GameTest extends Host {
	@Test
	public void newSlotHasSixLandsHundredGoldAndAnEmptyBag() {
		MenuActivity launcher = launcher();
		assertEquals("Farm 1: 6 lands, 100 golds", ((TextView) launcher.findViewById(R.id.btslot0)).getText().toString());
		play(0);
		assertEquals("Gold 100   Lands 6", status());
		// store(1) returns the default encoding, so a fresh slot 0 must encode to exactly that
		// string.
		assertEquals(store(1), farm.gameView.encodeState());
	}

	@Test
	public void savedSlotRestoresPlotsCropsGoldStockAndBag() {
		// Round trip: every changed field must come back in the same place in encodeState's
		// output.
		String saved = store(2, "0=7", "1=250", "8=0", "9=4", "3=2", "20=2", "38=3", "56=2", "76=4", "84=3");
		play(2);
		assertEquals("Gold 250   Lands 7", status());
		assertEquals(saved, farm.gameView.encodeState());
	}

	@Test
	public void plantingTakesSeedsFromTheBag() throws Exception {
		store(0, "80=2");
		play(0);
		// Touching plot 0 with no tool opens the bag. Slot 1 has no seeds and is refused; slot 0
		// has 2 (field 80), so only two of the three plots touched below get crop 0, and plot 2
		// keeps 5.
		touch(0);
		click(R.id.btbagselect1);
		assertTrue("a crop with no seeds is refused", dialog().isShowing());
		click(R.id.btbagselect0);
		assertFalse(dialog().isShowing());
		int sounds = plays("sound/bua.ogg");
		touch(0);
		touch(1);
		touch(2);
		assertEquals("0,0,5", field(20) + "," + field(21) + "," + field(22));
		assertEquals("0", field(80));
		assertEquals(sounds + 2, plays("sound/bua.ogg"));
	}

	@Test
	public void timeRipensCrops() {
		store(0, "20=0", "56=1");
		play(0);
		// After 130 clock ticks, field 38 of the crop planted on plot 0 reads 5.
		for (int tick = 0; tick < 130; tick++) {
			send(new Intent("up_time_key"));
		}
		assertEquals("5", field(38));
	}

	@Test
	public void harvestFillsStockThenRegrowsOrWithers() {
		// Plots 0 and 1 hold crops 0 and 2, both with field 38 + i at 5. Harvesting gives 8 and 18
		// in stock fields 75 and 77, turns those fields to 6 and 2, and a further touch on plot 0
		// sets its crop field back to 5.
		store(0, "20=0", "38=5", "56=1", "21=2", "39=5", "57=2");
		play(0);
		touch(0);
		assertEquals("+8 fruit", ReflectionHelpers.getField(ReflectionHelpers.getField(farm.gameView, "mMessage"), "text"));
		touch(1);
		assertEquals("8,18", field(75) + "," + field(77));
		assertEquals("6,2", field(38) + "," + field(39));
		touch(0);
		assertEquals("a withered crop is cleared", "5", field(20));
	}

	@Test
	public void theRightToolClearsAHazardForFiveGold() throws Exception {
		play(0);
		int plot = -1;
		// Ticks until some field 2..19 differs from its new-slot value, which is 0 on the six open
		// plots, 4 at index 8 and 5 after that. A hazard value of 1, 2 or 3 then picks water,
		// insect or grass from the array.
		for (int tick = 0; tick < 2000 && plot < 0; tick++) {
			send(new Intent("up_time_key"));
			for (int i = 0; i < 18; i++) {
				if (!field(2 + i).equals(i < 6 ? "0" : i == 6 ? "4" : "5")) {
					plot = i;
				}
			}
		}
		assertTrue("a hazard comes on an open plot", plot >= 0 && plot < 6);
		press(new int[] {R.id.btwater, R.id.btinsect, R.id.btgrass}[Integer.parseInt(field(2 + plot)) - 1]);
		int sounds = plays("sound/water.mp3");
		touch(plot);
		assertEquals("0", field(2 + plot));
		// Clearing costs 5 gold: 100 − 5 = 95.
		assertEquals("Gold 95   Lands 6", status());
		assertEquals(sounds + 1, plays("sound/water.mp3"));
	}

	@Test
	public void aToolNeedsFiveGold() {
		// Gold 3 is below the tool's 5, so the info dialog shows and plot 0's hazard stays 1.
		store(0, "1=3", "2=1");
		play(0);
		press(R.id.btwater);
		touch(0);
		assertEquals("Not enough money to water", text(R.id.txtinfoinfo));
		assertEquals("1", field(2));
	}

	@Test
	public void buyingLandOpensTheOfferedPlotAndOffersTheNext() {
		store(0, "1=2000");
		play(0);
		touch(6);
		// 6 lands × 300 = 1800. After confirming, 2000 − 1800 = 200, and the 4 that marked plot 6
		// moves on to field 9.
		assertEquals("Buy this land for 1800 golds?", text(R.id.txtexitinfo));
		click(R.id.btexitok);
		assertEquals("Gold 200   Lands 7", status());
		assertEquals("0,4", field(8) + "," + field(9));
	}

	@Test
	public void landNeedsThreeHundredGoldAPlot() {
		play(0);
		// The default 100 gold is below 1800, so the refusal dialog appears.
		touch(6);
		assertEquals("Not enough money to expand arable land", text(R.id.txtinfoinfo));
	}

	@Test
	public void mapOpensWarehouseAndShopOrCloses() {
		store(0, "75=3");
		play(0);
		press(R.id.btmap);
		click(R.id.btnhakhogo);
		assertEquals("x3", text(R.id.txtbagselect0));
		click(R.id.btbagcancel);
		press(R.id.btmap);
		click(R.id.btcuahanggo);
		assertEquals("12 golds", text(R.id.txtbagselect0));
		click(R.id.btbagcancel);
		press(R.id.btmap);
		click(R.id.btnmapclose);
		assertTrue(dialog() instanceof MapDialog && !dialog().isShowing());
	}

	@Test
	public void shopSellsSeedsThatGoldCovers() throws Exception {
		play(0);
		press(R.id.btmap);
		click(R.id.btcuahanggo);
		click(R.id.btbagselect0);
		// Ten seeds at 12 cost 120, more than the 100 gold, so that pick keeps the dialog open.
		// The five-seed pick costs 60, leaving 40 gold and 5 seeds.
		click(R.id.btbuyselect2);
		assertTrue("10 seeds at 12 need 120 gold", dialog().isShowing());
		int sounds = plays("sound/money.mp3");
		click(R.id.btbuyselect1);
		assertEquals("5", field(80));
		assertEquals("Gold 40   Lands 6", status());
		assertEquals(sounds + 1, plays("sound/money.mp3"));
	}

	@Test
	public void warehouseSellsFruit() {
		store(0, "75=12");
		play(0);
		press(R.id.btmap);
		click(R.id.btnhakhogo);
		// A sale by btbuyselect1 raises gold from 100 to 125. A later sale by btbuyselect3 empties
		// the stock and brings gold to 160.
		click(R.id.btbagselect1);
		assertTrue("a crop with no fruit is refused", dialog().isShowing());
		click(R.id.btbagselect0);
		click(R.id.btbuyselect1);
		assertEquals("Gold 125   Lands 6", status());
		press(R.id.btmap);
		click(R.id.btnhakhogo);
		click(R.id.btbagselect0);
		click(R.id.btbuyselect3);
		assertEquals("0", field(75));
		assertEquals("Gold 160   Lands 6", status());
	}

	@Test
	public void optionsSwitchMusicAndEffects() throws Exception {
		store(0, "80=1");
		play(0);
		press(R.id.btoption);
		// Both checkboxes are clicked once, which leaves the music volume at 0 and means planting
		// below plays no bua.ogg.
		click(R.id.checkBox_music);
		click(R.id.checkBox_music2);
		assertEquals(0f, MusicPlayer.volume, 0f);
		int sounds = plays("sound/bua.ogg");
		click(R.id.btoptionclose);
		send(new Intent("up_select_key").putExtra("up_select_value", 0));
		touch(0);
		assertEquals("0", field(20));
		assertEquals(sounds, plays("sound/bua.ogg"));
	}

	@Test
	public void exitSavesTheFarmAndItsMarks() {
		store(0, "1=2000");
		play(0);
		touch(6);
		click(R.id.btexitok);
		// Cancel keeps the farm open; OK finishes it. The launcher then shows the new marks.
		// newGame stands in for a fresh process, and the slot still reloads to the same encoding.
		farm.onBackPressed();
		click(R.id.btexitcancel);
		assertFalse(farm.isFinishing());
		String shown = farm.gameView.encodeState();
		farm.onBackPressed();
		click(R.id.btexitok);
		assertTrue(farm.isFinishing());
		surface(false);
		farmController.pause().stop().destroy();
		menu.restart().start().resume();
		assertEquals("Farm 1: 7 lands, 200 golds", ((TextView) menu.get().findViewById(R.id.btslot0)).getText().toString());
		menu.pause().stop().destroy();
		newGame();
		assertEquals("Farm 1: 7 lands, 200 golds", ((TextView) launcher().findViewById(R.id.btslot0)).getText().toString());
		play(0);
		assertEquals(shown, farm.gameView.encodeState());
	}

	@Test
	public void pausingKeepsTheFarm() {
		store(0, "1=2000");
		play(0);
		touch(6);
		click(R.id.btexitok);
		String shown = farm.gameView.encodeState();
		// The surface is destroyed and recreated around pause and restart; onPause's saved fields
		// let the farm come back unchanged.
		surface(false);
		farmController.pause().stop().restart().start().resume();
		surface(true);
		assertEquals(shown, farm.gameView.encodeState());
	}

	@Test
	public void musicLoopsUntilTheGameIsLeft() throws Exception {
		launcher();
		// One effect is stopped to check that it leaves the coin effect playable.
		int sound = SoundPlayer.loadSound("sound/water.mp3");
		SoundPlayer.playSound(sound);
		SoundPlayer.stopSound(sound);
		int coins = plays("sound/money.mp3");
		SoundManager.playMoney();
		assertEquals("stopping one effect keeps the others", coins + 1, plays("sound/money.mp3"));
		MediaPlayer player = ReflectionHelpers.getStaticField(MusicPlayer.class, "player");
		assertTrue(player.isLooping() && player.isPlaying());
		MusicPlayer.setVolume(0.5f);
		MusicPlayer.play("sound/bg.mp3");
		assertFalse("a new clip stops the old one", player.isPlaying());
		player = ReflectionHelpers.getStaticField(MusicPlayer.class, "player");
		assertEquals("at the volume set", 0.5f, shadowOf(player).getLeftVolume(), 0f);
		menu.get().onBackPressed();
		menu.pause().stop().destroy();
		assertFalse(player.isPlaying());
		// ShadowProcess records the kill that MenuActivity.onDestroy makes when finishing.
		assertTrue("the next launch starts afresh", ShadowProcess.wasKilled(Process.myPid()));
	}
}
