/*
 * Shows the start screen full screen and in portrait, and sends taps on its two images to one
 * click handler. That handler starts the chosen screen and then closes this one.
 */
package com.belleren.activitybook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belleren.animalname.R;

/**
 * Start screen: the learn image opens the first animal, CatActivity, and the help image opens
 * HelpActivity.
 */
public class ActivityBook extends Activity implements OnClickListener {
	private ImageView learnView, helpView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android rejects a window feature
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		learnView = (ImageView) findViewById(R.id.learnView);
		helpView = (ImageView) findViewById(R.id.helpView);

		learnView.setOnClickListener(this);
		helpView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by identity against the stored fields, so a click from any other
		// view starts nothing.
		if (v == learnView) {
			Intent intent = new Intent(getApplicationContext(), CatActivity.class);
			startActivity(intent);
			// finish removes the start screen from the back stack, so Back from the next screen
			// does not return here.
			finish();
		}
		if (v == helpView) {
			Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
