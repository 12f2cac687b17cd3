/*
 * Base activity that owns the Play Games client and turns app events into achievement, leaderboard
 * and Tapjoy reward calls. The client connects in onStart and disconnects in onStop. A failed
 * connection is resolved through a sign-in flow only when the user asked to sign in or a sign-in
 * is pending. Each achievement update starts a chain: LeaderboardScoreCallback adds the
 * achievement's points to the stored score. AchievementsLoadedCallback then decides whether to
 * call submitScoreAndReward, which submits the score and, for premium users, starts a Tapjoy
 * currency award. Subclasses react to the outcome through onSignInSucceeded and onSignInFailed.
 */
package com.belnovan.android.gamefication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.activity.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyConnectFlag;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseGamesActivity extends AppCompatActivity 
implements GoogleApiClient.ConnectionCallbacks,	GoogleApiClient.OnConnectionFailedListener 
{

	/*Request code to start the sign-in flow*/
    private static int RC_SIGN_IN = 9001;

	/*Client used to interact with Google APIs*/
	GoogleApiClient apiClient;

	/*Are we currently resolving a connection failure?*/
	private boolean resolvingError = false;

	/*Has the user clicked the sign-in button*/
	private boolean signInRequested = false;

	/*When set, onStart does not connect*/
	private boolean connectOnStart;

    /*Lets a connection failure start the resolution flow without a sign-in click*/
    private boolean signInPending;
    private boolean autoSignInEnabled = true;

    /*Mixpanel*/
    protected MixpanelAPI analytics;

    @Override
	protected void onCreate(final Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		
		// The client is only built here; it first connects in onStart, so the connection callbacks
		// need this activity to be created before them.
		apiClient = new GoogleApiClient.Builder(this)
				.addApi(Games.API)
				.addScope(Games.SCOPE_GAMES)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
        //initializes MixPanel
        analytics = MixpanelAPI.getInstance(getApplicationContext(), "YOUR_MIXPANEL_TOKEN");

	}

	/**
	 * Kept for subclasses that name the game clients they want; only the games client is built
	 * here, so the mask changes nothing.
	 */
	protected void setRequestedClients(int clients)
	{
	}

	public void signIn()
	{
        // The flag must be set before connect so that onConnectionFailed treats the failure as
        // user-requested and starts the resolution flow.
        signInRequested = true;
        apiClient.connect();
	}	
	
	public void updateAchievement(Achievement achievement, final ResultCallback callback)
	{
        // When disconnected, nothing is sent and the subclass's onSignInFailed runs instead, so
        // the callback never fires.
        if (apiClient != null && apiClient.isConnected()) {

            JSONObject props = new JSONObject();
            try {
                // An enum name and a string value cannot make put fail, which is why the catch is
                // empty.
                props.put(achievement.name(), achievement.getAchievementId());
            } catch (JSONException e) {
            }
            analytics.registerSuperProperties(props);

            // Incremental achievements advance by one step; all others unlock. The immediate
            // variants deliver their result to the given callback.
            if (achievement.isIncremental()) {
                Games.Achievements.incrementImmediate(apiClient,
                        achievement.getAchievementId(), 1).setResultCallback(callback);
            } else {
                Games.Achievements.unlockImmediate(apiClient, achievement.getAchievementId())
                        .setResultCallback(callback);
            }

            // Starts the score chain without waiting for the callback above, so the two requests
            // run independently.
            checkAchievement(achievement);

        }else {
            onSignInFailed();
        }

	}

    /**
     * Same flow as the one-step overload, but an incremental achievement advances by
     * stepsToIncrement; for a non-incremental one the count is ignored and it unlocks.
     */
    public void updateAchievement(Achievement achievement, int stepsToIncrement, final ResultCallback callback){

        if (apiClient != null && apiClient.isConnected()) {

            JSONObject props = new JSONObject();
            try {
                props.put(achievement.name(), achievement.getAchievementId());
            } catch (JSONException e) {
            }
            analytics.registerSuperProperties(props);

            if (achievement.isIncremental()) {
                Games.Achievements.incrementImmediate(apiClient,
                        achievement.getAchievementId(), stepsToIncrement).setResultCallback(callback);
            } else {
                Games.Achievements.unlockImmediate(apiClient, achievement.getAchievementId())
                        .setResultCallback(callback);
            }

            checkAchievement(achievement);

        }else {
            onSignInFailed();
        }

    }

    /**
     * Variant with no callback, using the non-immediate increment and unlock calls; it still
     * registers the analytics property and starts the score chain.
     */
    public void updateAchievement(Achievement achievement)
    {
        if (apiClient != null && apiClient.isConnected()) {

            JSONObject props = new JSONObject();
            try {
                props.put(achievement.name(), achievement.getAchievementId());
            } catch (JSONException e) {
            }
            analytics.registerSuperProperties(props);

            if (achievement.isIncremental()) {
                Games.Achievements.increment(apiClient,
                        achievement.getAchievementId(), 1);
            } else {
                Games.Achievements.unlock(apiClient, achievement.getAchievementId());
            }

            checkAchievement(achievement);


        }else {
            onSignInFailed();
        }
    }

    boolean hasPlayerScore(final Leaderboards.LoadPlayerScoreResult scoreResult) {
        // True only when the result is non-null, its status is STATUS_OK and it carries a score;
        // any other case counts as no score.
        return !(scoreResult == null ||
                scoreResult.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK
                || scoreResult.getScore() == null);
    }

    /**
     * Loads the player's all-time public score and passes it to LeaderboardScoreCallback, which
     * adds the achievement's points; does nothing while disconnected.
     */
    private void checkAchievement(final Achievement achiev){
        if (apiClient != null && apiClient.isConnected()) {
            ResultCallback scoreCallback = new LeaderboardScoreCallback(
                    this,
                    achiev);

            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(
                    apiClient,
                    "CgkI2uiDh_sNEAIQAg",
                    LeaderboardVariant.TIME_SPAN_ALL_TIME,
                    LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(scoreCallback);
        }
    }

    /**
     * Called from AchievementsLoadedCallback with the total score and the achievement's points;
     * the score is submitted for every user, but only premium users go on to the reward.
     */
    void submitScoreAndReward(final long currentScore, final long points){
        Games.Leaderboards.submitScore(apiClient,
                "CgkI2uiDh_sNEAIQAg",
                currentScore);

        if(FinancasApplication.getApp(this).isPremium()){

            final TapjoyConnectListener connectListener = new TapjoyConnectListener(
                    this,
                    points);

            // The award is only requested inside the connect listener, so no currency is awarded
            // when Tapjoy is already connected.
            if(!Tapjoy.isConnected()) {
                Tapjoy.connect(this,
                        "YOUR_TAPJOY_SDK_KEY",
                        TapjoyConnectFlag.CONNECT_FLAG_DEFAULTS,
                        connectListener);
                Tapjoy.setDebugEnabled(true);
            }

        }
    }

    /**
     * Same all-time public query as checkAchievement, but with the caller's callback; while
     * disconnected no request is made and the callback never runs.
     */
    public void loadPlayerScore(ResultCallback scoreCallback) {

        if (apiClient != null && apiClient.isConnected()) {
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(
                    apiClient,
                    "CgkI2uiDh_sNEAIQAg",
                    LeaderboardVariant.TIME_SPAN_ALL_TIME,
                    LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(scoreCallback);
        }

    }

    @Override
    public void onConnected(Bundle bundle) {
    	onSignInSucceeded();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects straight away on any suspension cause.
        apiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // While a resolution is in progress, further failures are ignored and onSignInFailed is
        // not called.
        if (resolvingError) {
            // Already attempting to resolve an error.
            return;
        } else if (signInRequested || signInPending) {
            signInPending = false;
            signInRequested = false;
            // Marks a resolution as running; if the helper could not start one, the flag is
            // cleared so a later failure can try again.
            resolvingError = true;

            if (!com.google.example.games.basegameutils.BaseGameUtils.resolveConnectionFailure(this, apiClient, connectionResult, RC_SIGN_IN, getString(R.string.error_generic))) {
                resolvingError = false;
            }
        }

        // Reached on every failure except the early return above, when a resolution is already
        // in progress.
        onSignInFailed();
    }

	@Override
	protected void onStart() 
	{
		super.onStart();

		// Connects unless connectOnStart is set, as the field comment describes.
		if(!connectOnStart) {
			apiClient.connect();
		}
	}
	
	@Override
	protected void onStop()
	{
		// Disconnects before the superclass stops, so a connection lasts only from onStart to
		// onStop.
		apiClient.disconnect();
		
		super.onStop();
	}

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {

        // Only the sign-in request is handled; results for the achievement and leaderboard screens
        // (9002, 9003) fall through.
        if (requestCode == RC_SIGN_IN) {
            // Both flags are cleared whatever the outcome, so the next failure after a canceled
            // sign-in reports onSignInFailed without reopening the flow.
            signInRequested = false;
            resolvingError = false;
            if (responseCode == RESULT_OK) {
                apiClient.connect();
            } else {
                com.google.example.games.basegameutils.BaseGameUtils.showActivityResultError(this, requestCode, responseCode, R.string.signin_failure);
            }
        }
    }

    /**
     * Opens the Play Games achievements screen with request code 9002, whose result
     * onActivityResult ignores.
     */
    public void showAchievements() {
		startActivityForResult(
				Games.Achievements.getAchievementsIntent(apiClient),
                9002);
	}

	/**
	 * Opens the same leaderboard used for scoring, with request code 9003.
	 */
	public void showLeaderboards() {
		startActivityForResult(
				Games.Leaderboards.getLeaderboardIntent(apiClient,
						"CgkI2uiDh_sNEAIQAg"),
                9003);
	}

    public abstract void onSignInSucceeded();
    public abstract void onSignInFailed();

}
