// Stand-in for the PDF SDK's visibility listener (not in the first commit): its callers only hand it on.
package com.pspdfkit.listeners;

public interface OnVisibilityChangedListener {
}
