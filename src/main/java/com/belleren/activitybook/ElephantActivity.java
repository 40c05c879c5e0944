/*
 * Runs an eight-letter drag-and-drop puzzle on an AbsoluteLayout: each letter image is dragged
 * onto its own empty slot, and applause plays once all eight have been dropped in place. One
 * onTouch handler serves both the letter views and the root layout. ACTION_DOWN on a letter marks
 * it as the only one being dragged, ACTION_MOVE events reaching the layout move that letter under
 * the finger, and ACTION_UP tests the finger against that letter's slot. The dragging flags,
 * placement flags and the MediaPlayer are shared across events. The next and previous buttons open
 * another screen and finish this one.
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

public class ElephantActivity extends Activity implements OnTouchListener, OnClickListener {

	private AbsoluteLayout mainLayout;

	/**
	 * Letters and slots pair by suffix: letterView goes to emptyLetterView, letterView1 to
	 * emptyLetterView1, and so on up to 7.
	 */
	private ImageView letterView, letterView1, letterView2,letterView3, letterView4,letterView5, letterView6,letterView7,emptyLetterView, emptyLetterView1,emptyLetterView2,emptyLetterView3,emptyLetterView4,emptyLetterView5,emptyLetterView6,emptyLetterView7;
	private Button nxtBtn, pBtn;

	/**
	 * At most one of these is true at a time; ACTION_DOWN on a letter sets its own flag and clears
	 * the rest, and ACTION_UP clears all of them.
	 */
	private boolean dragging = false;
	private boolean dragging1 = false;
	private boolean dragging2 = false;
	private boolean dragging3 = false;
	private boolean dragging4 = false;
	private boolean dragging5 = false;
	private boolean dragging6 = false;
	private boolean dragging7 = false;

	/**
	 * Reused buffers that getHitRect fills on each ACTION_UP, so no Rect is allocated per touch.
	 */
	private Rect hitRect = new Rect();
	private Rect hitRect1 = new Rect();
	private Rect hitRect2 = new Rect();
	private Rect hitRect3 = new Rect();
	private Rect hitRect4 = new Rect();
	private Rect hitRect5 = new Rect();
	private Rect hitRect6 = new Rect();
	private Rect hitRect7 = new Rect();



	/**
	 * Each flag turns true when its letter is dropped inside its slot and stays true even if that
	 * letter is dragged out again. All eight are cleared together only after the full set is
	 * complete.
	 */
	private boolean ePut = false;
	private boolean lPut = false;
	private boolean e1Put = false;
	private boolean pPut = false;
	private boolean hPut = false;
	private boolean aPut = false;
	private boolean nPut = false;
	private boolean tPut = false;


	/**
	 * Stays null until the puzzle is first completed; it is released before a new player replaces
	 * it, and again in onDestroy.
	 */
	private MediaPlayer mp;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// load the layout for this screen
		setContentView(R.layout.elephant);

		// go fullscreen so you get max screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// lock to portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


		// get the id for the main layout since we'll need this to set the
		// onTouchListener below
		mainLayout = (AbsoluteLayout) findViewById(R.id.elephantLayout);
		// The layout's listener is what receives MOVE and UP events after a drag starts, with x
		// and y in layout coordinates.
		mainLayout.setOnTouchListener(this);

		// get the id's for the letterViews
		letterView = (ImageView) findViewById(R.id.eletterView);
		letterView1 = (ImageView) findViewById(R.id.eletterView1);
		letterView2 = (ImageView) findViewById(R.id.eletterView2);
		letterView3 = (ImageView) findViewById(R.id.eletterView3);
		letterView4 = (ImageView) findViewById(R.id.eletterView4);
		letterView5 = (ImageView) findViewById(R.id.eletterView5);
		letterView6 = (ImageView) findViewById(R.id.eletterView6);
		letterView7 = (ImageView) findViewById(R.id.eletterView7);


		// get the id's for the empty letterViews
		emptyLetterView = (ImageView) findViewById(R.id.eemptyLetterView);
		emptyLetterView1 = (ImageView) findViewById(R.id.eemptyLetterView1);
		emptyLetterView2 = (ImageView) findViewById(R.id.eemptyLetterView2);
		emptyLetterView3 = (ImageView) findViewById(R.id.eemptyLetterView3);
		emptyLetterView4 = (ImageView) findViewById(R.id.eemptyLetterView4);
		emptyLetterView5 = (ImageView) findViewById(R.id.eemptyLetterView5);
		emptyLetterView6= (ImageView) findViewById(R.id.eemptyLetterView6);
		emptyLetterView7 = (ImageView) findViewById(R.id.eemptyLetterView7);


		nxtBtn = (Button) findViewById(R.id.enext);
		pBtn = (Button) findViewById(R.id.eprev);


		letterView.setOnTouchListener(this);
		letterView1.setOnTouchListener(this);
		letterView2.setOnTouchListener(this);
		letterView3.setOnTouchListener(this);
		letterView4.setOnTouchListener(this);
		letterView5.setOnTouchListener(this);
		letterView6.setOnTouchListener(this);
		letterView7.setOnTouchListener(this);

		nxtBtn.setOnClickListener(this);
		pBtn.setOnClickListener(this);

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Stays true except for ACTION_DOWN on a letter and for ACTION_UP. ACTION_DOWN on the
		// layout itself therefore returns true, which keeps the later MOVE and UP events of that
		// gesture coming to this listener.
		boolean eventConsumed = true;

		int x = (int) event.getX();
		int y = (int) event.getY();

		int action = event.getAction();

		// Returning false here leaves the down event unconsumed by the letter's listener, so it
		// can pass on to the parent layout, whose listener takes over the rest of the gesture.
		if (action == MotionEvent.ACTION_DOWN) {
			if (view == letterView) {
				dragging = true;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				dragging6= false;
				dragging7 = false;
				eventConsumed = false;
			}
			if (view == letterView1) {
				dragging = false;
				dragging1 = true;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				dragging6= false;
				dragging7 = false;
				eventConsumed = false;
			}
			if (view == letterView2) {
				dragging = false;
				dragging1 = false;
				dragging2 = true;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				dragging6= false;
				dragging7 = false;
				eventConsumed = false;
			}
			if (view == letterView3) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = true;
				dragging4 = false;
				dragging5 = false;
				dragging6= false;
				dragging7 = false;
				eventConsumed = false;
			}
			if (view == letterView4) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = true;
				dragging5 = false;
				dragging6= false;
				dragging7 = false;
				eventConsumed = false;
			}
			if (view == letterView5) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = true;
				dragging6= false;
				dragging7 = false;
				eventConsumed = false;
			}
			if (view == letterView6) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				dragging6= true;
				dragging7 = false;
				eventConsumed = false;
			}
			if (view == letterView7) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				dragging6= false;
				dragging7 = true;
				eventConsumed = false;
			}
		} else if (action == MotionEvent.ACTION_UP) {

			// Only the letter chosen on ACTION_DOWN is tested, and only against its own slot, so
			// dropping a letter on another letter's slot places nothing.
			if (dragging) {
				Log.d("On Touch", "dragging"); // for debugging to watch the Log

				// find the location of the emptyLetterView
				emptyLetterView.getHitRect(hitRect);

				// if the areas (hitRects) overlap then do something:
				if (hitRect.contains(x, y)) {
					Log.d("CatActivity", "first empty letter view");

					// This moves the letterView to the same location as the
					// emptyLetterView
					setSameAbsoluteLocation(letterView, emptyLetterView);
					ePut = true;
				}
			}

			if (dragging1) {
				Log.d("On Touch", "dragging1");
				emptyLetterView1.getHitRect(hitRect1);

				if (hitRect1.contains(x, y)) {
					Log.d("CatActivity", "second empty letter view");

					setSameAbsoluteLocation(letterView1, emptyLetterView1);
					lPut = true;
				}
			}

			if (dragging2) {
				Log.d("On Touch", "dragging2");
				emptyLetterView2.getHitRect(hitRect2);

				if (hitRect2.contains(x, y)) {
					Log.d("CatActivity", "third empty letter view");

					setSameAbsoluteLocation(letterView2, emptyLetterView2);
					e1Put = true;
				}
			}
			if (dragging3) {
				Log.d("On Touch", "dragging2");
				emptyLetterView3.getHitRect(hitRect3);

				if (hitRect3.contains(x, y)) {
					Log.d("CatActivity", "fourth empty letter view");

					setSameAbsoluteLocation(letterView3, emptyLetterView3);
					pPut = true;
				}
			}
			if (dragging4) {
				Log.d("On Touch", "dragging2");
				emptyLetterView4.getHitRect(hitRect4);

				if (hitRect4.contains(x, y)) {
					Log.d("CatActivity", "fifth empty letter view");

					setSameAbsoluteLocation(letterView4, emptyLetterView4);
					hPut = true;
				}
			}
			if (dragging5) {
				Log.d("On Touch", "dragging5");
				emptyLetterView5.getHitRect(hitRect5);

				if (hitRect5.contains(x, y)) {
					Log.d("CatActivity", "fifth empty letter view");

					setSameAbsoluteLocation(letterView5, emptyLetterView5);
					aPut = true;
				}
			}
			if (dragging6) {
				Log.d("On Touch", "dragging6");
				emptyLetterView6.getHitRect(hitRect6);

				if (hitRect6.contains(x, y)) {
					Log.d("CatActivity", "fifth empty letter view");

					setSameAbsoluteLocation(letterView6, emptyLetterView6);
					nPut = true;
				}
			}
			if (dragging7) {
				Log.d("On Touch", "dragging7");
				emptyLetterView7.getHitRect(hitRect7);

				if (hitRect7.contains(x, y)) {
					Log.d("CatActivity", "fifth empty letter view");

					setSameAbsoluteLocation(letterView7, emptyLetterView7);
					tPut = true;
				}
			}

			// Fires on the UP that completes the eighth placement. Resetting the flags first means
			// the sound plays once per completed set rather than on every later touch.
			if (ePut&&lPut&&e1Put&&pPut&&hPut&&aPut&&nPut&&tPut) {
				ePut= false;
				lPut = false;
				e1Put = false;
				pPut = false;
				hPut = false;
				aPut = false;
				nPut = false;
				tPut = false;

				// Releasing the previous player before create avoids holding two native players at
				// once.
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(this, R.raw.aplause);
				mp.start();
			}
			dragging = false;
			dragging1 = false;
			dragging2 = false;
			dragging3 = false;
			dragging4 = false;
			dragging5 = false;
			dragging6= false;
			dragging7 = false;
			eventConsumed = false;
		}
		// if letterView is being dragged:
		else if (action == MotionEvent.ACTION_MOVE) {
			// The view check skips events delivered to the letter itself, whose coordinates are
			// relative to the letter; moves follow only events reported in layout coordinates.
			if (view != letterView && dragging) {
				// calling the setAbsoluteLocationCentered method
				setAbsoluteLocationCentered(letterView, x, y);
			}

			if (view != letterView1 && dragging1) {
				// calling the setAbsoluteLocationCentered method
				setAbsoluteLocationCentered(letterView1, x, y);
			}
			if (view != letterView2 && dragging2) {
				// calling the setAbsoluteLocationCentered method
				setAbsoluteLocationCentered(letterView2, x, y);
			}
			if (view != letterView3 && dragging3) {
				// calling the setAbsoluteLocationCentered method
				setAbsoluteLocationCentered(letterView3, x, y);
			}
			if (view != letterView4 && dragging4) {
				// calling the setAbsoluteLocationCentered method
				setAbsoluteLocationCentered(letterView4, x, y);
			}
			if (view != letterView5 && dragging5) {
				// calling the setAbsoluteLocationCentered method
				setAbsoluteLocationCentered(letterView5, x, y);
			}
			if (view != letterView6 && dragging6) {
				// calling the setAbsoluteLocationCentered method
				setAbsoluteLocationCentered(letterView6, x, y);
			}
			if (view != letterView7 && dragging7) {
				// calling the setAbsoluteLocationCentered method
				setAbsoluteLocationCentered(letterView7, x, y);
			}
		}
		return eventConsumed;
	}

	/**
	 * Copies only the slot's x and y from its AbsoluteLayout params; the letter keeps its own
	 * width and height, so the two line up by their top-left corners.
	 */
	private void setSameAbsoluteLocation(View v1, View v2) {
		// Set a new leftMargin and topMatgin, but just use the view's current
		// width and height
		AbsoluteLayout.LayoutParams alp2 = (AbsoluteLayout.LayoutParams) v2
				.getLayoutParams();
		setAbsoluteLocation(v1, alp2.x, alp2.y);
	}

	/**
	 * Centres the view on the finger. For example, an 80x100 letter with the finger at (200, 300)
	 * gets its top-left corner at (160, 250).
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y) {
		// Set to where the finger is but centered (subtract half width and
		// height)
		setAbsoluteLocation(v, x - v.getWidth() / 2, y - v.getHeight() / 2);
	}

	/**
	 * The view's parent must be an AbsoluteLayout, or the cast throws ClassCastException.
	 */
	private void setAbsoluteLocation(View v, int x, int y) {
		// Set position & original width and height
		AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) v
				.getLayoutParams();
		alp.x = x;
		alp.y = y;

		// Setting the same params object back is what makes the layout reposition the view;
		// changing alp.x and alp.y alone does not trigger a relayout.
		v.setLayoutParams(alp);
	}

	public void onClick(View view) {

		// The new screen is started before finish(), and playing applause is stopped; the player
		// itself is released in onDestroy.
		if (view == nxtBtn) {
			Intent intent = new Intent(getApplicationContext(),SquirrelActivity.class);
			startActivity(intent);
			finish();
			if((mp!=null)&&(mp.isPlaying()))
			{
				mp.stop();
			}


		}

		if (view == pBtn) {
			Intent intent = new Intent(getApplicationContext(),GiraffeActivity.class);
			startActivity(intent);
			finish();
			if((mp!=null)&&(mp.isPlaying()))
			{
				mp.stop();
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mp != null) {
			mp.release();
		}
	}
}
