// Stand-in for the PDF SDK's predefined stamp types (not in the first commit): the stamps its callers name.
package com.pspdfkit.annotations.utils;

public enum PredefinedStampType {
    APPROVED,
    NOT_APPROVED,
    DRAFT,
    FINAL,
    COMPLETED,
    CONFIDENTIAL,
    FOR_PUBLIC_RELEASE,
    NOT_FOR_PUBLIC_RELEASE,
    FOR_COMMENT,
    VOID,
    PRELIMINARY_RESULTS,
    INFORMATION_ONLY,
    ACCEPTED,
    REJECTED,
    INITIAL_HERE,
    SIGN_HERE,
    WITNESS,
    CUSTOM,
    REVISED
}
