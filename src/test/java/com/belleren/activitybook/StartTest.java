/*
 * Checks that the package's launch intent names ActivityBook, and that each of its two images
 * starts the expected screen and finishes the book.
 */
package com.belleren.activitybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belleren.animalname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsActivityBookWhichOpensLearnAndHelp() {
		assertOpens(R.id.learnView, CatActivity.class);
		assertOpens(R.id.helpView, HelpActivity.class);
	}

	private static void assertOpens(int imageId, Class<?> expected) {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent is resolved by Robolectric's package manager from the app's manifest.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(ActivityBook.class.getName(), launch.getComponent().getClassName());
		// A fresh book is built for each image, because a click finishes the one it lands on.
		Activity book = Robolectric.buildActivity(ActivityBook.class, launch).setup().get();
		book.findViewById(imageId).performClick();
		assertEquals(expected.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
		assertTrue(book.isFinishing());
	}
}
