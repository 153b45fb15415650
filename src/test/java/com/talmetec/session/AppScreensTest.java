/*
 * Robolectric tests that drive the real activities end to end: the menu's buttons and back key,
 * how the settings screen saves its values, and the two fire screens' touch-made flames with their
 * timeouts and sound. Clicks and timers are delivered through the main looper, so each step that
 * posts work idles the looper before asserting. Settings are written through FireSettings, so each
 * test sets what a screen will read when it is built.
 */
package com.talmetec.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.fun4u.fire.screen.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The menu, the fire screens and the settings, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

	@Before
	public void setUp() {
		// Sends any session or config traffic that the screens start to the local server.
		EndpointTestSupport.pointAtLocalServer();
		// The host tells the shadow player about the sound it plays.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/**
	 * The intent of the oldest activity start not yet taken; each call takes one from the list.
	 */
	private static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs whatever the click posted, such as interstitial callbacks or handler messages,
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void menuButtonsOpenTheirScreensThroughTheInterstitialAndBackCloses() {
		reafun menu = Robolectric.buildActivity(reafun.class).setup().get();
		// setup runs create, start and resume, so the banner is checked as the resumed menu shows
		// it.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.banner).getVisibility());

		click(menu, R.id.btnSet); // first click: through the interstitial
		assertEquals(1, menu.pendingAction);
		assertEquals(SetActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
		click(menu, R.id.btnWallpaper); // second click: straight
		Intent wallpaper = nextStarted(menu);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
		assertEquals(new ComponentName(menu, FireLiveWallPaper.class), wallpaper
				.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// Settings and Wallpaper leave the menu open; only Start finishes it, as the next
		// assertion checks.
		assertFalse(menu.isFinishing());
		click(menu, R.id.btnStart);
		assertEquals(FireNActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
		assertTrue(menu.isFinishing());

		// A new menu for each back case, so neither case inherits the first menu's counters.
		reafun other = Robolectric.buildActivity(reafun.class).setup().get();
		other.onBackPressed(); // exit interstitial, closed at once
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(other.isFinishing());
		reafun third = Robolectric.buildActivity(reafun.class).setup().get();
		third.backCount = 1; // the other path: message 1 straight to the handler
		third.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(third.isFinishing());
	}

	@Test
	public void settingsShowAndSaveValuesThatTheScreensUse() {
		ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class).setup();
		SetActivity set = controller.get();
		EditText count = set.findViewById(R.id.etTimeout);
		// Defaults from an empty preference file: index 0 shows as 3 s, and the hidden count box
		// holds 10.
		assertEquals("3 s", set.timeoutButton.getText().toString());
		assertEquals(View.GONE, count.getVisibility());
		assertEquals("10", count.getText().toString());

		click(set, R.id.btnTimeout);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 5 is the choice that shows the count box; the saved index 5 below confirms it.
		shadowOf(dialog).clickOnItem(5);
		assertEquals(View.VISIBLE, count.getVisibility());
		count.setText("500");
		// The box clamps what is typed: 500 becomes 300, a number too large for an int also
		// becomes 300, and a lone minus sign becomes 0.
		assertEquals("300", count.getText().toString());
		count.setText("99999999999"); // more digits than an int holds
		assertEquals("300", count.getText().toString());
		count.setText("-");
		assertEquals("0", count.getText().toString());
		// Left empty, the count is saved as 1 when the screen pauses, as asserted below.
		count.setText("");
		((CheckBox) set.findViewById(R.id.cbTransparent)).setChecked(true);
		((CheckBox) set.findViewById(R.id.cbSound)).setChecked(false);
		// Pausing is what saves, so the stored values are read only after this.
		controller.pause();

		FireSettings saved = new FireSettings(set);
		assertEquals(5, saved.getTimeoutIndex());
		assertEquals(1, saved.getCustomValue());
		assertFalse(saved.isSoundEnabled());
		reafun menu = Robolectric.buildActivity(reafun.class).setup().get();
		// Set so that Start acts as a later click; with transparency saved, it opens
		// FireTActivity.
		menu.clickCount = 1;
		click(menu, R.id.btnStart);
		assertEquals(FireTActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
		SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.cbTransparent)).isChecked());
		// A reopened screen restores the checkbox and, because index 5 is saved, shows the count
		// box.
		assertEquals(View.VISIBLE, again.findViewById(R.id.etTimeout).getVisibility());
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0; only the action and the position matter
		// to the fire layout.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void timedFlamesGoAndReleaseTheSound() {
		// Index 0 is the 3-second timeout shown on the settings screen, which the 3000 ms idle
		// below lets run out.
		new FireSettings(Robolectric.buildActivity(Activity.class).get()).setTimeoutIndex(0);
		ActivityController<FireNActivity> controller = Robolectric.buildActivity(FireNActivity.class).setup();
		FireNActivity fire = controller.get();
		RelativeLayout layout = fire.findViewById(R.id.layoutFire);
		touch(layout, MotionEvent.ACTION_DOWN, 100, 100);
		touch(layout, MotionEvent.ACTION_MOVE, 120, 100);
		// The down and the move each add one flame view.
		assertEquals(2, layout.getChildCount());
		// Read by reflection because the field is private; null after the timeout shows the player
		// was released.
		MediaPlayer player = ReflectionHelpers.getField(fire, "soundPlayer");
		assertTrue(player.isPlaying());
		// Moves the looper's clock on by 3000 ms, so the timed removal and the sound release both
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(0, layout.getChildCount());
		assertNull(ReflectionHelpers.getField(fire, "soundPlayer"));

		// Pausing a fire screen goes back to the menu and finishes the fire screen.
		controller.pause();
		assertEquals(reafun.class.getName(), nextStarted(fire).getComponent().getClassName());
		assertTrue(fire.isFinishing());
	}

	@Test
	public void neverTimeoutKeepsARingOfTheSavedCount() {
		FireSettings settings = new FireSettings(Robolectric.buildActivity(Activity.class).get());
		// Index 5 with a count of 2: flames are never removed by timeout, but only the newest two
		// are kept.
		settings.setTimeoutIndex(5);
		settings.setCustomValue(2);
		FireTActivity fire = Robolectric.buildActivity(FireTActivity.class).setup().get();
		RelativeLayout layout = fire.findViewById(R.id.layoutFire);
		touch(layout, MotionEvent.ACTION_DOWN, 10, 10);
		View first = layout.getChildAt(0);
		touch(layout, MotionEvent.ACTION_MOVE, 20, 10);
		touch(layout, MotionEvent.ACTION_MOVE, 30, 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(2, layout.getChildCount());
		// The first flame has left the layout, pushed out by the third, and four seconds of idling
		// removed neither of the others.
		assertEquals(-1, layout.indexOfChild(first));
	}
}
