/*
 * Tests CongratsActivity against the app from ParseTestSupport. With no user logged in and the
 * app's premium field set to true, starting the screen leaves isPremium() false and shows the
 * share dialog, and the back button finishes it. The second test creates a promo type, a promo
 * alert pointing to it and a config entry naming that alert, then takes the screen to stopped,
 * with its state saved, before the main looper has run. It checks that the promo fragment, added
 * while stopped, is visible once the screen resumes, and restores the config and logs out
 * afterwards.
 */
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

@RunWith(RobolectricTestRunner.class)
public class CongratsActivityTest {

    @Test
    public void liftsTheFreePlanLimitsOffersSharingAndCloses() {
        // The test application, on which the premium field is set directly.
        FinancasApplication app = ParseTestSupport.app();
        ParseUser.logOut();
        app.premium = true;

        CongratsActivity activity = Robolectric.buildActivity(CongratsActivity.class).setup().get();
        assertFalse(app.isPremium());
        // The share dialog fragment is added while the screen starts.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DIALOG_SHARE"));

        activity.findViewById(R.id.action_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPromoThatArrivesWhileTheScreenIsStoppedShowsOnReturn() throws Exception {
        ParseTestSupport.app();
        ParseUser user = ParseTestSupport.signUp("promo");
        // The signed-up user is given the "premium_year" sku before the promo is set up.
        user.put("sku", "premium_year");
        user.save();
        String type = ParseTestSupport.create("PromoType", new JSONObject().put("name", "amigo"));
        // The alert points at the promo type through a Pointer, carries empty title and desc
        // objects, and names an icon File.
        String promo = ParseTestSupport.create("PromoAlert", new JSONObject().put("name", "amigo")
                .put("promoType", new JSONObject().put("__type", "Pointer").put("className", "PromoType").put("objectId", type))
                .put("title", new JSONObject()).put("desc", new JSONObject())
                .put("icon", new JSONObject().put("__type", "File").put("name", "icon.png")));
        // The config's promoAlert entry holds the new alert's id.
        ParseTestSupport.setConfig(new JSONObject().put("promoAlert", promo));
        try {
            // The user leaves the screen (its state saved) before the promo's queries come back:
            // no step here runs the main looper, where their answers arrive.
            ActivityController<CongratsActivity> controller = Robolectric.buildActivity(CongratsActivity.class)
                    .create().start().resume().pause().saveInstanceState(new Bundle()).stop();
            CongratsActivity activity = controller.get();
            // The fragment is added while the activity is stopped and its state already saved.
            ParseTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.promo_alert) != null);

            controller.resume();
            // Once resumed, the promo view that was added in the background is visible.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.promo_alert).getVisibility());
        } finally {
            // Clears the promoAlert entry so later tests start with no promo.
            ParseTestSupport.setConfig(new JSONObject().put("promoAlert", JSONObject.NULL));
            ParseUser.logOut();
        }
    }
}
