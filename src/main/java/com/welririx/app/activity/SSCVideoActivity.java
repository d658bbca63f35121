/*
 * Plays the video at the "videoUrl" intent extra in a VideoView with standard playback controls. A
 * blocking progress dialog stays up until the player is prepared.
 */
package com.welririx.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.welririx.app.R;

public class SSCVideoActivity extends MainActivity {

	 VideoView videoView;
	 ProgressDialog progDailog;
	 Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        
         setContentView(R.layout.videoviewer);
         
        videoView = (VideoView) findViewById(R.id.videoView);
        
        String videoUrl = getIntent().getStringExtra("videoUrl");
        videoView.setVideoURI(Uri.parse(videoUrl));
        
        videoView.setMediaController(new MediaController(this));
        videoView.requestFocus();
        videoView.start();
        activity = this;
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
				
				// On a playback error the user is told, the dialog is dismissed and the screen
				// closes. Returning true marks the error as handled, so the completion listener is
				// not called.
				Toast.makeText(activity, "Impossibile riprodurre il filmato", Toast.LENGTH_SHORT).show();
				progDailog.dismiss();
				finish();
				return true;
			}
		});
        progDailog = ProgressDialog.show(this, "Attendere ...",
				"In caricamento ...", true);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Once the player is prepared, playback can begin, so the loading dialog is
				// dismissed.
				progDailog.dismiss();
			}
		});
    }
}
