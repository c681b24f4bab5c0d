package org.drarelio.nou.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.drarelio.nou.R;
import org.drarelio.nou.datakit.rest.response.Feed;

public class Utils {

    /**
     * Offers the post's link to the apps that can send text.
     */
    public static void shareLink(Feed feed, Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Only the post's URL is sent, as plain text.
        share.putExtra(Intent.EXTRA_TEXT, feed.getStatusUrl());
        // The chooser is shown every time, titled with R.string.share, instead of going straight
        // to a default app.
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
    }

    /**
     * Opens the link in the app that views it, usually the browser.
     */
    public static void openLink(Context context, String link) {
        // When no app can view the link, startActivity throws ActivityNotFoundException, and it
        // reaches the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
