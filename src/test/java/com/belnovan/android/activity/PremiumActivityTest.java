/*
 * Tests the premium screen against the Parse backend reached through ParseTestSupport, with a new
 * signed-up user per test. One test reads the user's premium days and invitations; the other gives
 * the screen a server IAB config row, taps the month plan and checks that a cancelled purchase
 * leaves both the local achievement and the server user unchanged.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.StartApp;
import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.gamefication.AchievementState;
import com.belnovan.android.gamefication.GamePreferences;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    private ParseUser user;

    @Before
    public void loggedInWithTheStore() throws Exception {
        // Billing is bound before the app and user are set up, as ReportsTest also does before
        // each test.
        StartApp.bindBillingService();
        ParseTestSupport.app();
        // Kept so tests can read this user's row back from the server.
        user = ParseTestSupport.signUp("premium");
    }

    private static PremiumActivity start() {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // Runs work the screen posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The user's side of the screen: premium days and invitations. */
    @Test
    public void showsTheUsersPremiumDaysAndInvitations() throws Exception {
        PremiumActivity activity = start();
        // The loading view goes away once the user's data has arrived.
        ParseTestSupport.await(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);

        assertEquals(activity.getString(R.string.no_premium_until), activity.premiumUntil.getText().toString());
        assertEquals(View.VISIBLE, activity.invitation.getVisibility());
        assertEquals(String.format(activity.getString(R.string.invite_count), "0"), activity.inviteCount.getText().toString());
        assertEquals(View.VISIBLE, activity.actionShare.getVisibility());
        // The server count is 0, matching the "0" the screen shows.
        assertEquals(0, ParseQuery.getQuery(ParseUser.class).get(user.getObjectId()).getInt("invitationCount"));
    }

    @Test
    public void aCancelledMonthPurchaseShowsTheBillingErrorAndLeavesTheUserUnpaid() throws Exception {
        // The plan buttons come from the server's IAB config row.
        ParseObject.deleteAll(ParseQuery.getQuery("IAB").find());
        // A fresh random payback value makes each run's row distinct; earlier IAB rows are deleted
        // first so this is the one the screen reads.
        ParseObject config = new ParseObject("IAB");
        config.put("payback", "payback-" + UUID.randomUUID());
        config.put("sku_month", "subscribe_monthly");
        config.put("sku_year", "subscribe_app");
        config.save();
        try {
            PremiumActivity activity = start();
            // The month button gets its listener only after the config row is loaded.
            ParseTestSupport.await(() -> activity.findViewById(R.id.action_month).hasOnClickListeners());
            activity.findViewById(R.id.action_month).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The purchase does not complete, so the billing error toast shows and the screen
            // neither finishes nor starts another.
            assertEquals(activity.getString(R.string.msg_erro_billing), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
            // The achievement state is stored as the enum's ordinal.
            assertEquals(AchievementState.LOCKED.ordinal(), GamePreferences.getAchievementState(activity, Achievement.PREMIUM));
            ParseUser onServer = ParseQuery.getQuery(ParseUser.class).get(user.getObjectId());
            assertFalse(onServer.getBoolean("isPremium"));
            assertNull(onServer.getString("sku"));
        } finally {
            // Runs even when an assertion fails, so the IAB row never outlives the test.
            config.delete();
        }
    }
}
