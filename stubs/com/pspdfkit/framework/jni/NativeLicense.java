// Stand-in for the PDF SDK's native licence (not in the first commit): there is no key, so it supports no feature.
package com.pspdfkit.framework.jni;

import java.util.EnumSet;

/**
 * The licence of the native PDF core. No licence key exists in this project, so every feature
 * check is refused.
 */
public final class NativeLicense {
    private static final NativeLicense LICENSE = new NativeLicense();

    public static NativeLicense license() {
        return LICENSE;
    }

    public boolean supportsFeatures(EnumSet<NativeLicenseFeatures> features) {
        return false;
    }
}
