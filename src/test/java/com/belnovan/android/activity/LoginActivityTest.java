/*
 * Tests LoginActivity against a local Parse server set up by ParseTestSupport. Each test first
 * signs up a user and logs out, then types credentials into the screen and waits for the Parse
 * calls to complete. With ARG_LOG_AND_GO true, a successful login returns RESULT_OK to the caller;
 * with false, the screen starts MainActivity. One test covers accepting the last password used on
 * this device after the server refuses it. Another reads the server's mail log file to confirm
 * that a reset link was sent.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.util.AppPreferences;
import com.parse.ParseUser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The e-mail of the user signed up before each test, read by every test method.
     */
    private String email;

    @Before
    public void userOnTheServer() throws Exception {
        ParseTestSupport.app();
        email = ParseTestSupport.signUp("login").getEmail();
        // Logs out right after sign-up, so each test starts with no current user and must log in
        // through the screen.
        ParseUser.logOut();
    }

    private static LoginActivity open(boolean logAndGo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("ARG_LOG_AND_GO", logAndGo);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Fills both fields and taps the login button; the result arrives later, so callers await
     * afterwards.
     */
    private static void logIn(LoginActivity login, String email, String password) {
        login.emailField.setText(email);
        login.passwordField.setText(password);
        login.findViewById(R.id.action_login).performClick();
    }

    @Test
    public void logsInAndReturnsToTheCaller() throws Exception {
        LoginActivity login = open(true);
        logIn(login, email, "secret");
        ParseTestSupport.await(login::isFinishing);

        assertEquals(email, ParseUser.getCurrentUser().getEmail());
        // A successful login also records this e-mail as the last one used.
        assertEquals(email, AppPreferences.getLastMail(login));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void aRefusedPasswordStillLogsInOfflineWhenItIsTheLastOneUsedHere() throws Exception {
        LoginActivity first = open(true);
        logIn(first, email, "secret");
        ParseTestSupport.await(first::isFinishing);
        // The password changes on another device; this one still keeps the old pair.
        ParseUser.getCurrentUser().setPassword("changed");
        ParseUser.getCurrentUser().save();
        ParseUser.logOut();

        LoginActivity login = open(false);
        logIn(login, email, "wrong");
        // A password that matches neither the server nor the stored pair shows one toast and keeps
        // the screen open.
        ParseTestSupport.await(() -> ShadowToast.shownToastCount() == 1);
        assertFalse(login.isFinishing());

        // The old pair is accepted offline: a second toast appears, the screen finishes with no
        // Parse user current, and MainActivity is started because ARG_LOG_AND_GO was false.
        logIn(login, email, "secret");
        ParseTestSupport.await(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(login.isFinishing());
        assertNull(ParseUser.getCurrentUser());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The file the local server's mail adapter writes, as server/start-parse.sh configured it. */
    private static File mailLog() throws Exception {
        // The path is relative to the working directory, so the test must run from the project
        // root, where the server state is kept.
        String config = new String(Files.readAllBytes(new File("server/.parse-state/parse-config.json").toPath()),
                StandardCharsets.UTF_8);
        return new File(new JSONObject(config).getJSONObject("emailAdapter").getJSONObject("options").getString("file"));
    }

    /**
     * Returns false while the file does not exist yet, so await keeps polling; each line of the
     * file is parsed as a separate JSON mail record.
     */
    private static boolean resetLinkSentTo(File mailLog, String email) throws Exception {
        if (!mailLog.exists()) {
            return false;
        }
        for (String line : Files.readAllLines(mailLog.toPath(), StandardCharsets.UTF_8)) {
            JSONObject mail = new JSONObject(line);
            // A match needs the passwordReset kind, this user's address and a link beginning with
            // http.
            if ("passwordReset".equals(mail.optString("kind")) && email.equals(mail.optString("to"))
                    && mail.optString("link").startsWith("http")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void forgotPasswordMailsAResetLink() throws Exception {
        LoginActivity login = open(false);
        login.emailField.setText(email);
        login.findViewById(R.id.forgot_password).performClick();

        // The toast shows the request was made; the server writes the mail itself afterwards, so
        // its log is polled as well.
        ParseTestSupport.await(() -> login.getString(R.string.check_email).equals(ShadowToast.getTextOfLatestToast()));
        File mailLog = mailLog();
        ParseTestSupport.await(() -> resetLinkSentTo(mailLog, email));
    }
}
