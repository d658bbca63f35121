// Stand-in for the OneSignal push SDK's opened-notification result (no registry here serves it).
package com.onesignal;

public class OSNotificationOpenResult {
	public OSNotification notification;
}
