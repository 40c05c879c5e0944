/*
 * Walks the animal ring by clicking next or prev on each screen, and follows each screen's
 * applause player from spelling through leaving to destruction.
 */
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class RingTest {

	@Test
	public void nextAndPreviousGoRoundTheTwelveAnimals() {
		walk("next", 1);
		walk("prev", RING.length - 1);
	}

	/**
	 * Each screen is opened with the intent the previous one sent. A step of RING.length - 1 moves
	 * back one place modulo 12, so prev from the cat (0) reaches 11, the rabbit.
	 */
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
		// Twelve steps of either size must end back at the cat.
		assertEquals(0, n);
	}

	@Test
	public void leavingAnAnimalStopsItsApplauseAndReleasesItOnceGone() {
		List<MediaPlayer> players = listenForApplause();
		for (int n = 0; n < RING.length; n++) {
			ActivityController<? extends Activity> screen = Robolectric
					.buildActivity(RING[n].asSubclass(Activity.class)).setup();
			spell(screen.get(), n);
			// Spelling a screen creates exactly one applause player and the list is never cleared
			// here, so the n-th entry belongs to screen n.
			MediaPlayer applause = players.get(n);
			assertTrue(WORD[n], applause.isPlaying());
			view(screen.get(), PREFIX[n] + "next").performClick();
			assertFalse(WORD[n], applause.isPlaying());
			// Clicking next only stops the player; it reaches State.END once the screen is
			// destroyed.
			screen.pause().stop().destroy();
			assertEquals(WORD[n], State.END, shadowOf(applause).getState());
		}
	}
}
