/*
 * A started service that turns each start command into one notification and then stops itself. The
 * start id is also used as the notification id, so each start posts under its own id.
 */
package com.talmetec.session;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Takes a push message from the intent it is started with (extras "title" and "text") and shows
 * it to the user as a notification.
 */
public class PushIntentService extends Service {
	static final String CHANNEL_ID = "push";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null)
			showMessage(startId, intent.getStringExtra("title"), intent.getStringExtra("text"));
		// Stopping by start id keeps the service alive while a newer start is still being handled.
		// START_NOT_STICKY means the service is not restarted with a null intent after its process
		// is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	private void showMessage(int id, String title, String text) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// On Android 8.0 and later a notification needs a channel, so the channel is created
		// first; creating the same channel again leaves it unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else
			builder = new Notification.Builder(this);
		builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title)
				.setContentText(text).setAutoCancel(true);
		manager.notify(id, builder.build());
	}
}
