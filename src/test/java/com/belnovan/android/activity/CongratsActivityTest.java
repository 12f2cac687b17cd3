package com.belnovan.android.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.ParseTestSupport;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
