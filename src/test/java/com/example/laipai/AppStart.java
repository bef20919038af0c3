package com.example.laipai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start (README): the stand-in server runs, the launcher activity opens and hands over
 * to MainActivity, and a picture of each screen is saved under target/screens/.
 * Run: mvn -B -ntp test -Dtest=AppStart
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		screenshot(welcome.get(), "01-welcome");
		waitFor(() -> shadowOf(welcome.get()).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
		settle();
		screenshot(main.get(), "02-main");
	}
}
