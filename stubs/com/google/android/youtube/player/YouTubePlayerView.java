// Stand-in for the video player API's player view (com.google.android.youtube.player, not served): a plain view that shows which video it would play.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * There is no video service here: the view starts a player for any API key it is given, refuses
 * to start without one, and shows the video its player was handed.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls back before returning, while the real library calls back after connecting.
     */
    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        if (apiKey == null || apiKey.isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.NO_API_KEY);
        } else {
            listener.onInitializationSuccess(this, new Player(), false);
        }
    }

    private final class Player implements YouTubePlayer {
        @Override
        public void loadVideo(String videoId, int timeMillis) {
            setText(videoId + " playing from " + timeMillis + " ms");
        }

        @Override
        public void cueVideo(String videoId, int timeMillis) {
            setText(videoId + " cued at " + timeMillis + " ms");
        }
    }
}
