// Stand-in for the PDF SDK's outline view (not in the first commit): the pager adapter its tab bar reads.
package com.pspdfkit.ui;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Not a view in this stub, unlike the SDK's outline view, which is one.
 */
public final class PSPDFOutlineView {
    /** The outline's pages (outline, bookmarks, annotations), each with the id of its tab button. */
    public abstract static class OutlinePagerAdapter extends PagerAdapter {
        public abstract int getItemTabButtonId(int position);
    }
}
