/*
 * Ends a save made from the signup screen. The progress always stops; an error is logged and
 * toasted with the screen left open, and success closes the screen with RESULT_OK.
 */
package com.belnovan.android.activity;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SaveCallback;

class SignupSaveCallback implements SaveCallback {
    SignupSaveCallback(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        activity.showProgress(false);
        if(e != null) {
            Log.e("PARSE_ERROR", String.valueOf(e.getMessage()));
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    final SignupActivity activity;
}
