/*
 * Runs a drag-and-drop spelling puzzle with five letter images on an AbsoluteLayout, each snapping
 * into its own empty slot when released inside that slot's bounds. On touch-down, onTouch chooses
 * the active letter, moves it centered under the finger on each move event, and on release checks
 * the matching slot's hit rectangle and sets that letter's placed flag. When all five flags are
 * set they reset and an applause clip plays through the shared MediaPlayer, which onClick stops
 * when going to the tiger or dog screen and onDestroy releases.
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

public class HorseActivity extends Activity implements OnTouchListener,
		OnClickListener {

	private AbsoluteLayout mainLayout;
	private ImageView letterView, letterView1, letterView2, letterView3,
			letterView4;
	private ImageView emptyLetterView, emptyLetterView1, emptyLetterView2,
			emptyLetterView3, emptyLetterView4;
	private Button nxtBtn, pBtn;
	/**
	 * At most one of the five dragging flags is true at a time, and each is matched by suffix with
	 * a letter view, an empty slot and a hit rect.
	 */
	private boolean dragging = false;
	private boolean dragging1 = false;
	private boolean dragging2 = false;
	private boolean dragging3 = false;
	private boolean dragging4 = false;

	private Rect hitRect = new Rect();
	private Rect hitRect1 = new Rect();
	private Rect hitRect2 = new Rect();
	private Rect hitRect3 = new Rect();
	private Rect hitRect4 = new Rect();

	/**
	 * Placed flags, one per letter in view order. Each stays true after its drop even if the
	 * letter is moved away later, and all are cleared together only when the word is complete.
	 */
	private boolean hPut = false;
	private boolean oPut = false;
	private boolean rPut = false;
	private boolean sPut = false;
	private boolean ePut = false;
	/**
	 * Null until the first completion; a new player replaces it each time the word is completed.
	 */
	private MediaPlayer mp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.horse);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mainLayout = (AbsoluteLayout) findViewById(R.id.horseLayout);
		mainLayout.setOnTouchListener(this);

		letterView = (ImageView) findViewById(R.id.hletterView);
		letterView1 = (ImageView) findViewById(R.id.hletterView1);
		letterView2 = (ImageView) findViewById(R.id.hletterView2);
		letterView3 = (ImageView) findViewById(R.id.hletterView3);
		letterView4 = (ImageView) findViewById(R.id.hletterView4);

		emptyLetterView = (ImageView) findViewById(R.id.hemptyLetterView);
		emptyLetterView1 = (ImageView) findViewById(R.id.hemptyLetterView1);
		emptyLetterView2 = (ImageView) findViewById(R.id.hemptyLetterView2);
		emptyLetterView3 = (ImageView) findViewById(R.id.hemptyLetterView3);
		emptyLetterView4 = (ImageView) findViewById(R.id.hemptyLetterView4);

		nxtBtn = (Button) findViewById(R.id.hnext);
		pBtn = (Button) findViewById(R.id.hprev);

		letterView.setOnTouchListener(this);
		letterView1.setOnTouchListener(this);
		letterView2.setOnTouchListener(this);
		letterView3.setOnTouchListener(this);
		letterView4.setOnTouchListener(this);
		nxtBtn.setOnClickListener(this);
		pBtn.setOnClickListener(this);
	}

	/**
	 * Letter presses return false, so the press falls through to the layout. Its call here matches
	 * no letter and returns true, which makes the layout the receiver of the rest of the gesture,
	 * with x and y in layout coordinates.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		boolean eventConsumed = true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// Selecting one letter clears the other four flags, so only the latest pressed letter
			// follows the finger.
			if (v == letterView) {
				dragging = true;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				eventConsumed = false;
			}
			if (v == letterView1) {
				dragging = false;
				dragging1 = true;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				eventConsumed = false;
			}
			if (v == letterView2) {
				dragging = false;
				dragging1 = false;
				dragging2 = true;
				dragging3 = false;
				dragging4 = false;
				eventConsumed = false;
			}
			if (v == letterView3) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = true;
				dragging4 = false;
				eventConsumed = false;
			}
			if (v == letterView4) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = true;
				eventConsumed = false;
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (dragging) {
				Log.d("On Touch", "dragging");
				emptyLetterView.getHitRect(hitRect);
				// Example: a slot with hit rect (40,300)-(120,400) accepts a release at (60,350).
				// A release at (120,350) falls outside, because the right edge is exclusive.
				if (hitRect.contains(x, y)) {
					Log.d("CatActivity", "first empty letter view");
					setSameAbsoluteLocation(letterView, emptyLetterView);
					hPut = true;
				}
			}
			if (dragging1) {
				Log.d("On Touch", "dragging1");
				emptyLetterView1.getHitRect(hitRect1);
				if (hitRect1.contains(x, y)) {
					Log.d("CatActivity", "second empty letter view");
					setSameAbsoluteLocation(letterView1, emptyLetterView1);
					oPut = true;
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
					sPut = true;
				}
			}
			if (dragging4) {
				Log.d("On Touch", "dragging2");
				emptyLetterView4.getHitRect(hitRect4);
				if (hitRect4.contains(x, y)) {
					Log.d("CatActivity", "fifth empty letter view");
					setSameAbsoluteLocation(letterView4, emptyLetterView4);
					ePut = true;
				}
			}

			// Checked on every release, so the drop that completes the set, in any order, starts
			// the applause.
			if (hPut && oPut && rPut && sPut && ePut) {
				hPut = false;
				oPut = false;
				rPut = false;
				sPut = false;
				ePut = false;
				// Frees the previous clip's player before replacing it.
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(this, R.raw.aplause);
				mp.start();

			}

			// Ends the drag on every release, whether or not the letter landed on its slot.
			dragging = false;
			dragging1 = false;
			dragging2 = false;
			dragging3 = false;
			dragging4 = false;
			eventConsumed = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			// Skips events addressed to the letter itself, whose coordinates are relative to the
			// letter and not to the layout.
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
		}
		// True only for presses off the letters, for moves and for other actions.
		return eventConsumed;
	}

	/**
	 * Copies v2's absolute position onto v1; both must use AbsoluteLayout.LayoutParams.
	 */
	private void setSameAbsoluteLocation(View v1, View v2) {
		AbsoluteLayout.LayoutParams alp2 = (AbsoluteLayout.LayoutParams) v2
				.getLayoutParams();
		setAbsoluteLocation(v1, alp2.x, alp2.y);
	}

	/**
	 * Centers the view on the point: a 50 by 70 view at (100,100) gets its corner at (75,65).
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y) {
		setAbsoluteLocation(v, x - v.getWidth() / 2, y - v.getHeight() / 2);
	}

	/**
	 * setLayoutParams requests a new layout, so the view is redrawn at the new x and y.
	 */
	private void setAbsoluteLocation(View v, int x, int y) {
		AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) v
				.getLayoutParams();
		alp.x = x;
		alp.y = y;
		v.setLayoutParams(alp);
	}

	/**
	 * Opens the neighbouring screen, finishes this one, then stops any applause still playing.
	 */
	public void onClick(View v) {
		if (v == nxtBtn) {
			Intent intent = new Intent(getApplicationContext(),
					TigerActivity.class);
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
					DogActivity.class);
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
		// mp stays null if the word was never completed.
		if (mp != null) {
			mp.release();
		}
	}
}
