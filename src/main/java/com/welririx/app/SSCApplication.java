/*
 * Starts the app-wide engine when the process starts, applies the saved language again, and sets
 * up OneSignal push with a handler for opened notifications. The engine must start first because
 * the language is read through its preference manager. When a notification is opened, the handler
 * flags that in SSCConstants and stores its body text there.
 */
package com.welririx.app;

import android.app.Application;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.utils.SSCConstants;
import com.welririx.app.utils.Utils;

public class SSCApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SSCEngine.startApplication(this);
        // The language chosen in Lingua is applied again at each start.
        String lingua = SSCEngine.getPreferenceManager().getString(SSCConstants.PREF_LANGUAGE, null);
        if (lingua != null)
            Utils.setLanguage(lingua);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenHandler())
                .init();
        // Notifications already shown are cleared at each launch.
        OneSignal.clearOneSignalNotifications();
    }

    private class NotificationOpenHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            try {
                SSCConstants.PushIsOpened = true;
                // If reading the body throws, PushIsOpened is already true while PushMessage keeps
                // its old value.
                SSCConstants.PushMessage = result.notification.payload.body;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
