/*
 * Checks that the help screen shows the help string in a typeface other than the default, and that
 * its back button starts ActivityBook and finishes help.
 */
package com.belleren.activitybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import com.belleren.animalname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void helpShowsItsTextInTheAssetFontAndGoesBackToTheBook() {
		Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		TextView text = help.findViewById(R.id.helpTextView);
		assertEquals(help.getString(R.string.help_str), text.getText().toString());
		assertNotNull(text.getTypeface());
		// This proves only that some typeface was set in place of the default, not which font it
		// is.
		assertNotEquals(Typeface.DEFAULT, text.getTypeface());

		help.findViewById(R.id.heprevBtn).performClick();
		// getNextStartedActivity returns the intent passed to startActivity without launching that
		// screen.
		assertEquals(ActivityBook.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		assertTrue(help.isFinishing());
	}
}
