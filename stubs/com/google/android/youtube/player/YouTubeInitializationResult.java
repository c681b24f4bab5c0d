// Stand-in for the video player API's initialisation result (com.google.android.youtube.player, not served): why the stand-in player did not start.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /** The player was given no API key. */
    NO_API_KEY
}
