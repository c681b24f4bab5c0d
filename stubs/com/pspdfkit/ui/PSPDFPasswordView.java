// Stand-in for the PDF SDK's password view (not in the first commit): its callers only name it.
package com.pspdfkit.ui;

/**
 * Empty in this stub, unlike the SDK's password view.
 */
public final class PSPDFPasswordView {
}
