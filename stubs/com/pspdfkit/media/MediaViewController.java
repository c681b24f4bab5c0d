// Stand-in for the PDF SDK's media view controller (not in the first commit): what a media view is told to do.
package com.pspdfkit.media;

public interface MediaViewController {
    /** Plays the content at the path with the given options. */
    void start(String parameters, String contentPath);

    void close();
}
