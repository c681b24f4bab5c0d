// Stand-in for the PDF SDK's new-page helper (not in the first commit): the page size its callers use.
package com.pspdfkit.document.processor;

import com.pspdfkit.utils.Size;

public final class NewPage {
    /** ISO A4 in points. */
    public static final Size PAGE_SIZE_A4 = new Size(595, 842);
}
