// Stand-in for the PDF SDK's native comparison flags (not in the first commit): the flags its callers check.
package com.pspdfkit.framework.jni;

public enum NativeCompareOptionsFlags {
    CASE_INSENSITIVE,
    DIACRITIC_INSENSITIVE
}
