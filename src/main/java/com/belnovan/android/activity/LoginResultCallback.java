/*
 * Handles the login that follows a successful signup. On failure it logs and toasts the Parse
 * error and leaves the screen open. On success it turns a pending invitation stored on the
 * installation into an Invitation record and Mixpanel events, then closes the signup screen with
 * RESULT_OK.
 */
package com.belnovan.android.activity;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResultCallback implements LogInCallback {
    LoginResultCallback(SignupResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseUser user, ParseException e) {
        if(e != null) {
            Log.e("PARSE_ERROR", String.valueOf(e.getMessage()));
            Toast.makeText(parent.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            if(user != null) {
                ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                String invitedBy = installation.getString("invitedBy");
                // The invitedBy key is removed from the installation below, so a later login here
                // finds it null and records no second invitation unless the key is set again.
                if(invitedBy != null) {
                    ParseObject invite = new ParseObject("Invitation");
                    invite.put("invitingId", invitedBy);
                    invite.put("guest", user);
                    invite.saveEventually();
                    MixpanelAPI mixpanelInvite = MixpanelAPI.getInstance(parent.activity.getApplicationContext(), "YOUR_MIXPANEL_TOKEN");
                    JSONObject props = new JSONObject();
                    try {
                        props.put("invitedBy", invitedBy);
                    } catch(JSONException ignored) { }
                    mixpanelInvite.track("invitation_conversion", props);
                    installation.remove("invitedBy");
                    installation.saveEventually();
                    // The super properties are registered once, so values already held by Mixpanel
                    // for these keys are kept. The date is the current time in epoch milliseconds.
                    JSONObject superProperties = new JSONObject();
                    try {
                        superProperties.put("Referring user ID", invitedBy);
                        superProperties.put("Invited date",  Calendar.getInstance().getTimeInMillis());
                    } catch(JSONException e1) {
                        e1.printStackTrace();
                    }
                    mixpanelInvite.registerSuperPropertiesOnce(superProperties);
                }
            }
            // This is also reached when user is null without an error, so the screen still closes
            // as a success.
            parent.activity.setResult(Activity.RESULT_OK);
            parent.activity.finish();
        }
    }

    final SignupResultCallback parent;
}
