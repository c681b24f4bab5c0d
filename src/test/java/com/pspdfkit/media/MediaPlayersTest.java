/*
 * Checks the video players under Robolectric. PSPDFYouTubeActivity is started from an intent that
 * carries either a MediaUri or a plain URL. With an API key in the app's metadata, its player view
 * shows the video id and the start offset. Without one, a toast reports the failed start and the
 * progress bar stays shown. The MediaVideoView tests pass a parameter string and a file path, then
 * fire the shadow view's prepared callback by hand and check the listener, the playback position
 * and the view's state.
 */
package com.pspdfkit.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pspdfkit.R;
import com.pspdfkit.ui.PSPDFYouTubeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The video players: the video link activity over the player API's stand-in, and the page's video view. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private PSPDFYouTubeActivity startVideoLink(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test looks them up.
        return Robolectric.buildActivity(PSPDFYouTubeActivity.class, intent.setClass(context, PSPDFYouTubeActivity.class)).setup().get();
    }

    @Test
    public void videoLinkHandsItsVideoIdToThePlayer() {
        // The project ships no API key; a test gives the player one.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("youtube_api_key", "test-key");

        // The link carries the video id in v, plus autoplay and an offset of 5 seconds.
        PSPDFYouTubeActivity activity = startVideoLink(new Intent().putExtra(PSPDFYouTubeActivity.ARG_MEDIA_URI,
                MediaUri.parse("https://www.youtube.com/watch?v=dQw4w9WgXcQ&autoplay=true&offset=5")));

        // The 5-second offset from the link shows as 5000 ms.
        assertEquals("dQw4w9WgXcQ playing from 5000 ms", ((TextView) activity.findViewById(R.id.pspdf__youtube_player)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pspdf__youtube_progressbar).getVisibility());
    }

    @Test
    public void videoLinkWithoutApiKeyReportsTheFailedPlayer() {
        // A plain URL string is passed here instead of a MediaUri. No key is set, because
        // Robolectric gives each test a fresh application, so the metadata of the previous test is
        // gone.
        PSPDFYouTubeActivity activity = startVideoLink(new Intent().putExtra(PSPDFYouTubeActivity.ARG_YOUTUBE_URL,
                "https://www.youtube.com/watch?v=dQw4w9WgXcQ"));

        assertEquals("YouTubeAPI Initialization Failed.", ShadowToast.getTextOfLatestToast());
        // The progress bar stays visible and the player view stays empty, since the player never
        // started.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pspdf__youtube_progressbar).getVisibility());
        assertEquals("", ((TextView) activity.findViewById(R.id.pspdf__youtube_player)).getText().toString());
    }

    @Test
    public void videoViewPlaysALocalVideoFromItsOffset() throws Exception {
        File video = new File(context.getCacheDir(), "clip.mp4");
        // The file is never written. Registering media info of 10,000 ms duration and no
        // preparation delay for its path lets a MediaPlayer prepare on it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaVideoView view = new MediaVideoView(activity);
        activity.setContentView(view);
        // A one-element array lets the anonymous listener set a flag that the test reads
        // afterwards.
        final boolean[] ready = {false};
        view.setMediaViewListener(new MediaViewListener() {
            @Override
            public void onContentReady() {
                ready[0] = true;
            }

            @Override
            public void onContentError() {
            }
        });

        // An offset of 2 seconds should become a playback position of 2000 ms.
        view.start("autoplay=true&offset=2", video.getPath());
        ShadowVideoView device = shadowOf(view);
        assertEquals(video.getPath(), device.getVideoPath());
        // The shadow video view plays nothing by itself, so the test prepares a player on the same
        // path and hands it to the view's prepared listener.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        device.getOnPreparedListener().onPrepared(player);
        // Idling the main looper runs any work the view posted from onPrepared before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ready[0]);
        // The view sought to the 2-second offset on the player it was given.
        assertEquals(2000, player.getCurrentPosition());
        // START means the view's start() was called after preparation, as autoplay asks.
        assertEquals(ShadowVideoView.START, device.getCurrentVideoState());
    }

    @Test
    public void videoViewWithUnreadableParametersReportsAnErrorAndLoadsNothing() {
        MediaVideoView view = new MediaVideoView(Robolectric.buildActivity(Activity.class).setup().get());
        final boolean[] failed = {false};
        view.setMediaViewListener(new MediaViewListener() {
            @Override
            public void onContentReady() {
            }

            @Override
            public void onContentError() {
                failed[0] = true;
            }
        });
        // "soon" is not a number, so the offset cannot be read.
        view.start("offset=soon", new File(context.getCacheDir(), "clip.mp4").getPath());

        assertTrue(failed[0]);
        // The error is reported before any video path is set on the view.
        assertNull(shadowOf(view).getVideoPath());
    }
}
