/*
 * Drives a three-letter drag-and-drop screen on an AbsoluteLayout. Each letter image is dragged by
 * touch and snaps into its own empty slot when released over it, and applause plays once all three
 * are placed. A press on a letter only selects it; the layout then receives the moves, which
 * centre the letter on the finger, and the release, which runs the slot hit test. The buttons
 * leave for the neighbouring screens and stop the clip.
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
import android.widget.LinearLayout;

import com.belleren.animalname.R;

public class CatActivity extends Activity implements OnTouchListener,
		OnClickListener {
	private AbsoluteLayout mainLayout;
	private ImageView letterView, letterView1, letterView2;
	private ImageView emptyLetterView, emptyLetterView1, emptyLetterView2;
	private LinearLayout emptyLinearLayout;
	/**
	 * At most one is true during a drag; a press on a letter sets its own flag, and any release
	 * clears all three.
	 */
	private boolean dragging = false, dragging1 = false, dragging2 = false;
	private Rect hitRect = new Rect(), hitRect1 = new Rect(),
			hitRect2 = new Rect();
	private Button nxtBtn, pBtn;
	/**
	 * Placed flags per slot; they are reset together only when all three become true and applause
	 * starts.
	 */
	private boolean cPut = false, aPut = false, tPut = false;
	private MediaPlayer mp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mainLayout = (AbsoluteLayout) findViewById(R.id.catLayout);
		mainLayout.setOnTouchListener(this);

		letterView = (ImageView) findViewById(R.id.letterView);
		letterView1 = (ImageView) findViewById(R.id.letterView1);
		letterView2 = (ImageView) findViewById(R.id.letterView2);
		emptyLetterView = (ImageView) findViewById(R.id.emptyLetterView);
		emptyLetterView1 = (ImageView) findViewById(R.id.emptyLetterView1);
		emptyLetterView2 = (ImageView) findViewById(R.id.emptyLetterView2);

		nxtBtn = (Button) findViewById(R.id.next);
		pBtn = (Button) findViewById(R.id.prev);

		letterView.setOnTouchListener(this);
		letterView1.setOnTouchListener(this);
		letterView2.setOnTouchListener(this);

		nxtBtn.setOnClickListener(this);
		pBtn.setOnClickListener(this);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A press on a letter returns false, so the letter drops the gesture and the press passes
		// to mainLayout, which returns true and receives every later move and release in its own
		// coordinates.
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
				eventConsumed = false;
			}

			if (v == letterView1) {
				dragging = false;
				dragging1 = true;
				dragging2 = false;
				eventConsumed = false;
			}

			if (v == letterView2) {
				dragging = false;
				dragging1 = false;
				dragging2 = true;
				eventConsumed = false;
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (dragging) {
				Log.d("On Touch", "dragging");
				// The slot's hit rect is in the parent's frame, the same as x and y from the
				// layout.
				emptyLetterView.getHitRect(hitRect);
				if (hitRect.contains(x, y)) {
					Log.d("CatActivity","first empty letter view");
					// The letter takes the slot's x and y, so its top-left corner lands on the
					// slot's.
					setSameAbsoluteLocation(letterView, emptyLetterView);
					cPut = true;
				}
			}

			if (dragging1) {
				Log.d("On Touch", "dragging1");
				emptyLetterView1.getHitRect(hitRect1);
				if (hitRect1.contains(x, y)) {
					Log.d("CatActivity","second empty letter view");
					setSameAbsoluteLocation(letterView1, emptyLetterView1);
					aPut = true;
				}
			}

			if (dragging2) {
				Log.d("On Touch", "dragging2");
				emptyLetterView2.getHitRect(hitRect2);
				if (hitRect2.contains(x, y)) {
					Log.d("CatActivity","third empty letter view");
					setSameAbsoluteLocation(letterView2, emptyLetterView2);
					tPut = true;
				}
			}

			// Applause plays only on the release that completes the set, and the reset means all
			// three must be dropped again to replay it.
			if (cPut == true && aPut == true && tPut == true) {
				cPut = false;
				aPut = false;
				tPut = false;
				// Frees the player from an earlier completion so only one is alive.
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(this, R.raw.aplause);
				mp.start();
			}
			// Clearing the flags ends the drag, so the next move moves nothing until a letter is
			// pressed again.
			dragging = false;
			dragging1 = false;
			dragging2 = false;
			eventConsumed = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			// Moves come from the layout, whose coordinates fit the absolute params; a 60x60
			// letter at (120, 90) is placed at (90, 60).
			if (v != letterView && dragging == true) {
				setAbsoluteLocationCentered(letterView, x, y);
			}
			if (v != letterView1 && dragging1 == true) {
				setAbsoluteLocationCentered(letterView1, x, y);
			}
			if (v != letterView2 && dragging2 == true) {
				setAbsoluteLocationCentered(letterView2, x, y);
			}
		}
		return eventConsumed;
	}

	private void setSameAbsoluteLocation(View v1, View v2) {
		AbsoluteLayout.LayoutParams alp2 = (AbsoluteLayout.LayoutParams) v2
		.getLayoutParams();
		setAbsoluteLocation(v1, alp2.x, alp2.y);
	}

	private void setAbsoluteLocationCentered(View v, int x, int y) {
		setAbsoluteLocation(v, x - v.getWidth()/2, y - v.getHeight()/2);
	}

	/**
	 * Only works when the parent is an AbsoluteLayout; setting the params again triggers the
	 * relayout.
	 */
	private void setAbsoluteLocation(View v, int x, int y) {
		AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) v
		.getLayoutParams();
		alp.x = x;
		alp.y = y;
		v.setLayoutParams(alp);
	}

	@Override
	public void onClick (View v){
		// Next opens DogActivity, previous opens RabbitActivity; this screen finishes and playing
		// applause stops.
		if (v == nxtBtn) {
			Log.d("On Click", "Next Activity");
			Intent intent = new Intent(getApplicationContext(), DogActivity.class);
			startActivity(intent);
			finish();
			if (mp!= null && mp.isPlaying()){
				mp.stop();
			}
		}
		if (v == pBtn) {
			Log.d("On Click", "Next Activity");
			Intent intent = new Intent(getApplicationContext(), RabbitActivity.class);
			startActivity(intent);
			finish();
			if (mp!= null && mp.isPlaying()){
				mp.stop();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mp stays null until the first completion, hence the check.
		if (mp != null) {
			mp.release();
		}
	}
}
