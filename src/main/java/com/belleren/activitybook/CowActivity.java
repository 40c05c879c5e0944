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
 * Drag-and-drop screen: each of three letter views is dragged onto its matching empty view, and
 * applause plays once all three have been dropped in place.
 */
public class CowActivity extends Activity implements OnTouchListener, OnClickListener {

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


	private boolean cPut = false;
	private boolean oPut = false;
	private boolean wPut = false;

	private MediaPlayer mp;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView; Android refuses window features
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// load the layout for this screen
		setContentView(R.layout.cow);

		// go fullscreen so you get max screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// lock to portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


		// get the id for the main layout since we'll need this to set the
		// onTouchListener below
		mainLayout = (AbsoluteLayout) findViewById(R.id.cowLayout);
		// The layout needs this listener because, after a letter view lets ACTION_DOWN go, the
		// layout's own call returns true and so receives the rest of the gesture.
		mainLayout.setOnTouchListener(this);

		// get the id's for the letterViews
		letterView = (ImageView) findViewById(R.id.cletterView);
		letterView1 = (ImageView) findViewById(R.id.cletterView1);
		letterView2 = (ImageView) findViewById(R.id.cletterView2);


		// get the id's for the empty letterViews
		emptyLetterView = (ImageView) findViewById(R.id.cemptyLetterView);
		emptyLetterView1 = (ImageView) findViewById(R.id.cemptyLetterView1);
		emptyLetterView2 = (ImageView) findViewById(R.id.cemptyLetterView2);

		nxtBtn = (Button) findViewById(R.id.cnext);
		pBtn = (Button) findViewById(R.id.cprev);


		letterView.setOnTouchListener(this);
		letterView1.setOnTouchListener(this);
		letterView2.setOnTouchListener(this);

		nxtBtn.setOnClickListener(this);
		pBtn.setOnClickListener(this);

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Stays true for events on mainLayout, which makes mainLayout the target of the later MOVE
		// and UP events; their x and y are then in layout coordinates.
		boolean eventConsumed = true;

		int x = (int) event.getX();
		int y = (int) event.getY();

		// getAction() is not masked, so secondary-pointer events carry index bits, match none of
		// the branches below and are just consumed.
		int action = event.getAction();

		// Exactly one dragging flag ends up true, picked by the letter view pressed; returning
		// false passes the DOWN on to the parent layout.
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
			// When the finger is lifted, a dragged letterView that is over
			// its empty letterView snaps into that empty letterView's place

			if (dragging) {
				Log.d("On Touch", "dragging"); // for debugging to watch the Log

				// find the location of the emptyLetterView
				emptyLetterView.getHitRect(hitRect);

				// if the areas (hitRects) overlap then do something:
				if (hitRect.contains(x, y)) {
					// Only the finger point is tested, not the letter's bounds; Rect.contains
					// includes the left and top edges but excludes right and bottom.
					Log.d("CatActivity", "first empty letter view");

					// This moves the letterView to the same location as the
					// emptyLetterView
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
					oPut = true;
				}
			}

			if (dragging2) {
				Log.d("On Touch", "dragging2");
				emptyLetterView2.getHitRect(hitRect2);

				if (hitRect2.contains(x, y)) {
					Log.d("CatActivity", "third empty letter view");

					setSameAbsoluteLocation(letterView2, emptyLetterView2);
				   wPut = true;
				}
			}

			// The flags are reset only here, so a letter once dropped stays counted even if
			// dragged off again, and applause plays once per completed set.
			if (cPut&&oPut&&wPut) {
				cPut = false;
				oPut = false;
				wPut = false;
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(this, R.raw.aplause);
				mp.start();
			}

			// Clearing on every UP means a later MOVE cannot shift a letter without a fresh DOWN
			// on it.
			dragging = false;
			dragging1 = false;
			dragging2 = false;

			eventConsumed = false;
		}
		// if letterView is being dragged:
		else if (action == MotionEvent.ACTION_MOVE) {
			// The view check skips moves delivered to the letter itself, whose x and y would be
			// relative to the letter rather than the layout.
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
	 * Copies only v2's left and top to v1; sizes are untouched, so views of different size line up
	 * at the top-left corner. Both must be AbsoluteLayout children or the casts throw.
	 */
	private void setSameAbsoluteLocation(View v1, View v2) {
		// Set a new leftMargin and topMatgin, but just use the view's current
		// width and height
		AbsoluteLayout.LayoutParams alp2 = (AbsoluteLayout.LayoutParams) v2
				.getLayoutParams();
		setAbsoluteLocation(v1, alp2.x, alp2.y);
	}

	/**
	 * For a finger at (200, 300) and an 80x61 view the top-left becomes (160, 270); odd sizes
	 * round the half down.
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y) {
		// Set to where the finger is but centered (subtract half width and
		// height)
		setAbsoluteLocation(v, x - v.getWidth() / 2, y - v.getHeight() / 2);
	}

	/**
	 * Edits the view's own LayoutParams in place; handing them back through setLayoutParams is
	 * what requests a new layout pass.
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
			Log.d("On Click", "Next Activity");
			Intent intent = new Intent(getApplicationContext(),CamelActivity.class);
			startActivity(intent);
			// finish() does not end this method, so the player check below still runs.
			finish();
			if((mp!=null)&&(mp.isPlaying()))
			{
				mp.stop();
			}


		}

		if (view == pBtn) {
			Log.d("On Click", "Next Activity");
			Intent intent = new Intent(getApplicationContext(),BearActivity.class);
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
