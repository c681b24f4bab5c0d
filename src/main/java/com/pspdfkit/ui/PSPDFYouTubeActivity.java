/*
 * Plays a YouTube video inside an activity. onCreate reads the media URI from the launching
 * intent, falling back to a plain URL string extra. It then reads the YouTube API key from the
 * application's manifest meta-data and starts asynchronous initialization of the player view, with
 * this activity as the listener. On success the progress bar is hidden and, unless the player
 * restored its own state, the video named by the URI's "v" query parameter is loaded or cued at
 * the configured offset.
 */
package com.pspdfkit.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.pspdfkit.R;
import com.pspdfkit.framework.Logger;
import com.pspdfkit.media.MediaLinkUtils;
import com.pspdfkit.media.MediaUri;

/**
 * A very simple YouTube player.
 *
 */
public class PSPDFYouTubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Name of the manifest meta-data entry to look up, not the API key itself.
     */
    private final static String API_KEY = "youtube_api_key";

    public final static String ARG_MEDIA_URI = "PSPDFKit.MediaURI";

    /**
     * @deprecated Use {@link #ARG_MEDIA_URI} instead.
     */
    @Deprecated
    public final static String ARG_YOUTUBE_URL = "youtube_url";

    public static final String LOG_TAG = "PSPDFKit";

    MediaLinkUtils.VideoSettings videoSettings;
    
    private MediaUri mediaUri;
    ProgressBar playerProgressBar;
    YouTubePlayerView playerView;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.pspdf__you_tube_activity);

        // Extract URL from intent
        mediaUri = getIntent().getParcelableExtra(ARG_MEDIA_URI);
        // Callers using the deprecated string extra are still supported, but only when no
        // parcelable MediaUri was supplied.
        if (mediaUri == null) {
            //noinspection deprecation
            mediaUri = MediaUri.parse(getIntent().getStringExtra(ARG_YOUTUBE_URL));
        }

        // Show a progress bar until the player has been completely initialized.
        playerProgressBar = (ProgressBar)findViewById(R.id.pspdf__youtube_progressbar);
        // Find the player view.
        playerView = (YouTubePlayerView)findViewById(R.id.pspdf__youtube_player);
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data is routed into the same catch as a missing package, so both cases
            // end in logging and finishing the activity.
            if (ai.metaData == null) throw new PackageManager.NameNotFoundException();
            String youTubeAPI_Key = ai.metaData.getString(API_KEY);
            // Bundle.getString yields null when the entry is absent, and that value is still
            // passed to initialize.
            playerView.initialize(youTubeAPI_Key, this);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(7, LOG_TAG, "YouTube API key not found in AndroidManifest.");
            finish();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean restored) {
        // Hide the progress bar if we have initialized the player.
        if (playerProgressBar != null) {
            playerProgressBar.setVisibility(View.GONE);
        }
        // A restored player already holds its video, so the video is only set on a fresh player.
        if (!restored) {
            // load the video.
            videoSettings = mediaUri.getVideoSettingsFromOptions();
            // get the id
            String id = mediaUri.getParsedUri().getQueryParameter("v");
            if (videoSettings.autoplay) {
                // The offset is in seconds and the player takes milliseconds, so an offset of 5
                // starts at 5000 ms; loadVideo starts playback, while cueVideo only prepares the
                // video.
                player.loadVideo(id, videoSettings.offset * 1000);
            } else {
                // The player expects milliseconds.
                player.cueVideo(id, videoSettings.offset * 1000);
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only a toast is shown; the activity stays open.
        Toast.makeText(getApplicationContext(), "YouTubeAPI Initialization Failed.", Toast.LENGTH_SHORT).show();
    }
}
