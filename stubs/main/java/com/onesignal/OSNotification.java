// Stand-in for the OneSignal push SDK's notification (no registry here serves it).
package com.onesignal;

public class OSNotification {
	public OSNotificationPayload payload;
}
