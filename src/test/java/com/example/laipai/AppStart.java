package com.example.laipai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.example.laipai.activity.MainActivity;
import com.example.laipai.activity.WelcomeActivity;
import com.example.laipai.views.FGallery;
import com.telrifen.laipai.R;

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
		screenshot(main.get(), "02-guide");
		// the first run shows the guide pages over the home tab: a tap on the last one closes them
		ViewGroup index = (ViewGroup) main.get().findViewById(R.id.indexLayout);
		for (int i = 0; i < index.getChildCount(); i++) {
			if (index.getChildAt(i) instanceof FGallery) {
				FGallery guide = (FGallery) index.getChildAt(i);
				guide.performItemClick(null, guide.getCount() - 1, guide.getCount() - 1);
				break;
			}
		}
		settle();
		screenshot(main.get(), "03-home");
		int[] tabs = { R.id.home_id_1, R.id.home_id_2, R.id.home_id_5 };
		String[] names = { "04-discovery", "05-club", "06-me" };
		for (int i = 0; i < tabs.length; i++) {
			main.get().findViewById(tabs[i]).performClick();
			settle();
			screenshot(main.get(), names[i]);
		}
	}
}
