// Stand-in for the PDF SDK's media Uri (not in the first commit): a media link whose query also holds its playback options.
package com.pspdfkit.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class MediaUri implements Parcelable {
    public static final Creator<MediaUri> CREATOR = new Creator<MediaUri>() {
        @Override
        public MediaUri createFromParcel(Parcel source) {
            return parse(source.readString());
        }

        @Override
        public MediaUri[] newArray(int size) {
            return new MediaUri[size];
        }
    };

    private final Uri uri;

    private MediaUri(Uri uri) {
        this.uri = uri;
    }

    public static MediaUri parse(String uriString) {
        return new MediaUri(Uri.parse(uriString));
    }

    public Uri getParsedUri() {
        return uri;
    }

    /** The autoplay and offset options of the link's query. */
    public MediaLinkUtils.VideoSettings getVideoSettingsFromOptions() {
        return MediaLinkUtils.getVideoSettingsFromOptions(uri.getEncodedQuery());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri.toString());
    }
}
