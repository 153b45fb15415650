/*
 * A wallpaper service whose engine steps through the frames of one AnimationDrawable by hand.
 * drawFrame paints the current frame, moves the index on and posts itself again after that frame's
 * duration. The visibility and surface callbacks start or cancel that chain, and touch events move
 * the point the frame is centred on, which the next draw uses.
 */
package com.talmetec.session;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.fun4u.fire.screen.R;

/**
 * Live wallpaper opened by reafun's Wallpaper button. While visible it draws the frames of
 * R.anim.fire in turn, each for its own duration, centred on the point last touched (the middle
 * of the screen before any touch).
 */
public class FireLiveWallPaper extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new FireEngine();
	}

	class FireEngine extends Engine {
		/**
		 * drawFrame removes any pending redraw before posting a new one, so at most one redraw is
		 * queued at a time.
		 */
		private final Handler handler = new Handler();
		final AnimationDrawable fire = (AnimationDrawable) getResources()
				.getDrawable(R.anim.fire);
		/**
		 * Index of the frame to draw next; it wraps to 0 after the last one, so with 3 frames it
		 * runs 0, 1, 2, 0.
		 */
		private int frame;
		private int x, y;
		/**
		 * Once this is set, a change in surface size no longer moves the flame back to the centre.
		 */
		private boolean touched;
		private boolean visible;
		private final Runnable drawRunnable = new Runnable() {

			@Override
			public void run() {
				drawFrame();
			}
		};

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible)
				drawFrame();
			else
				handler.removeCallbacks(drawRunnable);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// Until the first touch the flame stays in the middle of the screen.
			if (!touched) {
				x = width / 2;
				y = height / 2;
			}
			// Redraws at once, so a resized surface is painted without waiting for the next posted
			// frame.
			drawFrame();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			// Cleared so that any later drawFrame call returns before it locks a surface that no
			// longer exists.
			visible = false;
			handler.removeCallbacks(drawRunnable);
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(drawRunnable);
			super.onDestroy();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			touched = true;
			x = (int) event.getX();
			y = (int) event.getY();
			super.onTouchEvent(event);
		}

		/**
		 * Draws the current frame, then shows the next one after this frame's duration while the
		 * wallpaper is visible.
		 */
		private void drawFrame() {
			// Cancels a pending redraw, so a call from onVisibilityChanged or onSurfaceChanged
			// does not start a second chain.
			handler.removeCallbacks(drawRunnable);
			if (!visible)
				return;
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = holder.lockCanvas();
			// lockCanvas can return null, for example while the surface is not ready; the frame
			// still advances and the next draw is still scheduled.
			if (canvas != null) {
				try {
					draw(canvas);
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// The duration is read before the index advances, so each frame stays on screen for
			// its own time.
			int duration = fire.getDuration(frame);
			frame = (frame + 1) % fire.getNumberOfFrames();
			handler.postDelayed(drawRunnable, duration);
		}

		void draw(Canvas canvas) {
			canvas.drawColor(Color.BLACK);
			Drawable current = fire.getFrame(frame);
			// Centres the frame on (x, y): a 100-by-60 frame at touch (70, 90) gets the bounds 20,
			// 60 to 120, 120.
			int left = x - current.getIntrinsicWidth() / 2;
			int top = y - current.getIntrinsicHeight() / 2;
			current.setBounds(left, top, left + current.getIntrinsicWidth(),
					top + current.getIntrinsicHeight());
			current.draw(canvas);
		}
	}
}
