/*
 * Test helpers that drive the animal screens. RING, PREFIX and WORD are parallel arrays indexed by
 * screen number, so index n gives the activity class, the prefix of its view ids and the word it
 * spells. Views are looked up by name at run time from these strings. drag and spell send touch
 * events to a screen's root layout, then idle the main looper so posted work finishes before the
 * caller asserts.
 */
package com.belleren.activitybook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.belleren.animalname.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The twelve animal screens in the order Next goes round them, and a child's drag on them. */
final class AnimalScreens {
	static final Class<?>[] RING = { CatActivity.class, DogActivity.class, HorseActivity.class,
			TigerActivity.class, LionActivity.class, BearActivity.class, CowActivity.class,
			CamelActivity.class, GiraffeActivity.class, ElephantActivity.class,
			SquirrelActivity.class, RabbitActivity.class };
	/**
	 * Cat's ids carry no prefix, so its views are plain letterView, next and so on, while dog's
	 * are dletterView, dnext.
	 */
	static final String[] PREFIX = { "", "d", "h", "t", "l", "b", "c", "ca", "g", "e", "s", "r" };
	static final String[] WORD = { "cat", "dog", "horse", "tiger", "lion", "bear", "cow", "camel",
			"giraffe", "elephant", "squirrel", "rabbit" };

	private AnimalScreens() {
	}

	/** Opens screen n of the ring with the intent, or a plain one when it is null. */
	static Activity open(int n, Intent intent) {
		return Robolectric.buildActivity(RING[n].asSubclass(Activity.class), intent).setup().get();
	}

	static View view(Activity a, String name) {
		// getIdentifier yields 0 when no id has that name, so a misspelt name finds no view.
		return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
	}

	static String suffix(int i) {
		// The first letter's views have no number and later ones carry their index: suffix(0) is
		// "" and suffix(2) is "2", giving letterView, letterView1, letterView2.
		return i == 0 ? "" : String.valueOf(i);
	}

	/** Registers the applause with the stand-in audio device; each player it creates is listed. */
	static List<MediaPlayer> listenForApplause() {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://com.belleren.animalname/" + R.raw.aplause),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		// Every MediaPlayer created afterwards is added, and the caller keeps the same list, so
		// players.get(k) is the k-th player created.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		return players;
	}

	/** A finger presses the tile and lifts at (x, y); the layout routes the press through the tile. */
	static void drag(View tile, View root, float x, float y) {
		Rect r = new Rect();
		tile.getHitRect(r);
		// The press lands at the centre of the tile's hit rect, which is in its parent's
		// coordinates.
		touch(root, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY());
		touch(root, MotionEvent.ACTION_MOVE, x, y);
		touch(root, MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void dragOnto(View tile, View root, View target) {
		Rect r = new Rect();
		target.getHitRect(r);
		drag(tile, root, r.exactCenterX(), r.exactCenterY());
	}

	/** Drags every letter of screen n onto its own slot. */
	static void spell(Activity a, int n) {
		View root = view(a, WORD[n] + "Layout");
		// One tile and one slot per letter: cat walks i = 0, 1, 2.
		for (int i = 0; i < WORD[n].length(); i++) {
			dragOnto(view(a, PREFIX[n] + "letterView" + suffix(i)), root,
					view(a, PREFIX[n] + "emptyLetterView" + suffix(i)));
		}
	}

	static AbsoluteLayout.LayoutParams at(View v) {
		return (AbsoluteLayout.LayoutParams) v.getLayoutParams();
	}

	static void touch(View v, int action, float x, float y) {
		// Down time, event time and meta state are all 0; the event is recycled once dispatch
		// returns.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
