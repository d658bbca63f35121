/*
 * Plays the video held in the shared SSCConstants.Video inside an embedded YouTube player, and
 * falls back to the browser. onCreate first checks that a video was set before this activity
 * started; without one it shows a toast and closes at once. Otherwise it initialises the player
 * view with the developer key. On success the video is cued, and on failure an ACTION_VIEW intent
 * opens the video's link instead.
 */
package com.welririx.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.welririx.app.R;
import com.welririx.app.utils.SSCConstants;

public class SSCYoutubeVideoActivity extends YouTubeBaseActivity {

    YouTubePlayerView videoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtubeviewer);

        videoView = (YouTubePlayerView) findViewById(R.id.videoView);

        if (SSCConstants.Video == null) {
            Toast.makeText(this, getString(R.string.msg_novideo), Toast.LENGTH_SHORT).show();
            finish();
            // The return matters: finish only schedules the close, so without it initialize would
            // still run with a null Video and fail when reading the video id.
            return;
        }

        videoView.initialize(SSCConstants.DEVELOPER_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // The third callback argument tells whether the player was restored from saved
                // state; cueing only on a fresh player leaves a restored one as it was. cueVideo
                // loads the video without starting playback.
                if (!b) {
                    youTubePlayer.cueVideo(SSCConstants.Video.getYoutubeVideoId());
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // Start web browser
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The activity is not finished on this path, so it stays behind the browser with
                // an empty player view.
                i.setData(Uri.parse(SSCConstants.Video.getLink()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

    }
}
