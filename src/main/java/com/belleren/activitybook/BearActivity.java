/*
 * Runs a drag-and-drop screen where four letter images are dragged across an AbsoluteLayout and
 * dropped into four empty slots, and an applause clip plays once all four are placed. onCreate
 * wires one shared touch listener to the layout and to each letter. onTouch runs each gesture: a
 * press on a letter picks it, moves place it under the finger, and the release snaps it to its own
 * slot when the finger ends inside that slot. The two buttons open the neighbouring screens and
 * stop any playback.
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

public class BearActivity extends Activity implements OnTouchListener,
		OnClickListener {
	/**
	 * The layout and every letter share this activity as touch listener; a drag's later events
	 * arrive here from the layout after a letter declines its press.
	 */
	private AbsoluteLayout mainLayout;
	private ImageView letterView, letterView1, letterView2, letterView3;
	private ImageView emptyLetterView, emptyLetterView1, emptyLetterView2,
			emptyLetterView3;
	/**
	 * At most one is true between a press on a letter and the next release; index n pairs
	 * letterViewN with emptyLetterViewN.
	 */
	private boolean dragging = false, dragging1 = false, dragging2 = false,
			dragging3 = false;
	/**
	 * Reused on each release so hit tests allocate nothing.
	 */
	private Rect hitRect = new Rect(), hitRect1 = new Rect(),
			hitRect2 = new Rect(), hitRect3 = new Rect();
	private Button nxtBtn, pBtn;
	/**
	 * Set when a letter is dropped inside its own slot; cleared only when all four are set and
	 * applause starts, not when a placed letter is dragged out again.
	 */
	private boolean bPut = false, ePut = false, aPut = false, rPut = false;
	/**
	 * Current applause player; released before a new one is created and in onDestroy.
	 */
	private MediaPlayer mp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, which would otherwise
		// throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bear);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mainLayout = (AbsoluteLayout) findViewById(R.id.bearLayout);
		mainLayout.setOnTouchListener(this);

		letterView = (ImageView) findViewById(R.id.bletterView);
		letterView1 = (ImageView) findViewById(R.id.bletterView1);
		letterView2 = (ImageView) findViewById(R.id.bletterView2);
		letterView3 = (ImageView) findViewById(R.id.bletterView3);

		emptyLetterView = (ImageView) findViewById(R.id.bemptyLetterView);
		emptyLetterView1 = (ImageView) findViewById(R.id.bemptyLetterView1);
		emptyLetterView2 = (ImageView) findViewById(R.id.bemptyLetterView2);
		emptyLetterView3 = (ImageView) findViewById(R.id.bemptyLetterView3);

		nxtBtn = (Button) findViewById(R.id.bnext);
		pBtn = (Button) findViewById(R.id.bprev);

		letterView.setOnTouchListener(this);
		letterView1.setOnTouchListener(this);
		letterView2.setOnTouchListener(this);
		letterView3.setOnTouchListener(this);

		nxtBtn.setOnClickListener(this);
		pBtn.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false on a press over a letter makes that view decline the gesture, so the
		// press reaches mainLayout; there no letter matches, eventConsumed stays true, and the
		// layout receives the following moves and release in its own coordinates.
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
				eventConsumed = false;
			}
			if (v == letterView1) {
				dragging = false;
				dragging1 = true;
				dragging2 = false;
				dragging3 = false;
				eventConsumed = false;
			}
			if (v == letterView2) {
				dragging = false;
				dragging1 = false;
				dragging2 = true;
				dragging3 = false;
				eventConsumed = false;
			}

			if (v == letterView3) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = true;
				eventConsumed = false;
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (dragging) {
				Log.d("On Touch", "dragging");
				// getHitRect gives the slot bounds in the parent's coordinates, the same frame as
				// x and y from the layout's events.
				emptyLetterView.getHitRect(hitRect);
				if (hitRect.contains(x, y)) {
					Log.d("CatActivity", "first empty letter view");
					setSameAbsoluteLocation(letterView, emptyLetterView);
					bPut = true;
				}
			}
			if (dragging1) {
				Log.d("On Touch", "dragging1");
				emptyLetterView1.getHitRect(hitRect1);
				if (hitRect1.contains(x, y)) {
					Log.d("CatActivity", "second empty letter view");
					setSameAbsoluteLocation(letterView1, emptyLetterView1);
					ePut = true;
				}
			}
			if (dragging2) {
				Log.d("On Touch", "dragging2");
				emptyLetterView2.getHitRect(hitRect2);
				if (hitRect2.contains(x, y)) {
					Log.d("CatActivity", "third empty letter view");
					setSameAbsoluteLocation(letterView2, emptyLetterView2);
					aPut = true;
				}
			}

			if (dragging3) {
				Log.d("On Touch", "dragging2");
				emptyLetterView3.getHitRect(hitRect3);
				if (hitRect3.contains(x, y)) {
					Log.d("CatActivity", "fourth empty letter view");
					setSameAbsoluteLocation(letterView3, emptyLetterView3);
					rPut = true;
				}
			}

			// Only the release that completes the set starts applause; clearing the flags means
			// all four must be dropped again to replay it.
			if (bPut == true && ePut == true && aPut == true && rPut == true) {
				bPut = false;
				ePut = false;
				aPut = false;
				rPut = false;
				// Releasing the old player first keeps only one player alive when the set is
				// completed again.
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(this, R.raw.aplause);
				mp.start();
			}
			// Ends the gesture, so later moves over the bare layout drag nothing.
			dragging = false;
			dragging1 = false;
			dragging2 = false;
			dragging3 = false;
			eventConsumed = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			// Moves arrive from mainLayout, so x and y are layout coordinates that fit the
			// absolute layout params.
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

		}
		return eventConsumed;
	}

	/**
	 * Copies only the slot's x and y, so the letter's top-left corner lines up with the slot's
	 * while the letter keeps its own size.
	 */
	private void setSameAbsoluteLocation(View v1, View v2) {
		AbsoluteLayout.LayoutParams alp2 = (AbsoluteLayout.LayoutParams) v2
				.getLayoutParams();
		setAbsoluteLocation(v1, alp2.x, alp2.y);
	}

	/**
	 * Centres the view under the finger; an 80x60 letter touched at (200, 300) gets its top-left
	 * corner at (160, 270).
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y) {
		setAbsoluteLocation(v, x - v.getWidth() / 2, y - v.getHeight() / 2);
	}

	/**
	 * The view's parent must be an AbsoluteLayout for the cast; setting the changed params back
	 * requests a new layout so the move shows.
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
		// Next opens CowActivity and previous opens LionActivity; finish removes this screen from
		// the back stack, and playing applause is stopped.
		if (v == nxtBtn) {
			Intent intent = new Intent(getApplicationContext(),
					CowActivity.class);
			startActivity(intent);
			finish();
			if (mp != null && mp.isPlaying()) {
				mp.stop();
			}
		}
		if (v == pBtn) {
			Intent intent = new Intent(getApplicationContext(),
					LionActivity.class);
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
		// mp is still null if the set was never completed, hence the check.
		if (mp != null) {
			mp.release();
		}
	}
}
