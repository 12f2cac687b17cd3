// Stand-in for the help-desk SDK (not served here): opens an email to support for a request.
package com.support.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Shows a request as an ACTION_SENDTO mailto intent carrying the request's subject. No address is
 * filled in; the user picks it in the mail app. Without a mail app it is only logged.
 */
public final class SupportLauncher {

    private SupportLauncher() {
    }

    public static void launch(SupportRequest request, Activity activity) {
        String subject = request.getSubject() == null ? "" : request.getSubject();
        Intent email = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:?subject=" + Uri.encode(subject)));
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        Log.i(SupportClient.TAG, "launch email to support: " + subject);
        try {
            activity.startActivity(email);
        } catch (ActivityNotFoundException e) {
            Log.w(SupportClient.TAG, "no mail app for the support request: " + subject);
        }
    }
}
