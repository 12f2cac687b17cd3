/*
 * Handles the signup result. On error it logs and toasts the Parse message. On success it aliases
 * the email in Mixpanel and logs the new user in, and LoginResultCallback finishes the flow.
 */
package com.belnovan.android.activity;

import android.util.Log;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

class SignupResultCallback implements SignUpCallback {
    SignupResultCallback(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException error) {
        // The progress is hidden before either branch, so it stays off while the login that
        // follows runs.
        activity.showProgress(false);
        if(error != null) {
            Log.e("PARSE_ERROR", String.valueOf(error.getMessage()));
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {

            activity.mixpanel.alias(activity.emailInput.getText().toString(), null);

            // RESPOSTA DO LOGIN
            ParseUser.logInInBackground(activity.emailInput.getText().toString(), activity.passwordInput.getText().toString(), new LoginResultCallback(this));
        }
    }

    final SignupActivity activity;
}
