// Stand-in for the PDF SDK's text selection (not in the first commit): its callers only hand it on; text selection is not licensed.
package com.pspdfkit.datastructures;

public final class TextSelection {
}
