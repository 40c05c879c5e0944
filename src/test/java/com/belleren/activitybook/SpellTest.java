/*
 * Spells each animal word by dragging tiles onto slots and checks where tiles come to rest and
 * when applause starts. The players list is registered before every test and collects each
 * MediaPlayer created.
 */
package com.belleren.activitybook;

import static com.belleren.activitybook.AnimalScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class SpellTest {
	private List<MediaPlayer> players;

	@Before
	public void registerApplause() {
		players = listenForApplause();
	}

	@Test
	public void eachAnimalSnapsItsLettersAndPlaysApplauseWhenWhole() {
		for (int n = 0; n < RING.length; n++) {
			// Cleared per screen so that index 0 is this screen's first applause.
			players.clear();
			Activity a = open(n, null);
			View root = view(a, WORD[n] + "Layout");
			for (int i = 0; i < WORD[n].length(); i++) {
				assertTrue(WORD[n] + " applauds early", players.isEmpty());
				View tile = view(a, PREFIX[n] + "letterView" + suffix(i));
				View slot = view(a, PREFIX[n] + "emptyLetterView" + suffix(i));
				// Each tile shows the drawable named by its letter: cat's tile 1 is drawable "a".
				assertEquals(a.getResources().getIdentifier(WORD[n].substring(i, i + 1), "drawable",
						a.getPackageName()), shadowOf(((ImageView) tile).getDrawable()).getCreatedFromResId());
				dragOnto(tile, root, slot);
				// A drop on the matching slot snaps the tile's layout position to the slot's exact
				// x and y.
				assertEquals(WORD[n] + " " + i, at(slot).x, at(tile).x);
				assertEquals(WORD[n] + " " + i, at(slot).y, at(tile).y);
			}
			assertEquals(WORD[n], 1, players.size());
			assertTrue(WORD[n], players.get(0).isPlaying());
			// Spelling the finished word again creates a second player and ends the first.
			spell(a, n);
			assertEquals(WORD[n], State.END, shadowOf(players.get(0)).getState());
			assertTrue(WORD[n], players.get(1).isPlaying());
		}
	}

	@Test
	public void aLetterReleasedOffItsSlotStaysThereAndCountsForNothing() {
		Activity a = open(0, null);
		View root = view(a, "catLayout");
		View c = view(a, "letterView");
		View aSlot = view(a, "emptyLetterView1");

		Rect r = new Rect();
		aSlot.getHitRect(r);
		drag(c, root, r.left + 4, r.top + 4);
		// Off a slot the tile centres on the finger: its left edge is the finger's x minus half
		// its width.
		assertEquals(r.left + 4 - c.getWidth() / 2, at(c).x);
		assertEquals(r.top + 4 - c.getHeight() / 2, at(c).y);
		drag(c, root, 300, 380);
		assertEquals(300 - c.getWidth() / 2, at(c).x);

		// With a and t placed but c elsewhere, two of three letters start no applause.
		dragOnto(view(a, "letterView1"), root, aSlot);
		dragOnto(view(a, "letterView2"), root, view(a, "emptyLetterView2"));
		assertTrue(players.isEmpty());
		dragOnto(c, root, view(a, "emptyLetterView"));
		assertEquals(1, players.size());
	}

	@Test
	public void aGestureStartedOffTheLettersMovesNone() {
		Activity a = open(0, null);
		View root = view(a, "catLayout");
		View t = view(a, "letterView2");
		int x = at(t).x;
		drag(t, root, 300, 380);
		// A press at (20, 20) hits no tile, so the move that follows leaves t where the drag put
		// it.
		touch(root, MotionEvent.ACTION_DOWN, 20, 20);
		touch(root, MotionEvent.ACTION_MOVE, 40, 40);
		assertEquals(300 - t.getWidth() / 2, at(t).x);
		assertNotEquals(x, at(t).x);
	}
}
