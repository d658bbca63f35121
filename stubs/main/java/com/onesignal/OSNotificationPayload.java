// Stand-in for the OneSignal push SDK's notification payload (no registry here serves it).
package com.onesignal;

public class OSNotificationPayload {
	public String body;
}
