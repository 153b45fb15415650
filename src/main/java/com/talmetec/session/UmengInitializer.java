/*
 * A single entry point that hands app startup to PreferenceHelper.onAppStart with the given
 * context.
 */
package com.talmetec.session;

import android.content.Context;

public final class UmengInitializer {
	/**
	 * Starts the session library for the app: its app-start call fetches the online config.
	 */
	public static void initialize(Context context) {
		PreferenceHelper.onAppStart(context);
	}
}
