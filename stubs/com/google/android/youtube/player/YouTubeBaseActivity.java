// Stand-in for the video player API's base activity (com.google.android.youtube.player, not served): a plain activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
