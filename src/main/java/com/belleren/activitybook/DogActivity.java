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

/**
 * Same drag-and-drop flow as the other animal screens, with the three letters tracked by dPut,
 * oPut and gPut.
 */
public class DogActivity extends Activity implements OnTouchListener, OnClickListener {

	private AbsoluteLayout mainLayout;

	private ImageView letterView, letterView1, letterView2,emptyLetterView, emptyLetterView1,emptyLetterView2;
	private LinearLayout emptyLinearLayout;
	private Button nxtBtn, pBtn;

	private boolean dragging = false;
	private boolean dragging1 = false;
	private boolean dragging2 = false;

	private Rect hitRect = new Rect();
	private Rect hitRect1 = new Rect();
	private Rect hitRect2 = new Rect();


	private boolean dPut = false;
	private boolean oPut = false;
	private boolean gPut = false;

	private MediaPlayer mp;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// load the layout for this screen
		setContentView(R.layout.dog);

		// go fullscreen so you get max screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// lock to portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


		// get the id for the main layout since we'll need this to set the
		// onTouchListener below
		mainLayout = (AbsoluteLayout) findViewById(R.id.dogLayout);
		// The layout claims the gesture after a letter view passes on ACTION_DOWN, so MOVE and UP
		// arrive here with layout coordinates.
		mainLayout.setOnTouchListener(this);

		// get the id's for the letterViews
		letterView = (ImageView) findViewById(R.id.dletterView);
		letterView1 = (ImageView) findViewById(R.id.dletterView1);
		letterView2 = (ImageView) findViewById(R.id.dletterView2);


		// get the id's for the empty letterViews
		emptyLetterView = (ImageView) findViewById(R.id.demptyLetterView);
		emptyLetterView1 = (ImageView) findViewById(R.id.demptyLetterView1);
		emptyLetterView2 = (ImageView) findViewById(R.id.demptyLetterView2);

		nxtBtn = (Button) findViewById(R.id.dnext);
		pBtn = (Button) findViewById(R.id.dprev);


		letterView.setOnTouchListener(this);
		letterView1.setOnTouchListener(this);
		letterView2.setOnTouchListener(this);

		nxtBtn.setOnClickListener(this);
		pBtn.setOnClickListener(this);

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// True by default so mainLayout consumes the DOWN and owns the gesture; only the letter
		// views set it false.
		boolean eventConsumed = true;

		int x = (int) event.getX();
		int y = (int) event.getY();

		int action = event.getAction();

		// Pressing a letter selects it as the only one being dragged.
		if (action == MotionEvent.ACTION_DOWN) {
			if (view == letterView) {
				dragging = true;
				dragging1 = false;
				dragging2 = false;
				eventConsumed = false;
			}
			if (view == letterView1) {
				dragging = false;
				dragging1 = true;
				dragging2 = false;
				eventConsumed = false;
			}
			if (view == letterView2) {
				dragging = false;
				dragging1 = false;
				dragging2 = true;
				eventConsumed = false;
			}
		} else if (action == MotionEvent.ACTION_UP) {

			if (dragging) {
				Log.d("On Touch", "dragging"); // for debugging to watch the Log

				// find the location of the emptyLetterView
				emptyLetterView.getHitRect(hitRect);

				// if the areas (hitRects) overlap then do something:
				if (hitRect.contains(x, y)) {
					// getHitRect gives bounds in the parent's coordinates, so the empty view must
					// sit directly in mainLayout for x and y to compare correctly.
					Log.d("CatActivity", "first empty letter view");


					setSameAbsoluteLocation(letterView, emptyLetterView);
					dPut = true;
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
				   gPut = true;
				}
			}

			// All three must be set; once placed, a letter keeps its flag until this reset.
			if (dPut&&oPut&&gPut) {
				dPut = false;
				oPut = false;
				gPut = false;
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(this, R.raw.aplause);
				mp.start();
			}

			// Every UP ends the drag, whether or not the letter was dropped on its target.
			dragging = false;
			dragging1 = false;
			dragging2 = false;

			eventConsumed = false;
		}
		// if letterView is being dragged:
		else if (action == MotionEvent.ACTION_MOVE) {
			// Moves reported on the letter itself are ignored since their coordinates are relative
			// to that letter.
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
		}
		return eventConsumed;
	}

	/**
	 * Only the position of v2 is copied; v1 keeps its own width and height.
	 */
	private void setSameAbsoluteLocation(View v1, View v2) {
		// Set a new leftMargin and topMatgin, but just use the view's current
		// width and height
		AbsoluteLayout.LayoutParams alp2 = (AbsoluteLayout.LayoutParams) v2
				.getLayoutParams();
		setAbsoluteLocation(v1, alp2.x, alp2.y);
	}

	/**
	 * A finger at (120, 90) with a 50x50 view gives a top-left of (95, 65), so the view's centre
	 * follows the finger.
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y) {
		// Set to where the finger is but centered (subtract half width and
		// height)
		setAbsoluteLocation(v, x - v.getWidth() / 2, y - v.getHeight() / 2);
	}

	/**
	 * Reassigning the LayoutParams triggers relayout with the new x and y.
	 */
	private void setAbsoluteLocation(View v, int x, int y) {
		// Set position & original width and height
		AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) v
				.getLayoutParams();
		alp.x = x;
		alp.y = y;

		v.setLayoutParams(alp);
	}

	public void onClick(View view) {

		if (view == nxtBtn) {
			Intent intent = new Intent(getApplicationContext(),HorseActivity.class);
			startActivity(intent);
			// The player check still runs after finish(), which does not return early.
			finish();
			if((mp!=null)&&(mp.isPlaying()))
			{
				mp.stop();
			}


		}

		if (view == pBtn) {
			Intent intent = new Intent(getApplicationContext(),CatActivity.class);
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
