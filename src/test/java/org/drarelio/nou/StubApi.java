package org.drarelio.nou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import org.drarelio.nou.datakit.DataManager;

/**
 * Starts the stand-in API server on a free port of this machine and points the app at it.
 */
public final class StubApi {

    /**
     * Builds the server on a port the system picks and sets the app's base URL property to it. The
     * caller stops it.
     */
    public static ApiServer start() throws IOException {
        // Port 0 asks the system for a free port. getBaseUrl then reports the port actually taken.
        ApiServer server = new ApiServer(ApiServer.DATA_FILE, 0);
        System.setProperty(DataManager.BASE_URL_PROPERTY, server.getBaseUrl());
        return server;
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A condition that already holds returns at once, without sleeping or pumping the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeps 20 ms so other threads can progress, then runs whatever they posted to the
            // main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
