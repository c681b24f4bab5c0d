// Stand-in for the PDF SDK's media link helpers (not in the first commit): a media link's playback options.
package com.pspdfkit.media;

import android.net.Uri;

public final class MediaLinkUtils {
    /** How a video starts: at once or not, and from which second. */
    public static final class VideoSettings {
        public final boolean autoplay;
        public final int offset;

        VideoSettings(boolean autoplay, int offset) {
            this.autoplay = autoplay;
            this.offset = offset;
        }
    }

    /**
     * Reads options written as a query string, e.g. {@code autoplay=true&offset=5}; missing or
     * null options mean no autoplay from the start.
     */
    public static VideoSettings getVideoSettingsFromOptions(String options) {
        if (options == null || options.isEmpty()) {
            return new VideoSettings(false, 0);
        }
        Uri query = Uri.parse("?" + options);
        String offset = query.getQueryParameter("offset");
        return new VideoSettings(Boolean.parseBoolean(query.getQueryParameter("autoplay")),
                offset != null ? Integer.parseInt(offset) : 0);
    }
}
