/*
 * A static switch read when Start is pressed. Building any instance stores the settings for the
 * whole process, and isAlternate stays false until one has been built.
 */
package com.talmetec.session;

import android.content.Context;

/**
 * Tells which fire screen Start opens: the see-through one when the transparent setting is saved
 * on. The setting is read when asked.
 */
public class LaunchMode {
	private static FireSettings settings;

	public LaunchMode(Context context) {
		settings = new FireSettings(context.getApplicationContext());
	}

	public static boolean isAlternate() {
		return settings != null && settings.isTransparent();
	}
}
