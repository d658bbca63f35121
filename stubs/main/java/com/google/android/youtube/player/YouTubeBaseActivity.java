// Stand-in for the YouTube Android Player API's base activity (no registry here serves it): a
// plain Activity, since the stand-in player needs nothing from its host.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
