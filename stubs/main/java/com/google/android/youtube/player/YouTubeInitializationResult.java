// Stand-in for the YouTube Android Player API's initialization result (no registry here serves it).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	/** Given when initialize is called without a developer key. */
	INVALID_DEVELOPER_KEY
}
