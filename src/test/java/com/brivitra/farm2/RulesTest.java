/*
 * Plays the farm through Host's helpers: each test seeds a save with store, starts it with play,
 * acts by touch, press and click, then checks dialog sizes, fields, status text, encoded state or
 * the clock thread. onScreen walks every view of the open dialog against a 480x320 screen, and the
 * last test reads private fields by reflection.
 */
package com.brivitra.farm2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.brivitra.data.GameSave;
import com.brivitra.data.TimeBroadcaster;
import com.brivitra.farm.R;
import com.brivitra.sprite.AnimatedSprite;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The rules and the parts that the jobs rest on. */
public class RulesTest extends Host {
	@Test
	public void dialogsScaleByTheScreenHeightAndStayOnIt() {
		store(0, "1=2000");
		play(0);
		touch(0);
		ViewGroup.LayoutParams panel = dialog().findViewById(R.id.layoutbag).getLayoutParams();
		ViewGroup.LayoutParams image = dialog().findViewById(R.id.imageView616).getLayoutParams();
		// Both expected sizes are the listed ones scaled by 320/300 and rounded to nearest: 440
		// gives 469.3, so 469; 40 gives 42.7, so 43.
		assertEquals("440x300 panel", "469x320", panel.width + "x" + panel.height);
		assertEquals("200x40 image", "213x43", image.width + "x" + image.height);
		// Each onScreen call checks the open dialog and then clicks the given button, which may
		// open the dialog checked by the next call.
		onScreen(R.id.btbagcancel);
		touch(6);
		onScreen(R.id.btexitok);
		touch(7);
		onScreen(R.id.btinfook);
		farm.onBackPressed();
		onScreen(R.id.btexitcancel);
		press(R.id.btoption);
		onScreen(R.id.btoptionclose);
		press(R.id.btmap);
		onScreen(R.id.btnhakhogo);
		onScreen(R.id.btbagcancel);
		press(R.id.btmap);
		click(R.id.btcuahanggo);
		onScreen(R.id.btbagselect0);
		onScreen(R.id.btbuycancel);
	}

	/** Each view of the shown dialog lies wholly on the 480x320 screen; then the button given closes it. */
	private static void onScreen(int close) {
		// The list grows while the loop runs, so every child added below is visited in turn,
		// giving a breadth-first walk of the whole view tree.
		ArrayList<View> views = new ArrayList<>(Arrays.asList(dialog().getWindow().getDecorView()));
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			int[] at = new int[2];
			view.getLocationOnScreen(at);
			assertTrue(view + " at " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0
					&& at[0] + view.getWidth() <= 480 && at[1] + view.getHeight() <= 320);
			for (int j = 0; view instanceof ViewGroup && j < ((ViewGroup) view).getChildCount(); j++) {
				views.add(((ViewGroup) view).getChildAt(j));
			}
		}
		click(close);
	}

	@Test
	public void aHazardPlotYieldsLessAndClearingItGivesBackAllButOne() {
		store(0, "2=1", "20=0", "38=5", "56=2", "3=1", "21=0", "39=5", "57=2");
		play(0);
		touch(1);
		// A yield of 8 is cut by 2 on a hazard plot.
		assertEquals("8 less 2 on a hazard plot", "6", field(75));
		press(R.id.btwater);
		touch(0);
		touch(0);
		// Clearing gives back all but one of the 8, so 7 is added to the 6.
		assertEquals("6 + 7", "13", field(75));
	}

	@Test
	public void theLastPlotOffersNoOther() {
		store(0, "0=17", "1=5100", "8=0", "9=0", "10=0", "11=0", "12=0", "13=0", "14=0", "15=0", "16=0", "17=0", "18=0", "19=4");
		play(0);
		touch(17);
		click(R.id.btexitok);
		assertEquals("Gold 0   Lands 18", status());
		// Entries 2 to 19 of the encoded state must not hold 4, the value that key 19 was seeded
		// with.
		assertFalse(Arrays.asList(farm.gameView.encodeState().split(",")).subList(2, 20).contains("4"));
	}

	@Test
	public void theClockTicksWhileTheFarmIsOpen() throws Exception {
		store(0, "20=0");
		play(0);
		AnimatedSprite crop = ((AnimatedSprite[]) ReflectionHelpers.getField(farm.gameView, "mCropGrid"))[0];
		int delay = crop.getDelay();
		// Sleeps just past one 2 s tick, then idle runs the posted work.
		Thread.sleep(2100);
		idle();
		assertTrue("a tick every 2 s", crop.getDelay() > delay);
		TimeBroadcaster clock = ReflectionHelpers.getField(farm, "timeBroadcaster");
		surface(false);
		farmController.pause().stop().destroy();
		// Waits at most 2.5 s for the clock thread to end after destroy.
		clock.join(2500);
		assertFalse(clock.isAlive());
		assertNull(GameSave.mfRMSValuesString);
	}
}
