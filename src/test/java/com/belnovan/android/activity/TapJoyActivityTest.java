/*
 * Signs up a fresh Parse user and awards 150 Tapjoy coins before the test, and logs out after it.
 * The test then opens the coin screen and buys one premium week. It checks that the shown balance
 * drops from 150 to 50, that the saved fpCoins becomes 50, and that premiumInvitationUntil lies
 * one week after the click. A second click with only 50 coins left must be refused with the error
 * toast. After that refusal, both the balance and the saved date must be unchanged.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.ParseTestSupport;
import com.parse.ParseUser;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyConnectFlag;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The drawer's "chocolate" screen: Tapjoy coins bought back as premium days. */
@RunWith(RobolectricTestRunner.class)
public class TapJoyActivityTest {
    /**
     * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;
    private ParseUser user;

    @Before
    public void userWithCoins() throws Exception {
        FinancasApplication app = ParseTestSupport.app();
        // The user is kept so its saved fields can be fetched again by objectId.
        user = ParseTestSupport.signUp("tapjoy");

        // Coins start at none; this is the only test that awards any.
        Tapjoy.connect(app, "YOUR_TAPJOY_SDK_KEY", TapjoyConnectFlag.CONNECT_FLAG_DEFAULTS, null);
        // 150 covers one 100-coin week and leaves 50, too few for a second one.
        Tapjoy.awardCurrency(150, null);
    }

    @After
    public void logOut() {
        ParseUser.logOut();
    }

    @Test
    public void aWeekCostsHundredCoinsAndIsRefusedWhenFewerAreLeft() throws Exception {
        TapJoyActivity screen = Robolectric.buildActivity(TapJoyActivity.class).setup().get();
        TextView points = (TextView) screen.findViewById(R.id.points);
        // The balance loads after setup, so the test waits for "150" before clicking.
        ParseTestSupport.await(() -> points.getText().toString().equals("150"));

        // The before and after times bracket the click, so the stored date can be checked without
        // knowing its exact instant. A click at before = T must store a date between T + WEEK and
        // after + WEEK.
        long before = System.currentTimeMillis();
        screen.findViewById(R.id.action_change_week).performClick();
        ParseTestSupport.await(() -> points.getText().toString().equals("50"));
        long after = System.currentTimeMillis();

        ParseUser saved = ParseUser.getQuery().get(user.getObjectId());
        assertEquals(50, saved.getInt("fpCoins"));
        Date until = saved.getDate("premiumInvitationUntil");
        assertTrue(until.toString(), until.getTime() >= before + WEEK && until.getTime() <= after + WEEK);

        screen.findViewById(R.id.action_change_week).performClick();
        // The refusal is seen only as the latest toast showing the error_on_change_points text.
        ParseTestSupport.await(() -> screen.getString(R.string.error_on_change_points).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50", points.getText().toString());
        // An unchanged date proves the refused purchase wrote nothing to the user.
        assertEquals(until, ParseUser.getQuery().get(user.getObjectId()).getDate("premiumInvitationUntil"));
    }
}
