package com.belnovan.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.parse.ParseTestAccess;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Parse under Robolectric: the app's own Application initializes Parse against the local server
 * (server/start-parse.sh) from the manifest's com.parse.SERVER_URL. Parse's state is static, and
 * a second initialize keeps the first test's Application; so a test that talks to the server
 * starts the app's own start-up again when Parse belongs to an earlier test's Application.
 */
public final class ParseTestSupport {
    private ParseTestSupport() {}

    /** Call from @Before: returns this test's Application with Parse initialized by it. */
    public static FinancasApplication app() {
        FinancasApplication app = (FinancasApplication) RuntimeEnvironment.getApplication();
        // The manifest asks for these; Robolectric grants them only when told.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        if (!ParseTestAccess.isInitializedFor(app)) {
            ParseTestAccess.destroy();
            app.onCreate();
        }
        return app;
    }

    /** Runs the main looper until the condition holds; ...InBackground callbacks arrive there. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out waiting on the local Parse server", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
