/*
 * Shows help text in a bundled font on a full-screen portrait page, with an image that returns to
 * the ActivityBook screen.
 */
package com.belleren.activitybook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleren.animalname.R;

public class HelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The path is relative to the app's assets folder and must match the packaged font file.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Sketched.ttf");
		TextView helpTxt = (TextView) findViewById(R.id.helpTextView);
		helpTxt.setTypeface(tf);

		ImageView prevView = (ImageView) findViewById(R.id.heprevBtn);
		prevView.setOnClickListener(new View.OnClickListener() {

			// Opens the main book screen and finishes this page, so Back does not return to help.
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						ActivityBook.class);
				startActivity(intent);
				finish();

			}
		});

	}
}
