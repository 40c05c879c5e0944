/*
 * Runs one page of a drag-and-drop spelling puzzle: eight letter images can be dragged across an
 * AbsoluteLayout and dropped onto eight matching empty slots, and when every letter has landed in
 * its slot a sound plays. onCreate wires the layout and each letter view to onTouch. onTouch
 * records which letter was pressed, moves it under the finger while the layout receives the moves,
 * and on release snaps it to its slot if the finger lies inside that slot's bounds. The next and
 * previous buttons open RabbitActivity or ElephantActivity and finish this one, and onDestroy
 * releases the shared MediaPlayer.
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

public class SquirrelActivity extends Activity implements OnTouchListener, OnClickListener{
	private AbsoluteLayout mainLayout;
	private ImageView letterView;
	private ImageView letterView1;
	private ImageView letterView2;
	private ImageView letterView3;
	private ImageView letterView4;
	private ImageView letterView5;
	private ImageView letterView6;
	private ImageView letterView7;
	private ImageView emptyLetterView;
	private ImageView emptyLetterView1;
	private ImageView emptyLetterView2;
	private ImageView emptyLetterView3;
	private ImageView emptyLetterView4;
	private ImageView emptyLetterView5;
	private ImageView emptyLetterView6;
	private ImageView emptyLetterView7;
	private Button pBtn;
	private Button nxtBtn;
	private MediaPlayer mp;
	/**
	 * One flag per letter view, matched by suffix (dragging for letterView, dragging1 for
	 * letterView1 and so on); a press on a letter sets only its own flag and clears the others,
	 * and every release clears all of them.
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
	 * Reused rectangles, one per empty slot, filled by getHitRect on each release so no Rect is
	 * allocated per touch.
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
	 * Set when the matching letter is dropped inside its slot; once set, a flag stays set until
	 * all eight are set, and then all of them are cleared together.
	 */
	private boolean sPut = false;
	private boolean qPut = false;
	private boolean uPut = false;
	private boolean iPut = false;
	private boolean rPut = false;
	private boolean r1Put = false;
	private boolean ePut = false;
	private boolean lPut = false;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.squirrel);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mainLayout = (AbsoluteLayout) findViewById(R.id.squirrelLayout);
        // The layout must listen too. Letter views return false on ACTION_DOWN, so the press can
        // pass to this layout, which then receives the MOVE and UP events in its own coordinates.
        mainLayout.setOnTouchListener(this);
        //assign Letter Views
        letterView = (ImageView) findViewById(R.id.sletterView); 
        letterView1 = (ImageView) findViewById(R.id.sletterView1); 
        letterView2 = (ImageView) findViewById(R.id.sletterView2); 
        letterView3 = (ImageView) findViewById(R.id.sletterView3); 
        letterView4 = (ImageView) findViewById(R.id.sletterView4);
        letterView5 = (ImageView) findViewById(R.id.sletterView5); 
        letterView6 = (ImageView) findViewById(R.id.sletterView6); 
        letterView7 = (ImageView) findViewById(R.id.sletterView7); 
		//assign Empty Letter Views
        emptyLetterView = (ImageView) findViewById(R.id.semptyLetterView); 
    	emptyLetterView1 = (ImageView) findViewById(R.id.semptyLetterView1); 
    	emptyLetterView2 = (ImageView) findViewById(R.id.semptyLetterView2); 
    	emptyLetterView3 = (ImageView) findViewById(R.id.semptyLetterView3); 
    	emptyLetterView4 = (ImageView) findViewById(R.id.semptyLetterView4);
    	emptyLetterView5 = (ImageView) findViewById(R.id.semptyLetterView5); 
    	emptyLetterView6 = (ImageView) findViewById(R.id.semptyLetterView6); 
    	emptyLetterView7 = (ImageView) findViewById(R.id.semptyLetterView7);
    	//assign Buttons
    	nxtBtn = (Button) findViewById(R.id.snext);  
    	pBtn = (Button) findViewById(R.id.sprev);  
    	//Set Listeners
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
	public boolean onTouch(View v, MotionEvent event) {
		// Starts as true so touches on the layout itself are consumed, which lets the layout keep
		// receiving the rest of the gesture.
		boolean eventConsumed = true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		int action = event.getAction();
		// A press on a letter selects it as the one being dragged and returns false. The same
		// press can then reach the parent layout, whose DOWN matches none of these checks and so
		// leaves the selection intact.
		if (action == MotionEvent.ACTION_DOWN) {
			if (v == letterView) {
				dragging = true;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				dragging6 = false;
				dragging7 = false;
				eventConsumed = false;
			}
			if (v == letterView1) {
				dragging = false;
				dragging1 = true;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				dragging6 = false;
				dragging7 = false;
				eventConsumed = false;
			}
			if (v == letterView2) {
				dragging = false;
				dragging1 = false;
				dragging2 = true;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				dragging6 = false;
				dragging7 = false;
				eventConsumed = false;
			}
			if (v == letterView3) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = true;
				dragging4 = false;
				dragging5 = false;
				dragging6 = false;
				dragging7 = false;
				eventConsumed = false;
			}
			if (v == letterView4) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = true;
				dragging5 = false;
				dragging6 = false;
				dragging7 = false;
				eventConsumed = false;
			}
			if (v == letterView5) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = true;
				dragging6 = false;
				dragging7 = false;
				eventConsumed = false;
			}
			if (v == letterView6) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				dragging6 = true;
				dragging7 = false;
				eventConsumed = false;
			}
			if (v == letterView7) {
				dragging = false;
				dragging1 = false;
				dragging2 = false;
				dragging3 = false;
				dragging4 = false;
				dragging5 = false;
				dragging6 = false;
				dragging7 = true;
				eventConsumed = false;
			}
		}
		else if (action == MotionEvent.ACTION_MOVE) {
	        // Only moves delivered to the layout move the letter. Their coordinates are relative
	        // to the layout, matching the x and y of the AbsoluteLayout params, whereas a letter
	        // view's own events would be relative to the letter itself.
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
	        if (v != letterView5)
		        if (dragging5) {
		        	setAbsoluteLocationCentered(letterView5, x, y);
		        }	        
	        if (v != letterView6)
		        if (dragging6) {
		        	setAbsoluteLocationCentered(letterView6, x, y);
		        }
	        if (v != letterView7)
		        if (dragging7) {
		        	setAbsoluteLocationCentered(letterView7, x, y);
		        }
		}	
		else if (action == MotionEvent.ACTION_UP) {
			// On release, the finger point is tested only against the selected letter's own slot;
			// getHitRect gives that slot's bounds in the parent's coordinates, the same space as x
			// and y here. On a miss the letter stays where it was dropped.
			if (dragging) {
				Log.d("On Touch","dragging");
				emptyLetterView.getHitRect(hitRect);
				if (hitRect.contains(x, y)) {
					Log.d("CatActivity","first empty letter view");
					setSameAbsoluteLocation(letterView, emptyLetterView);	
					sPut = true;
				}
			}		        
			if (dragging1) {
				Log.d("On Touch","dragging1");
				emptyLetterView1.getHitRect(hitRect1);
				if (hitRect1.contains(x, y)) {
					Log.d("CatActivity","second empty letter view");
					setSameAbsoluteLocation(letterView1, emptyLetterView1);
					qPut = true;
				}
			}	
			if (dragging2) {
				Log.d("On Touch","dragging2");
				emptyLetterView2.getHitRect(hitRect2);
				if (hitRect2.contains(x, y)) {
					Log.d("CatActivity","third empty letter view");
					setSameAbsoluteLocation(letterView2, emptyLetterView2);
					uPut = true;
				}		        
			} 
			if (dragging3) {
				Log.d("On Touch","dragging2");
				emptyLetterView3.getHitRect(hitRect3);
				if (hitRect3.contains(x, y)) {
					Log.d("CatActivity","fourth empty letter view");
					setSameAbsoluteLocation(letterView3, emptyLetterView3);
					iPut = true;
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
			if (dragging5) {
				Log.d("On Touch","dragging5");
				emptyLetterView5.getHitRect(hitRect5);
				if (hitRect5.contains(x, y)) {
					Log.d("CatActivity","fifth empty letter view");
					setSameAbsoluteLocation(letterView5, emptyLetterView5);
					r1Put = true;
				}				
			}
			if (dragging6) {
				Log.d("On Touch","dragging6");
				emptyLetterView6.getHitRect(hitRect6);
				if (hitRect6.contains(x, y)) {
					Log.d("CatActivity","fifth empty letter view");
					setSameAbsoluteLocation(letterView6, emptyLetterView6);
					ePut = true;
				}				
			}
			if (dragging7) {
				Log.d("On Touch","dragging7");
				emptyLetterView7.getHitRect(hitRect7);
				if (hitRect7.contains(x, y)) {
					Log.d("CatActivity","fifth empty letter view");
					setSameAbsoluteLocation(letterView7, emptyLetterView7);
					lPut = true;
				}				
			}
			//all letters inserted
			if (sPut && qPut && uPut && iPut && rPut && r1Put && ePut && lPut){
				sPut = false;
				qPut = false;
				uPut = false;
				iPut = false;
				rPut = false;
				r1Put = false;
				ePut = false;
				lPut = false;
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(this, R.raw.aplause);
				mp.start();
			}
			// Every release ends the drag, whether or not the letter reached a slot, so later MOVE
			// events move nothing until a letter is pressed again.
			dragging = false;
			dragging1 = false;
			dragging2 = false;
			dragging3 = false;
			dragging4 = false;
			dragging5 = false;
			dragging6 = false;
			dragging7 = false;
			eventConsumed = false;
		}
		return eventConsumed;		
	}

	/**
	 * Copies the slot's layout x and y onto the letter so both share the same top-left corner;
	 * both views must carry AbsoluteLayout params or the cast fails.
	 */
	private void setSameAbsoluteLocation(View v1, View v2) {
		AbsoluteLayout.LayoutParams alp2 = (AbsoluteLayout.LayoutParams) v2.getLayoutParams();
		setAbsoluteLocation(v1, alp2.x, alp2.y);
	}
	/**
	 * Turns the finger point into a top-left corner so the view is centred under it; for example,
	 * a touch at (200, 300) on an 80 by 60 view gives a corner at (160, 270).
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y) {
		setAbsoluteLocation(v, x - v.getWidth() / 2, y - v.getHeight() / 2);
	}
	/**
	 * Edits the view's existing AbsoluteLayout params and sets them back; the setLayoutParams call
	 * is what makes the layout reposition the view.
	 */
	private void setAbsoluteLocation(View v, int x, int y) {
		AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
		alp.x = x;
		alp.y = y;
		v.setLayoutParams(alp);
	}

	/**
	 * Each button starts a neighbouring page and finishes this one, so going back does not return
	 * here. A sound that is playing is stopped, and the player itself is released later in
	 * onDestroy.
	 */
	public void onClick(View v) {
		if(v == nxtBtn){
			Intent intent = new Intent(getApplicationContext(), RabbitActivity.class);
			startActivity(intent);
			finish();
			if (mp!=null && mp.isPlaying()){
				mp.stop();
			}
		}
		if(v == pBtn){
			Intent intent = new Intent(getApplicationContext(), ElephantActivity.class);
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
		// Releases the player created by the last completed puzzle; mp stays null if no puzzle was
		// finished.
		if (mp != null) {
			mp.release();
		}
	}
}
