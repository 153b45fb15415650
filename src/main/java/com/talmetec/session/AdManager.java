/*
 * Keeps the ad ids in static fields and gives one activity a main-looper handler that finishes it
 * when message 1 arrives. Each new manager joins a shared static list. destroyAll stops every
 * handler in that list and then empties it, so messages that come later no longer close any
 * activity.
 */
package com.talmetec.session;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad ids and, for one activity, the handler that closes it: message 1 finishes the
 * activity. Every manager made is kept until destroyAll stops them all.
 */
public class AdManager {
	public static String publisherId;
	public static String primaryUnitId;
	public static String adUnitPrefix = "ca-app-pub";
	private static final List<AdManager> managers = new ArrayList<AdManager>();
	private final Handler handler;
	private boolean paused, stopped;

	public AdManager(final Activity activity) {
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Messages sent after stopHandler still arrive here, so the stopped flag keeps
				// them from finishing the activity.
				if (msg.what == 1 && !stopped)
					activity.finish();
			}
		};
		managers.add(this);
	}

	public Handler getHandler() {
		return handler;
	}

	public boolean isPaused() {
		return paused;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void stopHandler() {
		stopped = true;
		handler.removeCallbacksAndMessages(null);
	}

	public static void destroyAll() {
		for (AdManager manager : managers)
			manager.stopHandler();
		managers.clear();
	}
}
