package com.belleren.activitybook;

import static com.belleren.activitybook.AnimalScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RingTest {

	@Test
	public void nextAndPreviousGoRoundTheTwelveAnimals() {
		walk("next", 1);
		walk("prev", RING.length - 1);
	}

	private static void walk(String button, int step) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatActivity.class);
		int n = 0;
		for (int k = 0; k < RING.length; k++) {
			Activity a = open(n, intent);
			view(a, PREFIX[n] + button).performClick();
			n = (n + step) % RING.length;
			intent = shadowOf(a).getNextStartedActivity();
			assertEquals(RING[n].getName(), intent.getComponent().getClassName());
			assertTrue(a.isFinishing());
		}
		assertEquals(0, n);
	}

	@Test
	public void leavingAnAnimalStopsItsApplause() {
		List<MediaPlayer> players = listenForApplause();
		Activity a = open(0, null);
		spell(a, 0);
		assertTrue(players.get(0).isPlaying());
		view(a, "next").performClick();
		assertFalse(players.get(0).isPlaying());
	}
}
