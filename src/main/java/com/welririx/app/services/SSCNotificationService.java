/*
 * Posts a status bar notification for an incoming push message and can remove one later by id.
 * startNewsNotify picks a broadcast action from the message type, wraps it in a PendingIntent
 * aimed at SSCLiveReceiver under a fresh id, and posts the notification under that same id, the
 * value clearNotify takes. The counter is per instance, so ids are unique only within one
 * instance.
 */
package com.welririx.app.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.welririx.app.R;
import com.welririx.app.activity.service.SSCLiveReceiver;
import com.welririx.app.engine.SSCEngine;

/**
 * Posts the push notifications. A tap broadcasts one of the NOTIFY_ACTION_* actions, with the
 * notification's NOTIFICATION_ID, to SSCLiveReceiver, which opens the matching screen.
 */
public class SSCNotificationService {

	public static final String NOTIFY_ACTION_LIVE = "com.welririx.app.service.live.NOTIFY_ACTION_LIVE";
	public static final String NOTIFY_ACTION_NEWS = "com.welririx.app.service.news.NOTIFY_ACTION_NEWS";
	public static final String NOTIFY_ACTION_FOTO = "com.welririx.app.service.media.NOTIFY_ACTION_FOTO";
	public static final String NOTIFY_ACTION_VIDEO = "com.welririx.app.service.media.NOTIFY_ACTION_VIDEO";
	public static final String NOTIFY_ACTION_WALL = "com.welririx.app.service.media.NOTIFY_ACTION_WALL";

	private static final String CHANNEL_ID = "sscn_push";

	/**
	 * Pre-incremented before use, so the first notification gets id 1, the next 2.
	 */
	private int lastId = 0;

	/**
	 * Shows data as the text. custom names the content the message is about: "live", "foto",
	 * "video" or "wall" (case ignored); anything else, null included, opens the news.
	 */
	public void startNewsNotify(String data, String custom) {
		Context context = SSCEngine.getContext();
		String action = NOTIFY_ACTION_NEWS;
		String type = custom == null ? "" : custom.toLowerCase();
		// The checks run in this order with contains on the lowercased text, so the first match
		// wins: "LiveVideo" becomes "livevideo" and maps to NOTIFY_ACTION_LIVE.
		if (type.contains("live"))
			action = NOTIFY_ACTION_LIVE;
		else if (type.contains("foto"))
			action = NOTIFY_ACTION_FOTO;
		else if (type.contains("video"))
			action = NOTIFY_ACTION_VIDEO;
		else if (type.contains("wall"))
			action = NOTIFY_ACTION_WALL;

		int id = ++lastId;
		Intent intent = new Intent(action);
		intent.setClass(context, SSCLiveReceiver.class);
		intent.putExtra("NOTIFICATION_ID", id);
		// Using id as request code keeps each PendingIntent distinct; with a shared code, two
		// notifications of one action would share a PendingIntent and FLAG_UPDATE_CURRENT would
		// overwrite the older NOTIFICATION_ID.
		PendingIntent pending = PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager notifyMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Android 8.0 and later shows nothing without a channel; creating an existing channel
			// again leaves it unchanged.
			notifyMan.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else
			builder = new Notification.Builder(context);
		// setAutoCancel makes a tap dismiss the notification as the broadcast fires.
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(data)
				.setContentIntent(pending)
				.setAutoCancel(true);
		notifyMan.notify(id, builder.build());
	}

	/**
	 * Cancelling an id that is not showing does nothing.
	 */
	public void clearNotify(int id) {
		NotificationManager notifyMan = (NotificationManager) SSCEngine.getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notifyMan.cancel(id);
	}
}
