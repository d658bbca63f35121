// Stand-in for the OneSignal push SDK, which no registry here serves: it keeps the
// notification-opened handler given at init, and the push service (or a test) hands it an opened
// notification through handleNotificationOpened.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

	public interface NotificationOpenedHandler {
		void notificationOpened(OSNotificationOpenResult result);
	}

	public static final class Builder {
		private NotificationOpenedHandler handler;

		public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
			this.handler = handler;
			return this;
		}

		public void init() {
			openedHandler = handler;
		}
	}

	private static NotificationOpenedHandler openedHandler;

	public static Builder startInit(Context context) {
		return new Builder();
	}

	/** This stand-in posts no notifications of its own, so there is nothing to clear. */
	public static void clearOneSignalNotifications() {
	}

	/** Delivers an opened notification with the given body to the handler set at init, if any. */
	public static void handleNotificationOpened(String body) {
		OSNotificationOpenResult result = new OSNotificationOpenResult();
		result.notification = new OSNotification();
		result.notification.payload = new OSNotificationPayload();
		result.notification.payload.body = body;
		if (openedHandler != null)
			openedHandler.notificationOpened(result);
	}
}
