/*
 * Handles the result of a Parse login. On failure it logs and toasts the error, then falls back to
 * the activity's local password check. On success it stores the email and an MD5 digest of the
 * typed password in preferences, hides the loading dialog and opens the main screen.
 */
package com.belnovan.android.activity;

import android.util.Log;
import android.widget.Toast;

import com.belnovan.android.util.AppPreferences;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class LoginCallback implements LogInCallback {
    final LoginActivity activity;

    LoginCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }


    @Override
    public void done(ParseUser parseUser, ParseException e) {
        if (e != null) {
            Log.e("PARSE_ERROR", String.valueOf(e.getMessage()));
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            activity.verifyLocalPassword();
        } else {
            AppPreferences.setLastMail(activity, activity.emailField.getText().toString());
            try {
                // The password is encoded as UTF-8 before hashing, so the digest input does not
                // depend on the device charset.
                byte[] bytesOfMessage = activity.passwordField.getText().toString()
                        .getBytes("UTF-8");

                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] digest = md.digest(bytesOfMessage);
                // The raw digest bytes become a String through the platform default charset before
                // being stored.
                AppPreferences.setLastPass(activity, new String(digest));

            } catch (final UnsupportedEncodingException e1) {
                // If encoding or MD5 is unavailable, only the stack trace is printed. Login still
                // goes on to the main screen without the stored password being updated.
                e1.printStackTrace();
            } catch (final NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            }
            activity.loadingDialog.hide();
            activity.goToMain();
        }

    }
}
