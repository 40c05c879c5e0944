/*
 * Runs a five-letter drag-and-drop spelling page: each letter image can be dragged over an
 * AbsoluteLayout and dropped into its matching empty slot, and once all five are placed a sound
 * plays. A touch on a letter picks which one is dragged. The parent layout then carries the moves
 * and the release, and the release snaps the letter onto its slot when the finger lies within it.
 * The buttons switch to LionActivity or HorseActivity and finish this page, and onDestroy frees
 * the MediaPlayer.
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

public class TigerActivity extends Activity implements OnTouchListener, OnClickListener{
	private AbsoluteLayout mainLayout;
	private ImageView letterView;
	private ImageView letterView1;
	private ImageView letterView2;
	private ImageView letterView3;
	private ImageView letterView4;
	private ImageView emptyLetterView;
	private ImageView emptyLetterView1;
	private ImageView emptyLetterView2;
	private ImageView emptyLetterView3;
	private ImageView emptyLetterView4;
	private Button pBtn;
	private Button nxtBtn;
	private MediaPlayer mp;
	/**
	 * Drag flags pair with letter views by suffix; at most one is true between a press on a letter
	 * and the next release.
	 */
	private boolean dragging = false;
	private boolean dragging1 = false;
	private boolean dragging2 = false;	
	private boolean dragging3 = false;
	private boolean dragging4 = false;
	/**
	 * Slot-bounds buffers, refilled on each release by getHitRect in the parent's coordinates.
	 */
	private Rect hitRect = new Rect();
	private Rect hitRect1 = new Rect();
	private Rect hitRect2 = new Rect();
	private Rect hitRect3 = new Rect();
	private Rect hitRect4 = new Rect();
	/**
	 * Placement flags, one per slot; each stays set until all five are set, and then all of them
	 * reset together.
	 */
	private boolean tPut = false;
	private boolean iPut = false;
	private boolean gPut = false;
	private boolean ePut = false;
	private boolean rPut = false;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tiger);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mainLayout = (AbsoluteLayout) findViewById(R.id.tigerLayout);
        // Needed because letter views return false on ACTION_DOWN: the press can then pass to this
        // layout, which receives the rest of the gesture in layout coordinates.
        mainLayout.setOnTouchListener(this);
        //assign Letter Views
        letterView = (ImageView) findViewById(R.id.tletterView); 
        letterView1 = (ImageView) findViewById(R.id.tletterView1); 
        letterView2 = (ImageView) findViewById(R.id.tletterView2); 
        letterView3 = (ImageView) findViewById(R.id.tletterView3); 
        letterView4 = (ImageView) findViewById(R.id.tletterView4);
		//assign Empty Letter Views
        emptyLetterView = (ImageView) findViewById(R.id.temptyLetterView); 
    	emptyLetterView1 = (ImageView) findViewById(R.id.temptyLetterView1); 
    	emptyLetterView2 = (ImageView) findViewById(R.id.temptyLetterView2); 
    	emptyLetterView3 = (ImageView) findViewById(R.id.temptyLetterView3); 
    	emptyLetterView4 = (ImageView) findViewById(R.id.temptyLetterView4);
    	//assign Buttons
    	nxtBtn = (Button) findViewById(R.id.tnext);  
    	pBtn = (Button) findViewById(R.id.tprev);  
    	//Set Listeners
        letterView.setOnTouchListener(this);
        letterView1.setOnTouchListener(this);
        letterView2.setOnTouchListener(this);
        letterView3.setOnTouchListener(this);
        letterView4.setOnTouchListener(this);
        nxtBtn.setOnClickListener(this);
        pBtn.setOnClickListener(this);
	}
	public boolean onTouch(View v, MotionEvent event) {
		boolean eventConsumed = true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		int action = event.getAction();
		// Selecting a letter returns false so the layout's own DOWN can follow. That DOWN matches
		// no letter and returns true, which keeps the selection and claims the gesture for the
		// layout.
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
		}
		else if (action == MotionEvent.ACTION_MOVE) {
	        // The v check skips events reported by the letter itself, because their coordinates
	        // are relative to the letter and would misplace it.
	        if (v != letterView)
		        if (dragging) {
		        	setAbsoluteLocationCentered(letterView, x, y);
		        }
	        if (v != letterView1)
		        if (dragging1) {
		        	setAbsoluteLocationCentered(letterView1, x, y);
		        }	        
	        if (v != letterView2)
		        if (dragging2) {
		        	setAbsoluteLocationCentered(letterView2, x, y);
		        }
	        if (v != letterView3)
		        if (dragging3) {
		        	setAbsoluteLocationCentered(letterView3, x, y);
		        }	        
	        if (v != letterView4)
		        if (dragging4) {
		        	setAbsoluteLocationCentered(letterView4, x, y);
		        }
		}	
		else if (action == MotionEvent.ACTION_UP) {
			// The selected letter snaps only when the release point lies inside its own slot;
			// dropping it on another slot leaves it where it was released.
			if (dragging) {
				Log.d("On Touch","dragging");
				emptyLetterView.getHitRect(hitRect);
				if (hitRect.contains(x, y)) {
					Log.d("CatActivity","first empty letter view");
					setSameAbsoluteLocation(letterView, emptyLetterView);	
					tPut = true;
				}
			}		        
			if (dragging1) {
				Log.d("On Touch","dragging1");
				emptyLetterView1.getHitRect(hitRect1);
				if (hitRect1.contains(x, y)) {
					Log.d("CatActivity","second empty letter view");
					setSameAbsoluteLocation(letterView1, emptyLetterView1);
					iPut = true;
				}
			}	
			if (dragging2) {
				Log.d("On Touch","dragging2");
				emptyLetterView2.getHitRect(hitRect2);
				if (hitRect2.contains(x, y)) {
					Log.d("CatActivity","third empty letter view");
					setSameAbsoluteLocation(letterView2, emptyLetterView2);
					gPut = true;
				}		        
			} 
			if (dragging3) {
				Log.d("On Touch","dragging2");
				emptyLetterView3.getHitRect(hitRect3);
				if (hitRect3.contains(x, y)) {
					Log.d("CatActivity","fourth empty letter view");
					setSameAbsoluteLocation(letterView3, emptyLetterView3);
					ePut = true;
				}
			}
			if (dragging4) {
				Log.d("On Touch","dragging2");
				emptyLetterView4.getHitRect(hitRect4);
				if (hitRect4.contains(x, y)) {
					Log.d("CatActivity","fifth empty letter view");
					setSameAbsoluteLocation(letterView4, emptyLetterView4);
					rPut = true;
				}		        
			}

			//all letters inserted
			if (tPut && iPut && gPut && ePut && rPut){
				tPut = false;
				iPut = false;
				gPut = false;
				ePut = false;
				rPut = false;
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(this, R.raw.aplause);
				mp.start();
			}
			// Clears every drag flag on release, whether the drop hit its slot or not.
			dragging = false;
			dragging1 = false;
			dragging2 = false;
			dragging3 = false;
			dragging4 = false;
			eventConsumed = false;
		}
		return eventConsumed;		
	}

	/**
	 * Aligns top-left corners by copying the slot's layout x and y onto the letter.
	 */
	private void setSameAbsoluteLocation(View v1, View v2) {
		AbsoluteLayout.LayoutParams alp2 = (AbsoluteLayout.LayoutParams) v2.getLayoutParams();
		setAbsoluteLocation(v1, alp2.x, alp2.y);
	}
	/**
	 * Centres the view on the point: a touch at (100, 100) on a 40 by 50 view puts its top-left
	 * corner at (80, 75).
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y) {
		setAbsoluteLocation(v, x - v.getWidth() / 2, y - v.getHeight() / 2);
	}
	private void setAbsoluteLocation(View v, int x, int y) {
		AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
		alp.x = x;
		alp.y = y;
		v.setLayoutParams(alp);
	}

	/**
	 * Calling finish after startActivity removes this page from the back stack. Only a sound that
	 * is playing is stopped here; the player itself is released in onDestroy.
	 */
	public void onClick(View v) {
		if(v == nxtBtn){
			Intent intent = new Intent(getApplicationContext(), LionActivity.class);
			startActivity(intent);
			finish();
			if (mp!=null && mp.isPlaying()){
				mp.stop();
			}
		}
		if(v == pBtn){
			Intent intent = new Intent(getApplicationContext(), HorseActivity.class);
			startActivity(intent);
			finish();
			if (mp!=null && mp.isPlaying()){
				mp.stop();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mp stays null until the first completion.
		if (mp != null) {
			mp.release();
		}
	}
}
