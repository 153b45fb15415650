/*
 * Checks the engine's draw directly on a canvas backed by a bitmap, with no surface: after a touch
 * at (70, 90), frame 0 is drawn with its bounds centred there. The engine is made through the
 * created service, so getResources works inside its field initialisers.
 */
package com.talmetec.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FireLiveWallPaperTest {

	@Test
	public void touchedEngineDrawsCurrentFrameThere() {
		FireLiveWallPaper.FireEngine engine = (FireLiveWallPaper.FireEngine) Robolectric
				.buildService(FireLiveWallPaper.class).create().get().onCreateEngine();
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 70, 90, 0));
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		engine.draw(new Canvas(bitmap));

		// Robolectric bitmaps record what was drawn on them as text, so the frame's drawable
		// resource name appears in the description.
		assertTrue(shadowOf(bitmap).getDescription().contains("drawable/fire1"));
		Rect bounds = engine.fire.getFrame(0).getBounds();
		assertEquals(70, bounds.centerX());
		assertEquals(90, bounds.centerY());
	}
}
