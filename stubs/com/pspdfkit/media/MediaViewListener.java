// Stand-in for the PDF SDK's media view listener (not in the first commit): what a media view reports.
package com.pspdfkit.media;

public interface MediaViewListener {
    void onContentReady();

    void onContentError();
}
