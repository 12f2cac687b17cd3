/*
 * Application subclass that holds app-wide analytics, push and premium state. onCreate starts
 * Parse, attaches any signed-in user to the installation, subscribes to push, cancels sync when
 * needed and registers Mixpanel super properties. getTracker lazily creates one Google Analytics
 * tracker that all callers share. checkPremium combines the billing Bundle read by
 * checkOwnedPurchases with user flags and the invitation check in applyInvitation, and stores the
 * outcome in the premium field, which UserFetchCallback may change later when a background user
 * fetch completes. loadIapConfig fetches the IAB object and hands it to an IapCallback through
 * ProductQueryCallback.
 */
package com.belnovan.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.belnovan.android.activity.R;
import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.gamefication.GamePreferences;
import com.belnovan.android.gamefication.AchievementState;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FinancasApplication extends Application {

	public boolean premium;
	public boolean premiumChecked;
	
	private MixpanelAPI mixpanelTracker;
	private ParseObject iapConfig;
	private Tracker tracker;
	private ParseObject configObject;

	/**
	 * Synchronized so that concurrent first calls create only one tracker; later calls return the
	 * cached instance.
	 */
	public synchronized Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			if ("paid".equals("free")) {
			tracker = analytics.newTracker(R.xml.analytics_free);
			}else{
			tracker = analytics.newTracker(R.xml.analytics);
			}
		}
		
		return tracker;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		
		Parse.initialize(getApplicationContext(), "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");

		ParseUser user = ParseUser.getCurrentUser();
		ParseInstallation installation = ParseInstallation.getCurrentInstallation();
		if (user != null) {
			// Stores the signed-in user on the installation before the installation is saved in
			// the background.
			installation.put("user", ParseUser.getCurrentUser());
		}
		installation.saveInBackground();
		ParsePush.subscribeInBackground("", new PushSubscribeCallback(this));
		cancelSyncIfNeeded();
		
		 mixpanelTracker = MixpanelAPI.getInstance(getApplicationContext(), "YOUR_MIXPANEL_TOKEN");
	        
        JSONObject props = new JSONObject();
        if(user!=null){
        	try {
				props.put("Sign up date", user.getCreatedAt().getTime());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
        }
        try {
			props.put("applicationId", "com.belnovan.android.activity");
			 if(installation.getCreatedAt()!= null){
				 props.put("Installation date", installation.getCreatedAt().getTime());
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // registerSuperPropertiesOnce keeps values that are already registered, so the sign-up and
        // install dates stay as they were first set. registerSuperProperties below overwrites Last
        // app open on every start.
        mixpanelTracker.registerSuperPropertiesOnce(props);
        
        JSONObject props2 = new JSONObject();
        try {
			props2.put("Last app open", Calendar.getInstance().getTimeInMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		}
        mixpanelTracker.registerSuperProperties(props2);
	}

	private void cancelSyncIfNeeded() {
        final AccountManager mAccountManager = (AccountManager) getSystemService(ACCOUNT_SERVICE);
        // The boolean result of addAccountExplicitly is ignored, so an account that already exists
        // causes no error here. The account is built from the same name and type on each start.
        Account newAccount = createSyncAccount(mAccountManager);
        
        //Check if user is logged in. If not, cancel sync
        ParseUser user = ParseUser.getCurrentUser();
		// Called from onCreate, where premium still holds its default false, so at startup only a
		// missing user cancels sync.
		if (user == null || premium) {
			ContentResolver.cancelSync(newAccount, "com.belnovan.android.provider.FinancasPessoais");
		}
	}
	
	public void resetPremium() {
		premium = false;
	}

	/**
	 * Create a new dummy account for the sync adapter
	 *
	 * @param accountManager The account manager the account is added to
	 */
	private Account createSyncAccount(AccountManager accountManager) {
		// Create the account type and default account
		Account newAccount = new Account(
		        "FinancesSyncAdapter", "com.belnovan.android.sync.type");
        accountManager.addAccountExplicitly(newAccount, null, null);
		return newAccount;
	}
	
	/**
	 * If iapConfig is set, the callback runs at once. Otherwise the result arrives later through
	 * ProductQueryCallback, or null when the query finds nothing. NETWORK_ELSE_CACHE falls back to
	 * the cached result when the network request fails.
	 */
	public void loadIapConfig(IapCallback callback){
		if (iapConfig == null){
	        ParseQuery<ParseObject> query = ParseQuery.getQuery("IAB");
	        query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
	        query.findInBackground(new ProductQueryCallback(this, callback));
		}else{
			callback.onIapLoaded(iapConfig);
		}
	}

	public Boolean checkPremium(Bundle ownedItems){
		
		if (!"paid".equals("free")) {
			premium = false;
			return premium;
		}
		premium = checkOwnedPurchases(ownedItems);
		if(!premium){
			 // Only a LOCKED PREMIUM achievement moves to UNLOCKED; any other stored state is left
			 // as it is.
			 int currentState = GamePreferences.getAchievementState(FinancasApplication.this, Achievement.PREMIUM);
			 if (currentState == AchievementState.LOCKED.ordinal()){
				 GamePreferences.saveAchievementState(FinancasApplication.this, Achievement.PREMIUM, AchievementState.UNLOCKED);
			 }
			
		}
		
		ParseUser user = ParseUser.getCurrentUser();
		
		if(premium && user != null ){
			if(user.getBoolean("freePass")){
				premium = false;
				return false;
			}else{
				applyInvitation(user);
				if (!premium) {
					// The fetch completes later in UserFetchCallback, which runs applyInvitation
					// again on the refreshed user and may change premium after this method has
					// returned.
					user.fetchInBackground(new UserFetchCallback(this));
				}
			}
		
		}
		// blockPass overrides every earlier outcome and returns true.
		if(user!=null && user.getBoolean("blockPass")){
			premium = true;
			Log.d("blockPass","blockPass");
			return true;
		}
		return premium;
	}
	/**
	 * Clears premium when the user has a premiumInvitationUntil date and this installation was
	 * last updated before that date. It never sets premium to true.
	 */
	void applyInvitation(ParseObject user) {
		ParseInstallation installation = ParseInstallation.getCurrentInstallation();
		Date date = user.getDate("premiumInvitationUntil");
		if(date!= null &&installation != null  &&  installation.getUpdatedAt().before(date)){
			premium = false;
		}
		
	}
	
	/**
	 * Reads the billing Bundle, where RESPONSE_CODE 0 means the lists are present and each
	 * INAPP_PURCHASE_DATA_LIST entry is JSON with productId and purchaseState. Returns false as
	 * soon as a purchased entry (state 0) matches the listed SKU names or prefixes. Otherwise it
	 * returns true, including for a non-zero response or a missing list.
	 */
	public boolean checkOwnedPurchases(Bundle ownedItems){
		boolean subscribed = true;
		int response = ownedItems.getInt("RESPONSE_CODE");
		if (response == 0) {
			ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			ArrayList<String>  purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

			if (purchaseDataList != null && ownedItems!= null) {
				for (int i = 0; i < purchaseDataList.size(); ++i) {
					try {
						// A malformed entry is logged and skipped, so one bad JSON string does not
						// stop the loop.
						JSONObject jo = new JSONObject(purchaseDataList.get(i));
						String sku = jo.getString("productId");
						if (sku != null) {
							Log.d("OWNED SKU", sku);
							String state = jo.getString("purchaseState");
							if (state != null) {
								Log.d("OWNED STATE", "Code: "+state);
								switch (Integer.valueOf(state)) {
									case 0:
										// purchased!
										if (sku.startsWith("promo")
												||sku.startsWith("plano")
												||sku.startsWith("pro")
												|| sku.equals("subscribe_app")
												|| sku.equals("subscribe_monthly")
												|| sku.equals("pro")
												|| sku.equals("subs")) {
											return false;
										}
										break;

									case 1:
										// Cancelled
										ParseUser user = ParseUser.getCurrentUser();
										// The cancelled state is saved and reported only when it
										// differs from the stored skuState, so repeated checks
										// send one event per change. For example, a stored 0 with
										// state 1 saves 1 and sends the label sku_canceled.
										if (user != null && user.getInt("skuState")!= Integer.valueOf(state)) {
											user.put("skuState", Integer.valueOf(state));
											user.saveInBackground();
											getTracker().send(new HitBuilders.EventBuilder()
											.setCategory(AnalyticsCategory.BUY.getValue())
											.setAction(AnalyticsAction.INAPP_PURCHASE.getValue())
											.setLabel(sku + "_canceled").build());
										}
										break;

									default:
										break;

								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return subscribed;
	}

	/**
	 * The cast throws ClassCastException if the running Application is of another class.
	 */
	public static FinancasApplication getApp(Activity activity) {
		return (FinancasApplication) (activity.getApplication());
	}

	public boolean isPremium() {
		return premium;
	}

	public void setConfigObject(ParseObject o) {
		configObject = o;
	}

	/**
	 * A NameNotFoundException from getPackageInfo is the signal that the package is not installed.
	 */
	public boolean isFullVersionInstalled() {
		final PackageManager pm = getPackageManager();
		boolean app_installed;
		try {
			pm.getPackageInfo("com.belnovan.android.activity", PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

}
