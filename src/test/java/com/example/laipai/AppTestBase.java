package com.example.laipai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.laipai.activity.MainActivity;
import com.example.laipai.utils.MethodUtils;
import com.example.laipai.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.LaipaiServer;

/**
 * Base of the app's tests: the stand-in server runs on this machine with its seed data, and the
 * main looper is idled while the app waits for it. Every test class shares this configuration,
 * so they all run in one Robolectric sandbox, which holds the one copy of the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

	/** The server's data and the app's statics start from the seed and logged out in each test. */
	@Before
	public void startServer() throws Exception {
		LaipaiServer.start();
		LaipaiServer.reset();
		MainActivity.userid = "";
		MainActivity.userType = 0;
		MainActivity.defaultIndex = 0;
	}

	/**
	 * Idles the main looper until the condition holds (the app's answers arrive on it); fails after
	 * 10 s. A condition that throws (a view not there yet) doesn't hold.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		RuntimeException last = null;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (condition.call()) {
					return;
				}
			} catch (RuntimeException e) {
				last = e;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting", last);
			}
			Thread.sleep(10);
		}
	}

	/** Lets the app's pending requests answer: idles the main looper for a while. */
	public static void settle() throws Exception {
		long until = System.currentTimeMillis() + 600;
		waitFor(() -> System.currentTimeMillis() > until);
	}

	/**
	 * The session the app keeps after a login (as MeFragment.userLogin stores it), mirrored in
	 * MainActivity's statics as MainActivity.onCreate does.
	 */
	public static void loginAs(String userId, int userType, String phone) {
		MethodUtils.setUserId(Util.getAppContext(), userId);
		MethodUtils.setUserType(Util.getAppContext(), userType);
		MethodUtils.setUserName(Util.getAppContext(), phone);
		MainActivity.userid = userId;
		MainActivity.userType = userType;
	}

	/** The text a TextView of the activity shows. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The message of the dialog shown last. */
	public static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Taps OK on the dialog shown last. */
	public static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Saves a picture of the activity's window under target/screens/NAME.png. */
	public static File screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File(System.getProperty("laipai.screens", "target/screens"));
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
