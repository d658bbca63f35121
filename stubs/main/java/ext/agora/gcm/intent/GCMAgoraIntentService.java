// Stand-in for the GCM push intent service library, which no registry here serves: an
// IntentService that hands each intent delivered to it to onMessage, on its worker thread.
package ext.agora.gcm.intent;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMAgoraIntentService extends IntentService {

	public GCMAgoraIntentService() {
		super("GCMAgoraIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null)
			onMessage(this, intent);
	}

	protected abstract void onMessage(Context context, Intent intent);
}
