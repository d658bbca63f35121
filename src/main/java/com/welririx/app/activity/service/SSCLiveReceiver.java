/*
 * Turns notification broadcasts into screens. Each recognised action starts the live, news or
 * media activity and passes along the action and the NOTIFICATION_ID extra. The photo, video and
 * wall actions all lead to the media screen and differ only in the action they forward. A
 * broadcast with no extras, or with no matching action, starts nothing.
 */
package com.welririx.app.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welririx.app.activity.SSCLiveActivity;
import com.welririx.app.activity.SSCMediaActivity;
import com.welririx.app.activity.SSCNewsActivity;

public class SSCLiveReceiver extends BroadcastReceiver {
	
	/**
	 * A public no-argument constructor lets the system create the receiver itself.
	 */
	public SSCLiveReceiver() {}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Without extras nothing starts, even for a known action.
		if (bundle != null) {
			String actionIntent = intent.getAction();
			
			// The null check comes first so that an intent with no action skips every branch
			// without throwing.
			if (actionIntent != null && actionIntent.equals("com.welririx.app.service.live.NOTIFY_ACTION_LIVE")) {
				// getInt returns 0 when the extra is missing.
				int id = bundle.getInt("NOTIFICATION_ID");
				Intent startedActivityIntent = new Intent(context, SSCLiveActivity.class);
				// The started activity gets the same action, so it can tell which kind of
				// notification opened it.
				startedActivityIntent.setAction(actionIntent);
				startedActivityIntent.putExtra("NOTIFICATION_ID", id);
				// A receiver's context is not an activity, so starting an activity from it needs
				// the new-task flag.
				startedActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(startedActivityIntent);
			} else if (actionIntent != null && actionIntent.equals("com.welririx.app.service.news.NOTIFY_ACTION_NEWS") ){

				int id = bundle.getInt("NOTIFICATION_ID");
				Intent startedActivityIntent = new Intent(context, SSCNewsActivity.class);
				startedActivityIntent.setAction(actionIntent);
				startedActivityIntent.putExtra("NOTIFICATION_ID", id);
				startedActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(startedActivityIntent);
				
			} else if (actionIntent != null && actionIntent.equals("com.welririx.app.service.media.NOTIFY_ACTION_FOTO"))
            {
                //com.welririx.app.service.media.NOTIFY_ACTION_FOTO (NEW MEDIA UPDATE)
                int id = bundle.getInt("NOTIFICATION_ID");
                // Photo updates open the media screen, with the photo action carried on the
                // intent.
                Intent startedActivityIntent = new Intent(context, SSCMediaActivity.class);
                startedActivityIntent.setAction(actionIntent);
                startedActivityIntent.putExtra("NOTIFICATION_ID", id);
                startedActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startedActivityIntent);

            } else if (actionIntent != null && actionIntent.equals("com.welririx.app.service.media.NOTIFY_ACTION_VIDEO"))
            {
                //com.welririx.app.service.media.NOTIFY_ACTION_VIDEO (NEW MEDIA UPDATE)
                int id = bundle.getInt("NOTIFICATION_ID");
                // Video updates open the same media screen as photos, told apart only by the
                // action.
                Intent startedActivityIntent = new Intent(context, SSCMediaActivity.class);
                startedActivityIntent.setAction(actionIntent);
                startedActivityIntent.putExtra("NOTIFICATION_ID", id);
                startedActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startedActivityIntent);

            } else if (actionIntent != null && actionIntent.equals("com.welririx.app.service.media.NOTIFY_ACTION_WALL"))
            {
                //com.welririx.app.service.media.NOTIFY_ACTION_WALL (NEW MEDIA UPDATE)
                int id = bundle.getInt("NOTIFICATION_ID");
                // Wall updates also open the media screen, with the wall action.
                Intent startedActivityIntent = new Intent(context, SSCMediaActivity.class);
                startedActivityIntent.setAction(actionIntent);
                startedActivityIntent.putExtra("NOTIFICATION_ID", id);
                startedActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startedActivityIntent);

            }  else if (actionIntent != null && actionIntent.equals("com.welririx.app.service.live.NOTIFY_ACTION_LIVE"))
            {
                //CLICCO SU LIVE
                int id = bundle.getInt("NOTIFICATION_ID");
                Intent startedActivityIntent = new Intent(context, SSCLiveActivity.class);
                startedActivityIntent.setAction(actionIntent);
                startedActivityIntent.putExtra("NOTIFICATION_ID", id);
                startedActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startedActivityIntent);
            }
		}
	}
}
