// Stand-in for the video player API's player (com.google.android.youtube.player, not served): the calls its users make.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    /** Loads the video and plays it from the given millisecond. */
    void loadVideo(String videoId, int timeMillis);

    /** Loads the video and waits at the given millisecond. */
    void cueVideo(String videoId, int timeMillis);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
