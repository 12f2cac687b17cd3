package com.belnovan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnovan.android.communication.InviteSharer;
import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.gamefication.AchievementState;
import com.belnovan.android.gamefication.AchievementStep;
import com.belnovan.android.gamefication.BaseGamesActivity;
import com.belnovan.android.gamefication.GamePreferences;
import com.belnovan.android.gamefication.GameSteps;
import com.belnovan.android.ui.Loading;
import com.google.android.gms.common.api.ResultCallback;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * The achievements screen: the player's leaderboard score, how many achievements are reached, the
 * onboarding cards, the games service's own achievements and leaderboard views, and the friends
 * invited, whose third invitation is worth 30 days of premium.
 */
public class AchievementsActivity extends BaseGamesActivity {

    @InjectView(R.id.score) TextView score;
    @InjectView(R.id.achievements_count) TextView achievementsCount;
    @InjectView(R.id.achievements_progress) ProgressBar achievementsProgress;
    @InjectView(R.id.invite_count) TextView inviteCount;
    @InjectView(R.id.action_share) View actionShare;
    @InjectView(R.id.action_use) View actionUseInvitation;

    Loading loading = new Loading();
    GameSteps gameSteps;
    ParseUser currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievements);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ButterKnife.inject(this);
        ButterKnife.inject(loading, this);
        gameSteps = new GameSteps(this, this);
        ButterKnife.inject(gameSteps, this);
        gameSteps.restoreStep();

        score.setText(String.format(getString(R.string.score_value), "0"));
        refreshProgress();

        currentUser = ParseUser.getCurrentUser();
        if (currentUser != null) {
            ParseQuery query = ParseQuery.getQuery("Invitation");
            query.whereEqualTo("invitingId", currentUser.getObjectId());
            query.countInBackground(new InvitationCountCallback(this, currentUser));
        }
    }

    /**
     * Shows how many achievements the games service has confirmed.
     */
    void refreshProgress() {
        int reached = 0;
        for (Achievement achievement : Achievement.values()) {
            if (GamePreferences.getAchievementState(this, achievement) == AchievementState.ACHIEMENTED.ordinal()) {
                reached++;
            }
        }
        int total = Achievement.values().length;
        achievementsCount.setText(getString(R.string.achievements_reached, reached, total));
        achievementsProgress.setMax(total);
        achievementsProgress.setProgress(reached);
    }

    /**
     * Loads the score and sends the achievements unlocked here to the games service; each
     * callback marks its achievement reached.
     */
    @Override
    public void onSignInSucceeded() {
        loading.show();
        loadPlayerScore(new PlayerScoreCallback(this));
        sendUnlocked(Achievement.FIRST, new FirstAchievementCallback(this));
        sendUnlocked(Achievement.NINJA, new NinjaAchievementCallback(this));
        sendUnlocked(Achievement.PREMIUM, new PremiumAchievementCallback(this));
        sendUnlocked(Achievement.BUDGET, new SetPinAchievementCallback(this));
        sendUnlocked(Achievement.PIN, new PinAchievementCallback(this));
    }

    private void sendUnlocked(Achievement achievement, ResultCallback callback) {
        if (GamePreferences.getAchievementState(this, achievement) == AchievementState.UNLOCKED.ordinal()) {
            updateAchievement(achievement, callback);
        }
    }

    @Override
    public void onSignInFailed() {
    }

    @OnClick(R.id.action_share) void onInvite() {
        InviteSharer.getInstance().shareInvite(this);
        analytics.track("invitation_share", (JSONObject) null);
    }

    /**
     * As the premium screen does: 30 days of premium from the user's last update.
     */
    @OnClick(R.id.action_use) void onUseInvitation() {
        analytics.track("invitation_use", (JSONObject) null);
        if (currentUser == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("ARG_FIRST_LOGIN", true);
            intent.putExtra("ARG_LOG_AND_GO", true);
            startActivity(intent);
            return;
        }
        loading.show();

        Calendar c = Calendar.getInstance();
        c.setTime(currentUser.getUpdatedAt());
        c.add(Calendar.DATE, 30);
        currentUser.put("premiumInvitationUntil", c.getTime());

        currentUser.saveInBackground(new CongratsSaveCallback(this));
    }

    @OnClick(R.id.action_leaderboard) void onClickLeaderBoard() {
        showLeaderboards();
    }

    @OnClick(R.id.action_achievements) void onClickAchievements() {
        showAchievements();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The onboarding cards move on here as they do on the dashboard.
        if (resultCode == RESULT_OK && requestCode == 9901) gameSteps.setStep(AchievementStep.FIRST_TRANSACTION);
        if (resultCode == RESULT_OK && requestCode == 9902) gameSteps.setStep(AchievementStep.START);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
