/*
 * Runs a drag-and-drop spelling screen with six letter images and six matching empty slots on an
 * AbsoluteLayout, playing an applause clip when every letter has been dropped into its own slot.
 * onTouch is registered on each letter and on the layout: a down event on a letter sets that
 * letter's dragging flag and is left unconsumed, so the layout takes the rest of the gesture,
 * moving the chosen letter on move events and testing its slot on the up event. Per-letter put
 * flags record completed drops and are cleared together when the word is done. The buttons switch
 * to CatActivity or SquirrelActivity and finish this screen.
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

public class RabbitActivity extends Activity implements OnTouchListener, OnClickListener{

	/**
	 * Player for the applause clip, replaced after each completed word and released in onDestroy.
	 */
	private MediaPlayer mp;
	private AbsoluteLayout mainLayout;
	private ImageView letterView,letterView1,letterView2, letterView3, letterView4, letterView5;
	private ImageView emptyLetterView, emptyLetterView1, emptyLetterView2, emptyLetterView3, emptyLetterView4, emptyLetterView5;
	private Button nxtBtn, pBtn;
	
	/**
	 * One flag per letter; the down handler sets one and clears the other five, so move and up
	 * events act on a single letter.
	 */
	private boolean dragging = false;
	private boolean dragging1 = false;
	private boolean dragging2 = false;
	private boolean dragging3 = false;
	private boolean dragging4 = false;
	private boolean dragging5 = false;
	
	/**
	 * Buffers refilled by getHitRect on each up event and read only right after being filled.
	 */
	private Rect hitRect = new Rect();
	private Rect hitRect1 = new Rect();
	private Rect hitRect2 = new Rect();
	private Rect hitRect3 = new Rect();
	private Rect hitRect4 = new Rect();
	private Rect hitRect5 = new Rect();
	
	/**
	 * Drop flags in letter order; each is set on a successful drop into its own slot and cleared
	 * only when all six are set.
	 */
	private boolean rPut = false;
	private boolean aPut = false;
	private boolean bPut = false;
	private boolean b1Put = false;
	private boolean iPut = false;
	private boolean tPut = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rabbit);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		mainLayout = (AbsoluteLayout) findViewById(R.id.rabbitLayout);
		// The layout receives the move and up events of every drag, because each letter hands off
		// its down event.
		mainLayout.setOnTouchListener(this);
		
		letterView = (ImageView) findViewById(R.id.rletterView);
		letterView1 = (ImageView) findViewById(R.id.rletterView1);
		letterView2 = (ImageView) findViewById(R.id.rletterView2);
		letterView3 = (ImageView) findViewById(R.id.rletterView3);
		letterView4 = (ImageView) findViewById(R.id.rletterView4);
		letterView5 = (ImageView) findViewById(R.id.rletterView5);
		
		emptyLetterView = (ImageView) findViewById(R.id.remptyLetterView);
		emptyLetterView1 = (ImageView) findViewById(R.id.remptyLetterView1);
		emptyLetterView2 = (ImageView) findViewById(R.id.remptyLetterView2);
		emptyLetterView3= (ImageView) findViewById(R.id.remptyLetterView3);
		emptyLetterView4 = (ImageView) findViewById(R.id.remptyLetterView4);
		emptyLetterView5= (ImageView) findViewById(R.id.remptyLetterView5);
		
		nxtBtn = (Button) findViewById(R.id.rnext);
		pBtn = (Button) findViewById(R.id.rprev);
		
		letterView.setOnTouchListener(this);
		letterView1.setOnTouchListener(this);
		letterView2.setOnTouchListener(this);
		letterView3.setOnTouchListener(this);
		letterView4.setOnTouchListener(this);
		letterView5.setOnTouchListener(this);
		
		nxtBtn.setOnClickListener(this);
		pBtn.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Default true applies to events on the layout, which keeps the gesture on the layout
		// after a letter's down event falls through.
		boolean eventConsumed = true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		// getAction is compared directly, so pointer events of a second finger match no case and
		// are returned as consumed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v == letterView) {
				dragging = true;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				// Returning false here hands the down event on to the parent layout; this method
				// then runs again with v as the layout and returns true, so x and y of later
				// events are in layout coordinates.
				eventConsumed = false;
			}
			if (v == letterView1) {
				dragging = false;
				dragging1 = true;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				eventConsumed = false;
			}
			if (v == letterView2) {
				dragging = false;
				dragging1 = false;
				dragging2 = true;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				eventConsumed = false;
			}
			if (v == letterView3) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = true;
				dragging4 = false;
				dragging5 = false;
				eventConsumed = false;
			}
			if (v == letterView4) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = true;
				dragging5 = false;
				eventConsumed = false;
			}
			if (v == letterView5) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = true;
				eventConsumed = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves the dragged letter so its centre follows the finger; events still reaching a
			// letter view itself are skipped because their coordinates are relative to that
			// letter.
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
			if (v != letterView5 && dragging5 == true) {
				setAbsoluteLocationCentered(letterView5, x, y);
			}			
			break;
		case MotionEvent.ACTION_UP:
			if (dragging == true) {
				Log.d("On Touch", "dragging");
				// The slot's hit rectangle is in the layout's coordinate space, matching x and y
				// of the layout's up event; a release anywhere else leaves the letter where it was
				// dropped.
				emptyLetterView.getHitRect(hitRect);
				if (hitRect.contains(x, y)) {
					Log.d("CatActivity", "first empty letter view");
					// Snaps the letter onto the slot's own top-left position rather than the
					// release point.
					setSameAbsoluteLocation(letterView, emptyLetterView);
					
					rPut = true;
				}
			}
			if (dragging1 == true) {
				Log.d("On Touch", "dragging1");
				emptyLetterView1.getHitRect(hitRect1);
				if (hitRect1.contains(x, y)) {
					Log.d("CatActivity", "second empty letter view");
					setSameAbsoluteLocation(letterView1, emptyLetterView1);
					
					aPut = true;
				}
			}
			if (dragging2 == true) {
				Log.d("On Touch", "dragging2");
				emptyLetterView2.getHitRect(hitRect2);
				if (hitRect2.contains(x, y)) {
					Log.d("CatActivity", "third empty letter view");
					setSameAbsoluteLocation(letterView2, emptyLetterView2);
					
					bPut = true;
				}
			}
			if (dragging3 == true) {
				Log.d("On Touch", "dragging2");
				emptyLetterView3.getHitRect(hitRect3);
				if (hitRect3.contains(x, y)) {
					Log.d("CatActivity", "fourth empty letter view");
					setSameAbsoluteLocation(letterView3, emptyLetterView3);
					
					// The second b has its own flag so that both b letters must be placed before
					// the word counts as complete.
					b1Put = true;
				}
			}
			if (dragging4 == true) {
				Log.d("On Touch", "dragging2");
				emptyLetterView4.getHitRect(hitRect4);
				if (hitRect4.contains(x, y)) {
					Log.d("CatActivity", "fifth empty letter view");
					setSameAbsoluteLocation(letterView4, emptyLetterView4);
					
					iPut = true;
				}
			}
			if (dragging5 == true) {
				Log.d("On Touch", "dragging5");
				emptyLetterView5.getHitRect(hitRect5);
				if (hitRect5.contains(x, y)) {
					Log.d("CatActivity", "fifth empty letter view");
					setSameAbsoluteLocation(letterView5, emptyLetterView5);
					
					tPut = true;
				}
			}
			// Fires once when the last of the six drops succeeds; the flags are cleared first so
			// the check starts fresh.
			if(rPut && aPut && bPut && b1Put && iPut && tPut){
				rPut = false;
				aPut = false;
				bPut = false;
				b1Put = false;
				iPut = false;
				tPut = false;
				
				// Any earlier player is released before a new one is created for this completion.
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(this, R.raw.aplause);
				mp.start();
			}
			// All flags are cleared on release so stray move events before the next down move
			// nothing.
			dragging = false;
			dragging1 = false;
			dragging2 = false;
			dragging3 = false;
			dragging4 = false;
			dragging5 = false;
			eventConsumed = false;
			break;
		}
		return eventConsumed;
	}
	private void setSameAbsoluteLocation(View v1, View v2) {
		// Reads the target slot's AbsoluteLayout position; a view with other layout params would
		// make the cast fail.
		AbsoluteLayout.LayoutParams alp2 = (AbsoluteLayout.LayoutParams) v2.getLayoutParams();
		setAbsoluteLocation(v1, alp2.x, alp2.y);
	}

	private void setAbsoluteLocationCentered(View v, int x, int y) {
		// Offsets by half the view's size: a 100x120 letter at touch point (50, 400) goes to (0,
		// 340); a view not yet laid out has size 0 and so is placed with its corner at the finger.
		setAbsoluteLocation(v, x - v.getWidth() / 2, y - v.getHeight() / 2);
	}

	/**
	 * Rewrites the view's own params object and hands it back, which makes AbsoluteLayout place
	 * the view at the new x and y.
	 */
	private void setAbsoluteLocation(View v, int x, int y) {
		AbsoluteLayout.LayoutParams alp = 
			(AbsoluteLayout.LayoutParams) v.getLayoutParams();
		alp.x = x;
		alp.y = y;
		v.setLayoutParams(alp);
	}

	@Override
	public void onClick(View v) {
		// Both buttons start the neighbouring screen and finish this one, so going back does not
		// return here.
		if(v == nxtBtn){
			Intent intent = new Intent(getApplicationContext(), CatActivity.class);
			startActivity(intent);
			finish();
			// Playback is stopped only if a clip exists and is still playing; release is left to
			// onDestroy.
			if(mp != null && mp.isPlaying()){
				mp.stop();
			}
		}
		if(v == pBtn){
			Intent intent = new Intent(getApplicationContext(), SquirrelActivity.class);
			startActivity(intent);
			finish();
			if(mp != null && mp.isPlaying()){
				mp.stop();
			}
		}
		
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the last applause player when the screen is destroyed, including after a button
		// has finished it.
		if (mp != null) {
			mp.release();
		}
	}
}
