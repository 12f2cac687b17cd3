/*
 * Starts a background Parse password reset for the email typed on the login screen. The loading
 * dialog shows until the reset callback hides it. An empty field only shows a short toast asking
 * for the email.
 */
package com.belnovan.android.activity;

import android.view.View;
import android.widget.Toast;

import com.belnovan.android.activity.R;
import com.parse.ParseUser;

class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ForgotPasswordClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        // The null check guards getText before it is measured. A field holding only spaces still
        // passes and is sent as typed.
        if (activity.emailField.getText() != null && activity.emailField.getText().length() > 0) {
            activity.loadingDialog.show();
            ParseUser.requestPasswordResetInBackground(activity.emailField.getText().toString(),
                    new PasswordResetCallback(this));
        } else {
            Toast.makeText(activity, activity.getString(R.string.mail), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
