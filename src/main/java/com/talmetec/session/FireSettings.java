/*
 * Wraps one private preferences file with typed getters and setters for four fire-screen settings.
 * Each setter commits synchronously before it returns, so a FireSettings made right afterwards, as
 * the tests make them, reads the new value.
 */
package com.talmetec.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The fire screens' saved settings. Every getter reads the stored value, so a change saved by
 * SetActivity counts on the next read.
 */
public class FireSettings {
	private final SharedPreferences prefs;

	public FireSettings(Context context) {
		prefs = context.getSharedPreferences("fire_settings", Context.MODE_PRIVATE);
	}

	public boolean isTransparent() {
		// When nothing is stored, the defaults are: transparency off, timeout index 0, custom
		// value 10 and sound on.
		return prefs.getBoolean("transparent", false);
	}

	public void setTransparent(boolean value) {
		prefs.edit().putBoolean("transparent", value).commit();
	}

	public int getTimeoutIndex() {
		return prefs.getInt("timeout_index", 0);
	}

	public void setTimeoutIndex(int value) {
		prefs.edit().putInt("timeout_index", value).commit();
	}

	public int getCustomValue() {
		return prefs.getInt("custom_value", 10);
	}

	public void setCustomValue(int value) {
		prefs.edit().putInt("custom_value", value).commit();
	}

	public boolean isSoundEnabled() {
		return prefs.getBoolean("sound", true);
	}

	public void setSoundEnabled(boolean value) {
		prefs.edit().putBoolean("sound", value).commit();
	}
}
