// Stand-in for the YouTube Android Player API's player view (no registry here serves it): a
// FrameLayout usable from a layout whose player only shows the cued video id as text.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

	private final TextView text;
	private String cuedVideoId;

	public YouTubePlayerView(Context context) {
		this(context, null);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		text = new TextView(context);
		addView(text);
	}

	/** Succeeds with a fresh player when a key is given, else fails with INVALID_DEVELOPER_KEY. */
	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		if (developerKey == null || developerKey.length() == 0) {
			listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_DEVELOPER_KEY);
			return;
		}
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			@Override
			public void cueVideo(String videoId) {
				cuedVideoId = videoId;
				text.setText(videoId);
			}
		}, false);
	}

	/** The id last cued on this view's player, or null (for tests). */
	public String getCuedVideoId() {
		return cuedVideoId;
	}
}
