/*
 * Static helpers that route session calls from activities to one shared SessionTracker and read
 * string preferences.
 */
package com.talmetec.session;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {
	private static final SessionTracker tracker = new SessionTracker();
	public static String getPreference(Context context, String key) {
	    // PreferenceStore is initialized with the context before getPrefs is called; a missing key
	    // returns "" rather than null.
	    PreferenceStore.init(context);
        SharedPreferences settings = PreferenceStore.getPrefs();
        return settings.getString(key, "");
	}
	
	public static void disableTracking() {
        u.aly.f.ˇ = false; 
        SdkConstants.debugMode = false;
	}
	
	public static void pauseTracking(Context context) {
        tracker.onPause(context);
	}
	
	public static void addListener(JsonCallback listener) {
        tracker.addListener(listener);
	}
	
	public static void resumeTracking(Context context) {
		// A null context never reaches the tracker.
		if (context == null) {
			u.aly.f.ˉ();
		} else {
		    tracker.onResume(context);
		}
	}
	
	public static void onAppStart(Context context) {
        tracker.onAppStart(context);
	}
}
