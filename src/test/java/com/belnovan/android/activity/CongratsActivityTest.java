package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.ParseTestSupport;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class CongratsActivityTest {

    @Test
    public void liftsTheFreePlanLimitsOffersSharingAndCloses() {
        FinancasApplication app = ParseTestSupport.app();
        ParseUser.logOut();
        app.premium = true;

        CongratsActivity activity = Robolectric.buildActivity(CongratsActivity.class).setup().get();
        assertFalse(app.isPremium());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DIALOG_SHARE"));

        activity.findViewById(R.id.action_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Saves an object on the local server with the master key, as the dashboard would; returns its id. */
    private static String create(String className, JSONObject fields) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/classes/" + className).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        String masterKey = System.getenv("PARSE_MASTER_KEY");
        http.setRequestProperty("X-Parse-Master-Key", masterKey != null ? masterKey : "YOUR_PARSE_MASTER_KEY");
        http.getOutputStream().write(fields.toString().getBytes("UTF-8"));
        assertEquals(201, http.getResponseCode());
        return new JSONObject(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getString("objectId");
    }

    @Test
    public void aPromoThatArrivesWhileTheScreenIsStoppedShowsOnReturn() throws Exception {
        ParseTestSupport.app();
        ParseUser user = ParseTestSupport.signUp("promo");
        user.put("sku", "premium_year");
        user.save();
        String type = create("PromoType", new JSONObject().put("name", "amigo"));
        String promo = create("PromoAlert", new JSONObject().put("name", "amigo")
                .put("promoType", new JSONObject().put("__type", "Pointer").put("className", "PromoType").put("objectId", type))
                .put("title", new JSONObject()).put("desc", new JSONObject())
                .put("icon", new JSONObject().put("__type", "File").put("name", "icon.png")));
        ParseTestSupport.setConfig(new JSONObject().put("promoAlert", promo));
        try {
            // The user leaves the screen (its state saved) before the promo's queries come back:
            // no step here runs the main looper, where their answers arrive.
            ActivityController<CongratsActivity> controller = Robolectric.buildActivity(CongratsActivity.class)
                    .create().start().resume().pause().saveInstanceState(new Bundle()).stop();
            CongratsActivity activity = controller.get();
            ParseTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.promo_alert) != null);

            controller.resume();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.promo_alert).getVisibility());
        } finally {
            ParseTestSupport.setConfig(new JSONObject().put("promoAlert", JSONObject.NULL));
            ParseUser.logOut();
        }
    }
}
