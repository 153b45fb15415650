/*
 * Answers whether the active network is connected. It uses a ConnectivityManager taken once from
 * the application context and kept for the process, and isOnline fetches it itself on first use.
 */
package com.talmetec.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
	private static ConnectivityManager connectivity;

	public static void init(Context context) {
		connectivity = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static boolean isOnline(Context context) {
		if (connectivity == null)
			init(context);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline.
		return info != null && info.isConnected();
	}
}
