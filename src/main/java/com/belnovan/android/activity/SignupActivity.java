/*
 * The sign-up screen uses the typed email as both username and email. If a cloud user is already
 * current, that user is updated and saved; otherwise a new user signs up. Both run in the
 * background, and the result goes to a callback holding this activity.
 */
package com.belnovan.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.parse.ParseUser;

/**
 * Creates the cloud account. The email is also the username, since login asks for the email.
 * Finishes with RESULT_OK once the new user is logged in.
 */
public class SignupActivity extends AppCompatActivity {

    @InjectView(R.id.email) EditText emailInput;
    @InjectView(R.id.password) EditText passwordInput;

    MixpanelAPI mixpanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // Must follow setContentView, since the fields are looked up in the inflated layout.
        ButterKnife.inject(this);

        mixpanel = MixpanelAPI.getInstance(getApplicationContext(), "YOUR_MIXPANEL_TOKEN");
    }

    void showProgress(boolean show) {
        // Exactly one of the progress view and the form is visible at a time.
        findViewById(R.id.signup_progress).setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.signup_form).setVisibility(show ? View.GONE : View.VISIBLE);
    }

    void onSignup() {
        String email = emailInput.getText().toString();
        String password = passwordInput.getText().toString();

        showProgress(true);

        // A user who is already current is edited in place rather than replaced by a second
        // account.
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null) {
            user = new ParseUser();
            user.setUsername(email);
            user.setEmail(email);
            user.setPassword(password);
            user.signUpInBackground(new SignupResultCallback(this));
        } else {
            user.setUsername(email);
            user.setEmail(email);
            user.setPassword(password);
            user.saveInBackground(new SignupSaveCallback(this));
        }
    }
}
