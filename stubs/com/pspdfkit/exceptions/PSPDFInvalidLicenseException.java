// Stand-in for the PDF SDK's licence error (not in the first commit).
package com.pspdfkit.exceptions;

public class PSPDFInvalidLicenseException extends RuntimeException {
    public PSPDFInvalidLicenseException(String message) {
        super(message);
    }
}
