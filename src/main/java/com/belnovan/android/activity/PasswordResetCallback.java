/*
 * Ends the forgot-password flow. It hides the loading dialog opened by the click listener, then
 * toasts the Parse error message on failure or a prompt to check email on success.
 */
package com.belnovan.android.activity;

import android.widget.Toast;

import com.belnovan.android.activity.R;
import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

class PasswordResetCallback implements RequestPasswordResetCallback {
    final ForgotPasswordClickListener outerListener;

    PasswordResetCallback(ForgotPasswordClickListener forgotPasswordClickListener) {
        this.outerListener = forgotPasswordClickListener;
    }

    @Override
    public void done(ParseException e) {
        // The dialog is hidden before the branch, so it closes whether or not the reset succeeded.
        outerListener.activity.loadingDialog.hide();
        if (e != null) {
            Toast.makeText(outerListener.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(outerListener.activity,
                    outerListener.activity.getString(R.string.check_email),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
