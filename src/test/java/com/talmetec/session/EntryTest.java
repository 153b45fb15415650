/*
 * Tests the app's entry points: the launcher intent resolved from the manifest, the second
 * activity with its AdManager across pause, resume and back, and PushIntentService posting a
 * notification. The screen dump walks the decor view and writes one line for each visible view, so
 * the printed text is also what the label checks search.
 */
package com.talmetec.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app started as a phone's launcher starts it (the README's start command runs this class and
 * prints the screen), the second entry activity, and push messages.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

	/**
	 * Walks depth first, indenting two spaces per level. A hidden view is left out together with
	 * all its children, and a text view adds its text in quotes, for example Button "Start".
	 */
	private static void print(View view, String indent, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		out.append(indent).append(view.getClass().getSimpleName());
		if (view instanceof TextView)
			out.append(" \"").append(((TextView) view).getText()).append('"');
		out.append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
	}

	@Test
	public void launcherOpensTheMenuWithItsThreeButtons() throws Exception {
		EndpointTestSupport.pointAtLocalServer();
		Context context = RuntimeEnvironment.getApplication();
		// Resolved from the manifest rather than named in the test, so the check follows whichever
		// activity is declared as the launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		StringBuilder screen = new StringBuilder();
		print(activity.getWindow().getDecorView(), "", screen);
		System.out.println("Screen of " + activity.getClass().getName() + ":\n" + screen);
		// The launcher has to be reafun, and each of its three buttons has to show as a visible
		// Button line.
		assertEquals(reafun.class, activity.getClass());
		for (String label : new String[] { "Start", "Settings", "Wallpaper" })
			assertTrue(screen.toString().contains("Button \"" + label + "\""));
	}

	@Test
	public void secondEntrySetsUpAndClosesOnBack() {
		EndpointTestSupport.pointAtLocalServer();
		ActivityController<com.talmetec.session.Test> controller = Robolectric
				.buildActivity(com.talmetec.session.Test.class).setup();
		// setup has already run the activity's startup, which sets the static publisher id.
		assertEquals("YOUR_APP_KEY", AdManager.publisherId);
		// The private manager field is read so that pause and resume can be checked against its
		// flag.
		AdManager manager = ReflectionHelpers.getField(controller.get(), "adManager");
		controller.pause();
		assertTrue(manager.isPaused());
		controller.resume();
		assertFalse(manager.isPaused());
		controller.get().onBackPressed();
		// Runs anything the back press posted to the main looper before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
		controller.destroy();
	}

	@Test
	public void pushMessageIsShownAsANotification() {
		Intent message = new Intent().putExtra("title", "Hot news").putExtra("text", "The fire is lit");
		// startCommand(0, 1) passes flags 0 and start id 1, so the notification is posted with id
		// 1.
		Robolectric.buildService(PushIntentService.class, message).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		// Title and text are read back from the built notification's extras, where the builder
		// stores them.
		assertEquals("Hot news", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("The fire is lit", shown.extras.getString(Notification.EXTRA_TEXT));
	}
}
