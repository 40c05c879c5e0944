/*
 * Runs a drag-and-drop spelling screen: four letter images are dragged across an AbsoluteLayout
 * and snap into matching empty slots, and an applause clip plays once all four have been dropped.
 * The same onTouch method listens on the letters and on the layout: a down event on a letter picks
 * which letter is dragging, and the layout's move and up events then move it and test the drop.
 * Helper methods rewrite AbsoluteLayout.LayoutParams to reposition views. The next and previous
 * buttons open BearActivity or TigerActivity and finish this screen.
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

public class LionActivity extends Activity implements OnTouchListener, OnClickListener {

	/**
	 * Player for the applause clip; a new one is created on each completed word after releasing
	 * the old one, and onDestroy releases the last.
	 */
	private MediaPlayer mp;
	private AbsoluteLayout mainLayout;
	private ImageView letterView, letterView1, letterView2, letterView3;
	private ImageView emptyLetterView, emptyLetterView1, emptyLetterView2, emptyLetterView3 ;
	private Button nxtBtn, pBtn;
	
	/**
	 * After a down event at most one of these flags is true; it tells the layout's move and up
	 * events which letter to move and test.
	 */
	private boolean dragging = false;
	private boolean dragging1 = false;
	private boolean dragging2 = false;
	private boolean dragging3 = false;

	/**
	 * Reusable buffers that getHitRect fills on each up event, so no Rect is allocated per touch.
	 */
	private Rect hitRect = new Rect();
	private Rect hitRect1 = new Rect();
	private Rect hitRect2 = new Rect();
	private Rect hitRect3 = new Rect();
	
	/**
	 * Each flag is set when its letter lands in its own slot and stays set until all four are set,
	 * then all are cleared together.
	 */
	private boolean lPut = false;
	private boolean iPut = false;
	private boolean oPut = false;
	private boolean nPut = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, or the window has already
		// been configured.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lion);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		mainLayout = (AbsoluteLayout) findViewById(R.id.lionLayout);
		// The layout needs this listener because it, not the letter, receives the move and up
		// events of a drag.
		mainLayout.setOnTouchListener(this);
		
		letterView = (ImageView) findViewById(R.id.lletterView);
		letterView1 = (ImageView) findViewById(R.id.lletterView1);
		letterView2 = (ImageView) findViewById(R.id.lletterView2);
		letterView3 = (ImageView) findViewById(R.id.lletterView3);
		
		emptyLetterView = (ImageView) findViewById(R.id.lemptyLetterView);
		emptyLetterView1 = (ImageView) findViewById(R.id.lemptyLetterView1);
		emptyLetterView2 = (ImageView) findViewById(R.id.lemptyLetterView2);
		emptyLetterView3= (ImageView) findViewById(R.id.lemptyLetterView3);
		
		nxtBtn = (Button) findViewById(R.id.lnext);
		pBtn = (Button) findViewById(R.id.lprev);
		
		letterView.setOnTouchListener(this);
		letterView1.setOnTouchListener(this);
		letterView2.setOnTouchListener(this);
		letterView3.setOnTouchListener(this);
		
		nxtBtn.setOnClickListener(this);
		pBtn.setOnClickListener(this);
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Stays true for layout events, so the layout claims the down event and goes on to get the
		// gesture's move and up events.
		boolean eventConsumed = true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v == letterView) {
				dragging = true;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				// Returning false for a letter lets the down event fall through to the parent
				// layout, whose call to this same method returns true, so later events arrive with
				// v as the layout and x, y in layout coordinates.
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
			break;
		case MotionEvent.ACTION_MOVE:
			// Only layout events move the letter, since their coordinates share the parent space
			// that AbsoluteLayout positions use.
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
			break;
		case MotionEvent.ACTION_UP:
			if (dragging == true) {
				Log.d("On Touch", "dragging");
				// getHitRect gives the slot's bounds in parent coordinates, the same space as x
				// and y here; each letter is tested only against its own slot.
				emptyLetterView.getHitRect(hitRect);
				if (hitRect.contains(x, y)) {
					Log.d("CatActivity", "first empty letter view");
					// Copying the slot's x and y snaps the letter exactly onto it, whatever offset
					// the finger left.
					setSameAbsoluteLocation(letterView, emptyLetterView);
					
					lPut = true;
				}
			}
			if (dragging1 == true) {
				Log.d("On Touch", "dragging1");
				emptyLetterView1.getHitRect(hitRect1);
				if (hitRect1.contains(x, y)) {
					Log.d("CatActivity", "second empty letter view");
					setSameAbsoluteLocation(letterView1, emptyLetterView1);
					
					iPut = true;
				}
			}
			if (dragging2 == true) {
				Log.d("On Touch", "dragging2");
				emptyLetterView2.getHitRect(hitRect2);
				if (hitRect2.contains(x, y)) {
					Log.d("CatActivity", "third empty letter view");
					setSameAbsoluteLocation(letterView2, emptyLetterView2);
					
					oPut = true;
				}
			}
			if (dragging3 == true) {
				Log.d("On Touch", "dragging2");
				emptyLetterView3.getHitRect(hitRect3);
				if (hitRect3.contains(x, y)) {
					Log.d("CatActivity", "fourth empty letter view");
					setSameAbsoluteLocation(letterView3, emptyLetterView3);
					
					nPut = true;
				}
			}
			// The word is complete only when all four letters have been dropped into place, not
			// merely when the last one has.
			if(lPut && iPut && oPut && nPut){
				lPut = false;
				iPut = false;
				oPut = false;
				nPut = false;
				
				// The previous player is released before being replaced so its resources are not
				// leaked.
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(this, R.raw.aplause);
				mp.start();
			}
			// Cleared so that later move events do nothing until a new down on a letter.
			dragging = false;
			dragging1 = false;
			dragging2 = false;
			dragging3 = false;
			eventConsumed = false;
			break;
		}
		return eventConsumed;
	}
	private void setSameAbsoluteLocation(View v1, View v2) {
		// Both views must use AbsoluteLayout.LayoutParams, otherwise the cast throws
		// ClassCastException.
		AbsoluteLayout.LayoutParams alp2 = (AbsoluteLayout.LayoutParams) v2.getLayoutParams();
		setAbsoluteLocation(v1, alp2.x, alp2.y);
	}

	private void setAbsoluteLocationCentered(View v, int x, int y) {
		// Centres the view on the touch point: an 80x60 view touched at (200, 300) gets its
		// top-left at (160, 270).
		setAbsoluteLocation(v, x - v.getWidth() / 2, y - v.getHeight() / 2);
	}

	private void setAbsoluteLocation(View v, int x, int y) {
		AbsoluteLayout.LayoutParams alp = 
			(AbsoluteLayout.LayoutParams) v.getLayoutParams();
		alp.x = x;
		alp.y = y;
		// Setting the params again requests a new layout, which moves the view on screen.
		v.setLayoutParams(alp);
	}

	@Override
	public void onClick(View v) {
		if(v == nxtBtn){
			Intent intent = new Intent(getApplicationContext(), BearActivity.class);
			startActivity(intent);
			finish();
			// finish() does not destroy the activity at once, so the player is still usable and is
			// stopped here; onDestroy releases it later.
			if(mp != null && mp.isPlaying()){
				mp.stop();
			}
		}
		if(v == pBtn){
			Intent intent = new Intent(getApplicationContext(), TigerActivity.class);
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
		if (mp != null) {
			mp.release();
		}
	}
}
