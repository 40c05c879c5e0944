/*
 * Runs a five-letter drag-and-drop screen on an AbsoluteLayout: each letter image can be dragged
 * and dropped into its matching empty slot, and an applause clip plays once all five sit in their
 * slots. One touch listener serves both the layout and the letters. A press on a letter picks it,
 * later moves reach the layout and follow the finger, and the release checks the finger against
 * that letter's slot and snaps the letter there on a hit. The buttons switch to the screens on
 * either side and stop the clip.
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

public class CamelActivity extends Activity implements OnTouchListener,
		OnClickListener {
	private AbsoluteLayout mainLayout;
	/**
	 * letterViewN is dropped only into emptyLetterViewN; the index pairs them, along with
	 * draggingN and hitRectN.
	 */
	private ImageView letterView, letterView1, letterView2, letterView3,
			letterView4;
	private ImageView emptyLetterView, emptyLetterView1, emptyLetterView2,
			emptyLetterView3, emptyLetterView4;
	/**
	 * Selected drag target; a press on a letter sets just its own flag, and every release clears
	 * them all.
	 */
	private boolean dragging = false, dragging1 = false, dragging2 = false,
			dragging3 = false, dragging4 = false;
	/**
	 * Kept as fields and refilled on each release instead of allocating per event.
	 */
	private Rect hitRect = new Rect(), hitRect1 = new Rect(),
			hitRect2 = new Rect(), hitRect3 = new Rect(),
			hitRect4 = new Rect();
	private Button nxtBtn, pBtn;
	private MediaPlayer mp;
	/**
	 * Per-letter placed flags; a flag stays set even if its letter is later dragged off the slot,
	 * until all five are set and applause resets them.
	 */
	private boolean cPut = false, aPut = false, mPut = false, ePut = false,
			lPut = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as the window feature request has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camel);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mainLayout = (AbsoluteLayout) findViewById(R.id.camelLayout);
		// The layout listens too, because letters pass their press on and the rest of the drag is
		// delivered to the layout.
		mainLayout.setOnTouchListener(this);

		letterView = (ImageView) findViewById(R.id.caletterView);
		letterView1 = (ImageView) findViewById(R.id.caletterView1);
		letterView2 = (ImageView) findViewById(R.id.caletterView2);
		letterView3 = (ImageView) findViewById(R.id.caletterView3);
		letterView4 = (ImageView) findViewById(R.id.caletterView4);

		emptyLetterView = (ImageView) findViewById(R.id.caemptyLetterView);
		emptyLetterView1 = (ImageView) findViewById(R.id.caemptyLetterView1);
		emptyLetterView2 = (ImageView) findViewById(R.id.caemptyLetterView2);
		emptyLetterView3 = (ImageView) findViewById(R.id.caemptyLetterView3);
		emptyLetterView4 = (ImageView) findViewById(R.id.caemptyLetterView4);

		nxtBtn = (Button) findViewById(R.id.canext);
		pBtn = (Button) findViewById(R.id.caprev);

		letterView.setOnTouchListener(this);
		letterView1.setOnTouchListener(this);
		letterView2.setOnTouchListener(this);
		letterView3.setOnTouchListener(this);
		letterView4.setOnTouchListener(this);

		nxtBtn.setOnClickListener(this);
		pBtn.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Pressing a letter returns false, so the letter ignores the rest of the gesture and the
		// press goes on to mainLayout. No letter branch matches there, so true is returned and the
		// layout owns the following MOVE and UP events, with x and y in layout coordinates.
		boolean eventConsumed = true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		int action = event.getAction();

		// с началом события, ачалом движения пальца по экрану
		if (action == MotionEvent.ACTION_DOWN) {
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
				// The slot bounds come in the parent's frame, matching the x and y reported by the
				// layout, so contains compares like with like.
				emptyLetterView.getHitRect(hitRect);
				if (hitRect.contains(x, y)) {
					Log.d("CatActivity", "first empty letter view");
					// Snapping copies the slot's stored position, so the letter lands exactly on
					// it rather than where the finger left it.
					setSameAbsoluteLocation(letterView, emptyLetterView);
					cPut = true;
				}
			}
			if (dragging1) {
				Log.d("On Touch", "dragging1");
				emptyLetterView1.getHitRect(hitRect1);
				if (hitRect1.contains(x, y)) {
					Log.d("CatActivity", "second empty letter view");
					setSameAbsoluteLocation(letterView1, emptyLetterView1);
					aPut = true;
				}
			}
			if (dragging2) {
				Log.d("On Touch", "dragging2");
				emptyLetterView2.getHitRect(hitRect2);
				if (hitRect2.contains(x, y)) {
					Log.d("CatActivity", "third empty letter view");
					setSameAbsoluteLocation(letterView2, emptyLetterView2);
					mPut = true;
				}
			}

			if (dragging3) {
				Log.d("On Touch", "dragging2");
				emptyLetterView3.getHitRect(hitRect3);
				if (hitRect3.contains(x, y)) {
					Log.d("CatActivity", "fourth empty letter view");
					setSameAbsoluteLocation(letterView3, emptyLetterView3);
					ePut = true;
				}
			}

			if (dragging4) {
				Log.d("On Touch", "dragging2");
				emptyLetterView4.getHitRect(hitRect4);
				if (hitRect4.contains(x, y)) {
					Log.d("CatActivity", "fifth empty letter view");
					setSameAbsoluteLocation(letterView4, emptyLetterView4);
					lPut = true;
				}
			}

			// Needs all five flags at once; a release that misses its slot leaves earlier flags
			// intact, so the set can be finished in any order.
			if (cPut == true && aPut == true && mPut == true && ePut == true
					&& lPut == true) {
				cPut = false;
				aPut = false;
				mPut = false;
				ePut = false;
				lPut = false;
				// A player from an earlier completion is freed before the new one replaces it in
				// mp.
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(this, R.raw.aplause);
				mp.start();

			}

			// Every flag is cleared on release whether or not the drop hit, so a new press is
			// needed before anything moves again.
			dragging = false;
			dragging1 = false;
			dragging2 = false;
			dragging3 = false;
			dragging4 = false;
			eventConsumed = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			// Only events arriving from the layout move a letter, and each move centres the
			// dragged letter on the finger.
			if (v != letterView && dragging == true) {
				setAbsoluteLocationCentered(letterView, x, y);
			}
			if (v != letterView1 && dragging1 == true) {
				setAbsoluteLocationCentered(letterView1, x, y);
			}
			if (v != letterView2 && dragging2 == true) {
				setAbsoluteLocationCentered(letterView2, x, y);
			}

			if (v != letterView3 && dragging3 == true) {
				setAbsoluteLocationCentered(letterView3, x, y);
			}

			if (v != letterView4 && dragging4 == true) {
				setAbsoluteLocationCentered(letterView4, x, y);
			}
		}
		return eventConsumed;
	}

	/**
	 * Only x and y are copied from the slot, so sizes need not match; the two top-left corners
	 * coincide.
	 */
	private void setSameAbsoluteLocation(View v1, View v2) {
		AbsoluteLayout.LayoutParams alp2 = (AbsoluteLayout.LayoutParams) v2
				.getLayoutParams();
		setAbsoluteLocation(v1, alp2.x, alp2.y);
	}

	/**
	 * Half the current width and height are subtracted; a 100x80 letter at finger (300, 400) gets
	 * its corner at (250, 360).
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y) {
		setAbsoluteLocation(v, x - v.getWidth() / 2, y - v.getHeight() / 2);
	}

	/**
	 * The params object is changed in place and then passed back, which triggers the relayout that
	 * shows the move.
	 */
	private void setAbsoluteLocation(View v, int x, int y) {
		AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) v
				.getLayoutParams();
		alp.x = x;
		alp.y = y;
		v.setLayoutParams(alp);
	}

	@Override
	public void onClick(View v) {
		// Next opens GiraffeActivity, previous opens CowActivity; this screen finishes and any
		// applause still playing is stopped.
		if (v == nxtBtn) {
			Intent intent = new Intent(getApplicationContext(),
					GiraffeActivity.class);
			startActivity(intent);
			finish();
			if (mp != null && mp.isPlaying()) {
				mp.stop();
			}
		}
		if (v == pBtn) {
			Intent intent = new Intent(getApplicationContext(),
					CowActivity.class);
			startActivity(intent);
			finish();
			if (mp != null && mp.isPlaying()) {
				mp.stop();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the last player, if the set was ever completed.
		if (mp != null) {
			mp.release();
		}
	}
}
