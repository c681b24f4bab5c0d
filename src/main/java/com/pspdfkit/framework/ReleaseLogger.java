package com.pspdfkit.framework;

/**
 * Default logger, which only logs messages whose level equals {@link android.util.Log#ASSERT}.
 */
public final class ReleaseLogger extends Logger.AssertOnlyLogger {

}
