/*
 * A process-wide holder for the online_config preferences. getPrefs returns null until init has
 * run, so Uploader.onData depends on init having been called first.
 */
package com.talmetec.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences that hold the online parameters; init binds them to the app before use.
 */
public final class PreferenceStore
{
    private static SharedPreferences prefs;

    public static void init(Context context)
    {
        prefs = context.getApplicationContext().getSharedPreferences("online_config", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs()
    {
        return prefs;
    }
}
