/*
 * Runs a drag-and-drop spelling puzzle. Seven letter images are dragged over an AbsoluteLayout,
 * and each one snaps into its own matching empty slot when it is released inside that slot's
 * bounds. On touch-down, onTouch picks which letter is being dragged, moves that letter on each
 * move event through the layout-parameter helpers, and on release tests the slot's hit rectangle
 * and records a per-letter placed flag. Once all seven placed flags are true they are cleared and
 * an applause clip plays through the shared MediaPlayer, which onClick stops before going to the
 * next or previous animal screen and onDestroy releases.
 */
package com.belleren.activitybook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;

import com.belleren.animalname.R;

public class GiraffeActivity extends Activity implements OnTouchListener,
		OnClickListener {

	private AbsoluteLayout mainLayout;
	private ImageView letterView, letterView1, letterView2, letterView3,
			letterView4, letterView5, letterView6;
	private ImageView emptyLetterView, emptyLetterView1, emptyLetterView2,
			emptyLetterView3, emptyLetterView4, emptyLetterView5,
			emptyLetterView6;
	private Button nxtBtn, pBtn;
	/**
	 * At most one of the seven dragging flags is true at a time, and each is matched by suffix
	 * with letterViewN, emptyLetterViewN and hitRectN.
	 */
	private boolean dragging = false;
	private boolean dragging1 = false;
	private boolean dragging2 = false;
	private boolean dragging3 = false;
	private boolean dragging4 = false;
	private boolean dragging5 = false;
	private boolean dragging6 = false;
	/**
	 * Buffers that getHitRect refills on each release, so no Rect is allocated per touch event.
	 */
	private Rect hitRect = new Rect();
	private Rect hitRect1 = new Rect();
	private Rect hitRect2 = new Rect();
	private Rect hitRect3 = new Rect();
	private Rect hitRect4 = new Rect();
	private Rect hitRect5 = new Rect();
	private Rect hitRect6 = new Rect();
	/**
	 * One placed flag per letter, in the same order as the views. A flag stays true once its
	 * letter has been dropped on its slot, even if the letter is later dragged off, and all seven
	 * are cleared together only when every one is set.
	 */
	private boolean gPut = false;
	private boolean iPut = false;
	private boolean rPut = false;
	private boolean aPut = false;
	private boolean fPut = false;
	private boolean f1Put = false;
	private boolean ePut = false;
	/**
	 * Applause player, null until the word is first completed; a new player replaces it on each
	 * completion.
	 */
	private MediaPlayer mp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because window features cannot be requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.giraffe);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mainLayout = (AbsoluteLayout) findViewById(R.id.giraffeLayout);
		// The layout listens too, so it receives the move and release events of a drag that starts
		// on a letter.
		mainLayout.setOnTouchListener(this);

		letterView = (ImageView) findViewById(R.id.gletterView);
		letterView1 = (ImageView) findViewById(R.id.gletterView1);
		letterView2 = (ImageView) findViewById(R.id.gletterView2);
		letterView3 = (ImageView) findViewById(R.id.gletterView3);
		letterView4 = (ImageView) findViewById(R.id.gletterView4);
		letterView5 = (ImageView) findViewById(R.id.gletterView5);
		letterView6 = (ImageView) findViewById(R.id.gletterView6);

		emptyLetterView = (ImageView) findViewById(R.id.gemptyLetterView);
		emptyLetterView1 = (ImageView) findViewById(R.id.gemptyLetterView1);
		emptyLetterView2 = (ImageView) findViewById(R.id.gemptyLetterView2);
		emptyLetterView3 = (ImageView) findViewById(R.id.gemptyLetterView3);
		emptyLetterView4 = (ImageView) findViewById(R.id.gemptyLetterView4);
		emptyLetterView5 = (ImageView) findViewById(R.id.gemptyLetterView5);
		emptyLetterView6 = (ImageView) findViewById(R.id.gemptyLetterView6);

		nxtBtn = (Button) findViewById(R.id.gnext);
		pBtn = (Button) findViewById(R.id.gprev);

		letterView.setOnTouchListener(this);
		letterView1.setOnTouchListener(this);
		letterView2.setOnTouchListener(this);
		letterView3.setOnTouchListener(this);
		letterView4.setOnTouchListener(this);
		letterView5.setOnTouchListener(this);
		letterView6.setOnTouchListener(this);
		nxtBtn.setOnClickListener(this);
		pBtn.setOnClickListener(this);

	}

	/**
	 * A press on a letter returns false, so the letter does not keep the gesture and the press
	 * reaches the layout. That call matches no letter and returns true, so the layout receives the
	 * following move and release events. Their x and y are then in layout coordinates, the same
	 * space that getHitRect and the absolute positions use.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		boolean eventConsumed = true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// Each block selects one letter and clears the other six flags, so a new press always
			// replaces the previous selection.
			if (v == letterView) {
				dragging = true;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				dragging6 = false;
				eventConsumed = false;
			}
			if (v == letterView1) {
				dragging = false;
				dragging1 = true;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				dragging6 = false;
				eventConsumed = false;
			}
			if (v == letterView2) {
				dragging = false;
				dragging1 = false;
				dragging2 = true;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				dragging6 = false;
				eventConsumed = false;
			}
			if (v == letterView3) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = true;
				dragging4 = false;
				dragging5 = false;
				dragging6 = false;
				eventConsumed = false;
			}
			if (v == letterView4) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = true;
				dragging5 = false;
				dragging6 = false;
				eventConsumed = false;
			}
			if (v == letterView5) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = true;
				dragging6 = false;
				eventConsumed = false;
			}
			if (v == letterView6) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				dragging6 = true;
				eventConsumed = false;
			}

		} else if (action == MotionEvent.ACTION_UP) {
			if (dragging) {
				Log.d("On Touch", "dragging");
				emptyLetterView.getHitRect(hitRect);
				// Example: a slot at left 100, top 200, 80 wide and 90 tall gives the hit rect
				// (100,200)-(180,290). A release at (150,250) is inside and snaps the letter,
				// while one at (185,250) is outside and leaves the letter where it was dropped.
				if (hitRect.contains(x, y)) {
					Log.d("CatActivity", "first empty letter view");
					setSameAbsoluteLocation(letterView, emptyLetterView);
					gPut = true;
				}
			}
			if (dragging1) {
				Log.d("On Touch", "dragging1");
				emptyLetterView1.getHitRect(hitRect1);
				if (hitRect1.contains(x, y)) {
					Log.d("CatActivity", "second empty letter view");
					setSameAbsoluteLocation(letterView1, emptyLetterView1);
					iPut = true;
				}
			}
			if (dragging2) {
				Log.d("On Touch", "dragging2");
				emptyLetterView2.getHitRect(hitRect2);
				if (hitRect2.contains(x, y)) {
					Log.d("CatActivity", "third empty letter view");
					setSameAbsoluteLocation(letterView2, emptyLetterView2);
					rPut = true;
				}
			}
			if (dragging3) {
				Log.d("On Touch", "dragging2");
				emptyLetterView3.getHitRect(hitRect3);
				if (hitRect3.contains(x, y)) {
					Log.d("CatActivity", "fourth empty letter view");
					setSameAbsoluteLocation(letterView3, emptyLetterView3);
					aPut = true;
				}
			}
			if (dragging4) {
				Log.d("On Touch", "dragging2");
				emptyLetterView4.getHitRect(hitRect4);
				if (hitRect4.contains(x, y)) {
					Log.d("CatActivity", "fifth empty letter view");
					setSameAbsoluteLocation(letterView4, emptyLetterView4);
					fPut = true;
				}
			}
			if (dragging5) {
				Log.d("On Touch", "dragging5");
				emptyLetterView5.getHitRect(hitRect5);
				if (hitRect5.contains(x, y)) {
					Log.d("CatActivity", "fifth empty letter view");
					setSameAbsoluteLocation(letterView5, emptyLetterView5);
					f1Put = true;
				}
			}
			if (dragging6) {
				Log.d("On Touch", "dragging6");
				emptyLetterView6.getHitRect(hitRect6);
				if (hitRect6.contains(x, y)) {
					Log.d("CatActivity", "fifth empty letter view");
					setSameAbsoluteLocation(letterView6, emptyLetterView6);
					ePut = true;
				}
			}
			
			// Completion is checked on every release, so whichever drop sets the last missing
			// flag, in any order, triggers the applause.
			if (gPut && iPut && rPut && aPut&& fPut && f1Put&& ePut) {
				gPut = false;
				iPut = false;
				rPut = false;
				aPut = false;
				fPut = false;
				f1Put = false;
				ePut = false;
				// Frees the previous clip's player before creating a new one, so repeated
				// completions keep at most one player alive.
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(this, R.raw.aplause);
				mp.start();

			}

			// Every release ends the drag, so later move events move no letter until a letter is
			// pressed again.
			dragging = false;
			dragging1 = false;
			dragging2 = false;
			dragging3 = false;
			dragging4 = false;
			dragging5 = false;
			dragging6 = false;
			eventConsumed = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			// The v check skips events delivered to the letter itself, whose coordinates are
			// relative to the letter rather than the layout.
			if (v != letterView && dragging) {
				setAbsoluteLocationCentered(letterView, x, y);
			}
			if (v != letterView1 && dragging1) {
				setAbsoluteLocationCentered(letterView1, x, y);
			}
			if (v != letterView2 && dragging2) {
				setAbsoluteLocationCentered(letterView2, x, y);
			}
			if (v != letterView3 && dragging3) {
				setAbsoluteLocationCentered(letterView3, x, y);
			}
			if (v != letterView4 && dragging4) {
				setAbsoluteLocationCentered(letterView4, x, y);
			}
			if (v != letterView5 && dragging5) {
				setAbsoluteLocationCentered(letterView5, x, y);
			}
			if (v != letterView6 && dragging6) {
				setAbsoluteLocationCentered(letterView6, x, y);
			}
		}
		// False for letter presses and for every release; true for presses elsewhere, for moves
		// and for any other action.
		return eventConsumed;
	}

	/**
	 * Snaps v1 onto v2 by copying v2's absolute x and y. Both views must carry
	 * AbsoluteLayout.LayoutParams, or the cast throws ClassCastException.
	 */
	private void setSameAbsoluteLocation(View v1, View v2) {
		AbsoluteLayout.LayoutParams alp2 = (AbsoluteLayout.LayoutParams) v2
				.getLayoutParams();
		setAbsoluteLocation(v1, alp2.x, alp2.y);
	}

	/**
	 * Turns a touch point into a top-left corner that centers the view on it. A view 80 by 60
	 * touched at (200,300) is placed at (160,270). The size comes from the last layout, so a view
	 * not yet laid out (size 0) gets its corner at the touch point.
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y) {
		setAbsoluteLocation(v, x - v.getWidth() / 2, y - v.getHeight() / 2);
	}

	/**
	 * Writes the position into the view's existing params and passes them back through
	 * setLayoutParams, which requests a new layout so the parent draws the view in its new place.
	 */
	private void setAbsoluteLocation(View v, int x, int y) {
		AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) v
				.getLayoutParams();
		alp.x = x;
		alp.y = y;
		v.setLayoutParams(alp);
	}

	/**
	 * Each button opens the neighbouring animal screen and finishes this one so it leaves the back
	 * stack, then stops any applause still playing.
	 */
	public void onClick(View v) {
		if (v == nxtBtn) {
			Intent intent = new Intent(getApplicationContext(),
					ElephantActivity.class);
			startActivity(intent);
			finish();
			if (mp != null) {
				if (mp.isPlaying()) {
					mp.stop();
				}
			}

		}
		if (v == pBtn) {
			Intent intent = new Intent(getApplicationContext(),
					CamelActivity.class);
			startActivity(intent);
			finish();
			if (mp != null) {
				if (mp.isPlaying()) {
					mp.stop();
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player's resources; mp is null if the word was never completed.
		if (mp != null) {
			mp.release();
		}
	}
}
