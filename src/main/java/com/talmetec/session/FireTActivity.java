/*
 * Runs the same fire screen on the activity_firet layout: each touch-down and move point gets an
 * animated fire, and a looping sound plays while fires are shown. onCreate loads the timeout, slot
 * count and sound flag from FireSettings. Touches then follow one of two paths: with a timeout,
 * each fire is removed by its own delayed runnable; with -1, fires fill a fixed ring and the
 * oldest is replaced. The player is made on demand, released when the last timed fire goes, on
 * error or completion, and in onPause, which also opens reafun and finishes.
 */
package com.talmetec.session;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fun4u.fire.screen.R;

import java.util.ArrayList;

public class FireTActivity extends Activity {

	/**
	 * Count of timed fires still shown; incremented per new fire and decremented by that fire's
	 * removal runnable.
	 */
	int fireCount;
	private MediaPlayer soundPlayer;
	/**
	 * Ring position for the next fire in -1 mode; reset to 0 once it reaches slotCount.
	 */
	private int fireIndex;
	private boolean soundEnabled;
	RelativeLayout fireLayout;
	/**
	 * Holds slotCount entries that start as null; removal before each insert keeps the size fixed.
	 */
	private ArrayList<ImageView> fireViews;
	private int slotCount;
	private int timeoutMillis;
	private int timeoutIndex;
	private FireSettings settings;

	private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			releaseSound();
			// False tells MediaPlayer the error was not handled here.
			return false;
		}
	};
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			releaseSound();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firet);
		settings = new FireSettings(this);
		timeoutIndex = settings.getTimeoutIndex();
		// Index 0 to 4 selects a lifetime from 3 to 60 seconds, index 5 gives -1 for ring mode,
		// and any other index leaves the field at its default 0.
		switch (timeoutIndex) {
		case 0:
			timeoutMillis = 3000;
			break;
		case 1:
			timeoutMillis = 6000;
			break;
		case 2:
			timeoutMillis = 10000;
			break;
		case 3:
			timeoutMillis = 25000;
			break;
		case 4:
			timeoutMillis = 60000;
			break;
		case 5:
			timeoutMillis = -1;
			break;
		}
		slotCount = settings.getCustomValue();
		fireCount = 0;
		fireViews = new ArrayList<ImageView>(slotCount);
		// Null placeholders make every slot below slotCount valid for get and remove from the
		// first touch on.
		for (int index = 0; index < slotCount; index++) {
			fireViews.add(index, null);
		}
		fireIndex = 0;
		soundEnabled = settings.isSoundEnabled();
		prepareSound();
		fireLayout = findViewById(R.id.layoutFire);
		fireLayout.setOnTouchListener(touchListener);
	}

	private ImageView createFireView(int x, int y) {
		ImageView fireView = new ImageView(this);
		fireView.setBackgroundResource(R.anim.fire);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (60 * reafun.density), (int) (85 * reafun.density));
		// The image is centred on x with y four fifths down; at density 1.5 it is 90 by 127 px,
		// and a touch at (200, 400) yields a left margin of 155 and a top margin of 299.
		lp.leftMargin = x - (int) ((60 * reafun.density) / 2);
		lp.topMargin = y - (int) ((85 * reafun.density) * 4 / 5);
		lp.rightMargin = -(int) ((60 * reafun.density) / 2);
		lp.bottomMargin = 0;
		fireView.setLayoutParams(lp);
		fireLayout.addView(fireView);
		((AnimationDrawable) fireView.getBackground()).start();
		return fireView;
	}

	private void prepareSound() {
		if (soundEnabled) {
			// Builds a looping player only when none is held, so repeated calls keep one instance.
			if (soundPlayer == null) {
				int soundId = getResources().getIdentifier("firesound", "raw",
						getPackageName());
				soundPlayer = MediaPlayer.create(this, soundId);
				soundPlayer.setLooping(true);
				soundPlayer.setOnErrorListener(errorListener);
				soundPlayer.setOnCompletionListener(completionListener);
			}
		}
	}

	private void playSoundIfNeeded() {
		if (soundEnabled) {
			// If no player is held, one is created and started; a held player that is no longer
			// playing is swapped for a new one.
			if (soundPlayer == null) {
				prepareSound();
				soundPlayer.start();
			} else {
				if (!soundPlayer.isPlaying()) {
					releaseSound();
					prepareSound();
					soundPlayer.start();
				}
			}
		}
	}

	final void releaseSound() {
		// Skipped when sound is off; clearing the field is what lets the next prepareSound create
		// a new player.
		if (soundEnabled) {
			if (soundPlayer != null) {
				try {
					soundPlayer.release();
					soundPlayer = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		// Every pause ends this screen: sound is released, reafun is started and the activity
		// finishes.
		releaseSound();
		Intent intent = new Intent();
		intent.setClass(this, reafun.class);
		startActivity(intent);
		finish();
		super.onPause();
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Each timed fire schedules its own removal, and fireCount shows how many are
				// still pending.
				if (timeoutMillis != -1) {
					fireCount++;
					final ImageView fireView = createFireView(x, y);
					// The Handler binds to this thread's looper, so the removal runs on the touch
					// thread and no other thread changes fireCount.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							// Stop the animation
							((AnimationDrawable) fireView.getBackground())
									.stop();
							fireView.setVisibility(View.INVISIBLE);
							fireLayout.removeView(fireView);
							fireCount--;
							// The player is freed only after the final pending fire is gone.
							if (fireCount == 0) {
								releaseSound();
							}
						}
					}, timeoutMillis);
					playSoundIfNeeded();
				} else {
					ImageView fireView = createFireView(x, y);

					// With slotCount 2, the first two touches fill slots 0 and 1, and the third
					// finds slot 0 occupied, takes that fire off the layout and stores the new one
					// in its place.
					if (fireViews.get(fireIndex) != null) {
						ImageView obsolete = fireViews.get(fireIndex);
						((AnimationDrawable) obsolete.getBackground()).stop();
						obsolete.setVisibility(View.INVISIBLE);
						fireLayout.removeView(obsolete);
					}
					fireViews.remove(fireIndex);
					fireViews.add(fireIndex, fireView);
					fireIndex++;
					if (fireIndex >= slotCount)
						fireIndex = 0;
					playSoundIfNeeded();
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Same steps as touch-down, so dragging leaves one fire for each move event
				// delivered.
				if (timeoutMillis != -1) {
					fireCount++;
					final ImageView fireView = createFireView(x, y);
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							// Stop the animation
							((AnimationDrawable) fireView.getBackground())
									.stop();
							fireView.setVisibility(View.INVISIBLE);
							fireLayout.removeView(fireView);
							fireCount--;
							if (fireCount == 0) {
								releaseSound();
							}
						}
					}, timeoutMillis);
					playSoundIfNeeded();
				} else {
					ImageView fireView = createFireView(x, y);
					if (fireViews.get(fireIndex) != null) {
						ImageView obsolete = fireViews.get(fireIndex);
						((AnimationDrawable) obsolete.getBackground()).stop();
						obsolete.setVisibility(View.INVISIBLE);
						fireLayout.removeView(obsolete);
					}
					fireViews.remove(fireIndex);
					fireViews.add(fireIndex, fireView);
					fireIndex++;
					if (fireIndex >= slotCount)
						fireIndex = 0;
					playSoundIfNeeded();
				}
			}
			// The listener does not consume the event.
			return false;
		}

	};
}
