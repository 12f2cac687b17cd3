/*
 * Drives the achievements screen with Robolectric against a local Parse server, with a user signed
 * up before each test and logged out after it. Each test seeds state through GamePreferences or
 * saved Parse objects and opens the activity. It then waits for loading to finish and checks the
 * views, the saved preferences, the server-side user fields and the intents the buttons start.
 * Opening the screen and each click idle the main looper, so work the activity posted has run
 * before any assertion.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.gamefication.AchievementState;
import com.belnovan.android.gamefication.AchievementStep;
import com.belnovan.android.gamefication.GamePreferences;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drawer's achievements screen, for a user logged in to the local Parse server. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsActivityTest {
    /**
     * One day in milliseconds, 86,400,000. The L keeps 30 * DAY, which is 2,592,000,000, in long
     * range, where an int product would overflow.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private FinancasApplication app;
    private ParseUser user;

    @Before
    public void loggedIn() throws Exception {
        app = ParseTestSupport.app();
        user = ParseTestSupport.signUp("achievements");
    }

    @After
    public void logOut() {
        ParseUser.logOut();
    }

    private static AchievementsActivity open() {
        AchievementsActivity activity = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        // Idling the main looper runs whatever the activity posted during setup before the test
        // reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The buttons' clicks are debounced until the main looper runs again. */
    private static void click(AchievementsActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(AchievementsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A first transaction and a PIN unlock two achievements here; the screen sends them to the games service. */
    @Test
    public void sendsTheUnlockedAchievementsAndShowsTheirProgressAndScore() throws Exception {
        GamePreferences.saveAchievementState(app, Achievement.FIRST, AchievementState.UNLOCKED);
        GamePreferences.saveAchievementState(app, Achievement.PIN, AchievementState.UNLOCKED);

        AchievementsActivity activity = open();
        // Loading finishes asynchronously, so the assertions wait until the loading view is GONE.
        ParseTestSupport.await(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);

        // The count text is achievements_reached formatted with 2, the two seeded achievements,
        // and 9.
        assertEquals(activity.getString(R.string.achievements_reached, 2, 9), text(activity, R.id.achievements_count));
        // Opening the screen moves both seeded achievements from UNLOCKED to ACHIEMENTED and the
        // game step to FINISH.
        assertEquals(AchievementState.ACHIEMENTED.ordinal(), GamePreferences.getAchievementState(app, Achievement.FIRST));
        assertEquals(AchievementState.ACHIEMENTED.ordinal(), GamePreferences.getAchievementState(app, Achievement.PIN));
        assertEquals(AchievementStep.FINISH.ordinal(), GamePreferences.getGameStep(app));
        // No invitations: nothing to redeem.
        assertEquals(View.VISIBLE, activity.actionShare.getVisibility());
        assertEquals(View.GONE, activity.actionUseInvitation.getVisibility());
        // With no Invitation rows, the server user's invitationCount stays 0.
        assertEquals(0, ParseUser.getQuery().get(user.getObjectId()).getInt("invitationCount"));

        click(activity, R.id.action_achievements);
        // Both unlocked ids travel in the unlockedAchievementIds list extra of the started intent.
        List<String> unlocked = shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("unlockedAchievementIds");
        assertTrue(unlocked.contains(Achievement.FIRST.getAchievementId()));
        assertTrue(unlocked.contains(Achievement.PIN.getAchievementId()));
        click(activity, R.id.action_leaderboard);
        // rawScore defaults to 0 when absent, so a missing extra also fails the check that it is
        // at least FIRST's points.
        long kept = shadowOf(activity).getNextStartedActivity().getLongExtra("rawScore", 0);
        assertTrue(String.valueOf(kept), kept >= Achievement.FIRST.getPoints());

        // The next visit shows the score the service keeps.
        AchievementsActivity again = open();
        // There is no wait here: the second activity must show the rawScore sent earlier,
        // formatted into score_value, and the same 2 and 9 count, right after open().
        assertEquals(String.format(again.getString(R.string.score_value), String.valueOf(kept)), text(again, R.id.score));
        assertEquals(again.getString(R.string.achievements_reached, 2, 9), text(again, R.id.achievements_count));
    }

    @Test
    public void inviteSharesTheUsersInviteLink() {
        AchievementsActivity activity = open();
        click(activity, R.id.action_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The shared text must end with the invite parameter, where %3D is the URL-encoded '='
        // before the user's object id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("referrer=invitedBy%3D" + user.getObjectId()));
    }

    @Test
    public void threeInvitationsRedeemThirtyDaysOfPremium() throws Exception {
        // Three Invitation rows name this user as the inviter.
        for (int i = 0; i < 3; i++) {
            ParseObject invitation = new ParseObject("Invitation");
            invitation.put("invitingId", user.getObjectId());
            invitation.save();
        }
        AchievementsActivity activity = open();
        // Both conditions are awaited because the redeem button and the loading view change
        // separately.
        ParseTestSupport.await(() -> activity.actionUseInvitation.getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.actionShare.getVisibility());
        assertEquals(activity.getString(R.string.congrats_invitation), text(activity, R.id.invite_count));
        // The screen writes the count, 3, back to the user on the server.
        assertEquals(3, ParseUser.getQuery().get(user.getObjectId()).getInt("invitationCount"));

        // The premium field is set to true before redeeming, and once the activity finishes the
        // test expects isPremium() to report false.
        app.premium = true;
        long before = System.currentTimeMillis();
        click(activity, R.id.action_use);
        ParseTestSupport.await(activity::isFinishing);

        assertEquals(CongratsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(app.isPremium());
        Date until = ParseUser.getQuery().get(user.getObjectId()).getDate("premiumInvitationUntil");
        // The expiry must fall thirty days after the click: at least before plus 30 days less
        // 60,000 ms of slack, and at most now plus 30 days.
        assertTrue(until.toString(), until.getTime() >= before + 30 * DAY - 60000 && until.getTime() <= System.currentTimeMillis() + 30 * DAY);
    }
}
