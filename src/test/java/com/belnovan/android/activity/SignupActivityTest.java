/*
 * Drives signup starting from the login screen. Tapping signup on LoginActivity starts
 * SignupActivity for a result, and the test builds that activity from the captured intent. It
 * fills in a random email and a password, then waits for the screen to finish. It checks RESULT_OK
 * and that the current Parse user has the email as both email and username. Finally it hands the
 * result back to login and expects MainActivity to be started next.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belnovan.android.ParseTestSupport;
import com.parse.ParseUser;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    @Test
    public void aNewAccountSignsUpLogsInAndOpensTheDashboard() throws Exception {
        ParseTestSupport.app();
        // Logging out first means no session from an earlier test is current when login opens.
        ParseUser.logOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.action_signup).performClick();
        // The captured request is reused below, both to build the signup screen and to route its
        // result back to login.
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, asked.intent).setup().get();
        // A random UUID gives each run an address that has not yet been signed up on the backend.
        String email = "signup-" + UUID.randomUUID() + "@example.com";
        signup.emailInput.setText(email);
        signup.passwordInput.setText("secret");
        signup.findViewById(R.id.action_signup).performClick();
        ParseTestSupport.await(signup::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
        assertEquals(email, ParseUser.getCurrentUser().getEmail());
        assertEquals(email, ParseUser.getCurrentUser().getUsername());

        // The same intent is passed back so the shadow can match this result to the pending
        // request.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
