// Stand-in for the PDF SDK's text range (not in the first commit): a start and a length.
package com.pspdfkit.datastructures;

public final class Range {
    public final int startPosition;
    public final int length;

    public Range(int startPosition, int length) {
        this.startPosition = startPosition;
        this.length = length;
    }
}
