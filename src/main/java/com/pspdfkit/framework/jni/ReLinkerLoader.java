/*
 * Loads a named native library through ReLinker, passing the context and a fixed version string.
 */
package com.pspdfkit.framework.jni;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

/**
 * Loads a shared library using ReLinker.
 */
final class ReLinkerLoader
{
    static void loadLibrary(final Context context, final String libName)
    {
        ReLinker.loadLibrary(context, libName, "2.8.1");
    }
}
