package com.belnovan.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.parse.ParseTestAccess;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Scanner;
import java.util.UUID;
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

    /** A new user on the server, logged in: e-mail and username "<prefix>-<uuid>@example.com", password "secret". */
    public static ParseUser signUp(String prefix) throws Exception {
        ParseUser user = new ParseUser();
        // The random UUID keeps users from each run distinct on a shared server.
        String email = prefix + "-" + UUID.randomUUID() + "@example.com";
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret");
        user.signUp();
        return user;
    }

    /**
     * Sets the server's remote config (ParseConfig) parameters with the master key, as the
     * project's dashboard would; a JSONObject.NULL value removes the parameter.
     */
    public static void setConfig(JSONObject params) throws Exception {
        JSONObject body = new JSONObject();
        JSONObject values = new JSONObject();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // {"a":1,"b":JSONObject.NULL} becomes {"params":{"a":1,"b":{"__op":"Delete"}}}.
            values.put(key, params.get(key) == JSONObject.NULL
                    ? new JSONObject().put("__op", "Delete") : params.get(key));
        }
        body.put("params", values);
        HttpURLConnection http = masterKeyRequest("PUT", "config", body);
        // Only HTTP 200 counts as saved.
        assertTrue("config not saved: HTTP " + http.getResponseCode(), http.getResponseCode() == 200);
        http.disconnect();
    }

    /** Saves an object on the local server with the master key, as the dashboard would; returns its id. */
    public static String create(String className, JSONObject fields) throws Exception {
        HttpURLConnection http = masterKeyRequest("POST", "classes/" + className, fields);
        // Creation answers 201; any other code fails the test.
        assertTrue("object not saved: HTTP " + http.getResponseCode(), http.getResponseCode() == 201);
        // The \A delimiter makes the whole response body one token.
        return new JSONObject(new Scanner(http.getInputStream(), "UTF-8")
                .useDelimiter("\\A").next()).getString("objectId");
    }

    /** Sends body to the manifest's server at path with the master key; returns the open request. */
    private static HttpURLConnection masterKeyRequest(String method, String path, JSONObject body) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String server = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("com.parse.SERVER_URL");
        // path is appended as is, so the manifest URL must end with "/": ".../parse/" plus
        // "config" gives ".../parse/config".
        HttpURLConnection http = (HttpURLConnection) new URL(server + path).openConnection();
        http.setRequestMethod(method);
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        String masterKey = System.getenv("PARSE_MASTER_KEY");
        // PARSE_MASTER_KEY from the environment is used when set.
        http.setRequestProperty("X-Parse-Master-Key", masterKey != null ? masterKey : "YOUR_PARSE_MASTER_KEY");
        // Writing the body sends the request; callers then read the response code.
        http.getOutputStream().write(body.toString().getBytes("UTF-8"));
        return http;
    }

    /** Runs the main looper until the condition holds; ...InBackground callbacks arrive there. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 20 seconds overall. Each pass runs the looper's queued callbacks, then sleeps so
        // background work can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out waiting on the local Parse server", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
