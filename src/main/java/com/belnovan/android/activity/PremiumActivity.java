/*
 * Shows premium plans and the invitation status of the current Parse user, and handles the result
 * of a Play billing purchase. onCreate reads plan SKUs and flags from the launching intent and
 * binds the in-app billing service, which onDestroy unbinds only if the bind succeeded. It also
 * loads the IAP config through a callback and counts the user's sent invitations in the background
 * while a Loading overlay is shown. Clicks arrive through injected listeners: sharing an invite,
 * redeeming one (which writes premiumInvitationUntil and saves the user), or opening
 * TapJoyActivity. For request code 153, onActivityResult parses the purchase JSON, marks the user
 * premium, unlocks the achievement and moves to CongratsActivity; any other outcome shows an error
 * toast.
 */
package com.belnovan.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.vending.billing.IInAppBillingService;
import com.belnovan.android.AnalyticsAction;
import com.belnovan.android.AnalyticsCategory;
import com.belnovan.android.FinancasApplication;
import com.belnovan.android.communication.InviteSharer;
import com.belnovan.android.communication.PromoAlert;
import com.belnovan.android.dialog.PushHalfDialog;
import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.gamefication.AchievementState;
import com.belnovan.android.gamefication.GamePreferences;
import com.belnovan.android.listener.PromoListener;
import com.belnovan.android.ui.Loading;
import com.belnovan.android.util.DateFormatter;
import com.belnovan.android.util.FontProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PremiumActivity extends android.support.v7.app.AppCompatActivity implements PromoListener {

  @InjectView(R.id.action_year) protected View mActionPlanAnual;
  @InjectView(R.id.action_month) protected View mActionPlanMensal;
  @InjectView(R.id.invite_count) protected TextView inviteCount;
  @InjectView(R.id.action_share) protected View actionShare;
  @InjectView(R.id.action_use) protected View actionUseInvitation;
  @InjectView(R.id.invitation) protected View invitation;
  @InjectView(R.id.annualy_less) protected TextView annualyLess;
  @InjectView(R.id.promo_alert) protected FrameLayout promoAlert;
  /**
   * actionPlanPro and premiumPlan1 are not injected; onCreate looks them up by id instead.
   */
  View actionPlanPro;
  TextView premiumPlan1;
  @InjectView(R.id.premium_until) TextView premiumUntil;

  IInAppBillingService billingService;
  /**
   * The connection is built with this activity, so the callbacks it receives can reach the
   * activity.
   */
  ServiceConnection serviceConnection = new PremiumServiceConnection(this);
  /**
   * True only when bindService returned true. onDestroy checks it because unbinding a connection
   * that was never bound throws IllegalArgumentException.
   */
  private boolean billingBound;

  private Typeface typefaceRegular;
  private Typeface typefaceRegularAlt;
  /**
   * These come from intent string extras in onCreate and are null when the launcher leaves them
   * out.
   */
  String skuYear;
  String skuMonth;
  String valueCaption;
  private String promoType;
  private String from;
  private boolean fromPush;
  boolean communicatedHalf;
  boolean communicatedTrial;

  /**
   * ButterKnife.inject(loading, this) in onCreate fills this helper's views from the activity's
   * layout.
   */
  protected Loading loading = new Loading();
  Tracker tracker;
  ParseUser currentUser;
  com.mixpanel.android.mpmetrics.MixpanelAPI mixpanel;

  @Override
  public void onDestroy() {
    super.onDestroy();
    if( mixpanel != null)
    {
      // Sends Mixpanel's queued events before the activity goes away.
      mixpanel.flush();
    }

    if(billingBound) {
      unbindService(serviceConnection);
    }
  }

  @OnClick(R.id.action_share) public void onInvite(){
    InviteSharer.getInstance().shareInvite(this);
    // mixpanel is assigned in onCreate, which runs before any click can reach this handler.
    mixpanel.track( "invitation_share", (JSONObject) null );
  }

  @OnClick(R.id.action_use) public void onUseInvitation(){
    mixpanel.track( "invitation_use", (JSONObject) null );
    // With no logged-in user, opens LoginActivity with the first-login and log-and-go flags and
    // returns without saving.
    if(currentUser == null)
    {
      Intent intent = new Intent(this, LoginActivity.class);
      intent.putExtra("ARG_FIRST_LOGIN", true);
      intent.putExtra("ARG_LOG_AND_GO", true);
      startActivity(intent);
      return;
    }
    loading.show();

    Calendar c = Calendar.getInstance();
    // The base is the user's last update time, not the current time. A user updated at some day D
    // at 10:00 gets D plus 30 days at 10:00, and Calendar carries the result into the next month
    // as needed.
    c.setTime(currentUser.getUpdatedAt());
    c.add(Calendar.DATE, 30);
    currentUser.put("premiumInvitationUntil", c.getTime() );

    // The save runs in the background, and PremiumSaveCallback is told the outcome with this
    // activity.
    currentUser.saveInBackground(new PremiumSaveCallback(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_premium);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    typefaceRegular = FontProvider.getInstance().getRobotoCondensedRegular(getAssets());
    typefaceRegularAlt = FontProvider.getInstance().getRobotoCondensedRegularAlt(getAssets());

    // Must come before the uses of annualyLess, inviteCount, invitation and premiumUntil below.
    // The second call binds the Loading helper's views.
    ButterKnife.inject(this);
    ButterKnife.inject(loading, this);

    // Null when nobody is logged in; the invitation blocks below and onUseInvitation check for
    // that.
    currentUser = ParseUser.getCurrentUser();

    mixpanel = com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance( getApplicationContext(),"YOUR_MIXPANEL_TOKEN");
    mixpanel.track("activity_premium", (JSONObject) null);
    if(mixpanel.getPeople() != null)
    {
      mixpanel.getPeople().increment("premium viewed", 1d);
    }

    // from push
    fromPush = getIntent().getBooleanExtra("ARG_PUSH", false);
    // Boolean extras default to false when absent, and the string extras below default to null.
    communicatedHalf = getIntent().getBooleanExtra("isCommunicatedHalf", false);
    communicatedTrial = getIntent().getBooleanExtra("isCommunicatedTrial", false);

    valueCaption = getIntent().getStringExtra("valueCaption");
    skuMonth = getIntent().getStringExtra("sku_month");
    skuYear = getIntent().getStringExtra("sku_year");
    promoType = getIntent().getStringExtra("promoType");
    from = getIntent().getStringExtra("from");

    // Android 5.0 and later reject implicit intents for bindService, so setPackage points the
    // intent at the Play Store's billing service.
    Intent service = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    service.setPackage("com.android.vending");
    // bindService returns false when the service can't be reached; the flag records that for
    // onDestroy.
    billingBound = bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);

    ((TextView) findViewById(R.id.premium_plan_1)).setTypeface(typefaceRegularAlt);
    ((TextView) findViewById(R.id.premium_plan_2)).setTypeface(typefaceRegularAlt);
    ((TextView) findViewById(R.id.premium_plan_3)).setTypeface(typefaceRegularAlt);
    ((TextView) findViewById(R.id.premium_plan_4)).setTypeface(typefaceRegularAlt);
    ((TextView) findViewById(R.id.premium_plan_5)).setTypeface(typefaceRegularAlt);
    ((TextView) findViewById(R.id.premium_plan_6)).setTypeface(typefaceRegularAlt);
    ((TextView) findViewById(R.id.premium_plan_7)).setTypeface(typefaceRegularAlt);
    ((TextView) findViewById(R.id.premium_plan_8)).setTypeface(typefaceRegularAlt);

    ((TextView) findViewById(R.id.month_desc)).setTypeface(typefaceRegular);
    ((TextView) findViewById(R.id.year_desc)).setTypeface(typefaceRegular);

    annualyLess.setTypeface(typefaceRegular);

    // premium_plan_1 already got this typeface in the loop above; this also keeps a reference to
    // it in a field.
    premiumPlan1 = (TextView) findViewById(R.id.premium_plan_1);
    premiumPlan1.setTypeface(typefaceRegularAlt);

    actionPlanPro = findViewById(R.id.action_plan_pro);

    ((TextView) findViewById(R.id.year_value)).setTypeface(FontProvider.getInstance().getRobotoCondensedLight(getAssets())) ;
    ((TextView) findViewById(R.id.month_value)).setTypeface(FontProvider.getInstance().getRobotoCondensedLight(getAssets())) ;

    loading.show();

    FinancasApplication app = (FinancasApplication) getApplication();
    // PremiumBillingCallback receives the IAP configuration asynchronously.
    app.loadIapConfig(new PremiumBillingCallback(this));

	  tracker = ((FinancasApplication) getApplication()).getTracker();
	  // The screen name keeps visits opened from a push apart from ordinary ones.
	  tracker.setScreenName(fromPush ? "Premium PUSH" : "Premium");
		tracker.send(
    new HitBuilders.AppViewBuilder()
    .build());

    // Only push launches show PushHalfDialog.
    if(fromPush) {
      PushHalfDialog dialog = new PushHalfDialog();
      dialog.show(getSupportFragmentManager(), "DIALOG_PUSH_HALF");
    }

    // Shows a count of 0 until InviteCountCallback delivers the real count.
    inviteCount.setText(String.format(getString(R.string.invite_count), "0"));

    // When there is no current user, the else branch below hides the overlay at once, because no
    // count query is started.
    loading.show();

    if(currentUser != null){
      // The redeem panel is hidden as soon as any premiumInvitationUntil date exists, even a past
      // one, so an invitation can only be redeemed while the date is unset.
      if(currentUser.getDate("premiumInvitationUntil") != null){
        invitation.setVisibility(View.GONE);
      } else {
        invitation.setVisibility(View.VISIBLE);
      }
      ParseQuery query = ParseQuery.getQuery("Invitation");
      // Counts the Invitation rows whose invitingId equals this user's object id.
      query.whereEqualTo("invitingId", currentUser.getObjectId());
      query.countInBackground(new InviteCountCallback(this));
    } else {
      loading.hide();
    }

    if(currentUser != null)
    {
      Date d = currentUser.getDate("premiumInvitationUntil");
      if(d != null)
      {
        // The pattern gives the full weekday, the day, the full month name, the year and the
        // 24-hour time with seconds.
        premiumUntil.setText(DateFormatter.formatMillis(d.getTime(), "EEEE, d MMMM yyyy HH:mm:ss"));
      }
      else
      {
        premiumUntil.setText(getString(R.string.no_premium_until));
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.premium, menu);
    // Returning true lets the inflated menu be shown.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        // Up in the action bar just finishes this activity.
        finish();
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }

  @Override
  public void onResume(){
    super.onResume();

    // user_pro is shown only while the full version is installed. The null checks cover layouts
    // that lack that view.
    if(((FinancasApplication) getApplication()).isFullVersionInstalled() ) {
      if(findViewById(R.id.user_pro) != null) {
        findViewById(R.id.user_pro).setVisibility( View.VISIBLE);
      }

    } else {
      if(findViewById(R.id.user_pro) != null) {
        findViewById(R.id.user_pro).setVisibility( View.GONE);
      }
    }

    // A new PromoAlert for the current user fetches a promo on every resume.
    new PromoAlert(this, ParseUser.getCurrentUser())
            .fetchPromo();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Stays true unless a purchase with a non-empty productId is fully processed.
    boolean showToastError = true;
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 153 is handled as a billing purchase. Other codes, including the 2 from
    // onKiip, only reach super.
    if(requestCode == 153 ) {
      Log.e("BILLING CODE", String.valueOf(resultCode));
      // Without data only the toast is shown, and no exception hit is sent.
      if(data == null)
      {
        Toast.makeText( this, getString(R.string.msg_erro_billing), Toast.LENGTH_SHORT).show();
      }
      else
      {
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

        if (resultCode == RESULT_OK && purchaseData != null)
        {
          JSONObject s = new JSONObject();
          try {
            // The super property is registered before the purchase JSON is parsed, so it is
            // recorded even when parsing fails.
            s.put("Last purchase date", Calendar.getInstance().getTimeInMillis());
          } catch (JSONException e) {
            e.printStackTrace();
          }
          mixpanel.registerSuperProperties(s);
          try {
            // getString throws JSONException when a key such as orderId is missing. The catch
            // below then leaves showToastError true, so the error hit and toast follow.
            JSONObject jo = new JSONObject(purchaseData);
            String productId = jo.getString("productId");
            String orderId = jo.getString("orderId");

            // Mixpanel charge by SKU: pro gives 8, subscribe_monthly 5 and subscribe_app 39.9. Any
            // other SKU is charged 0 but still counts as a success.
            double valor = 0d;
            if(productId.equals("pro")) {
              valor = 8d;

            }
            else if(productId.equals("subscribe_monthly")) {
              valor = 5d;

            }
            else if(productId.equals("subscribe_app")) {
              valor = 39.9;

            }
            ParseUser u = ParseUser.getCurrentUser();
            if(mixpanel.getPeople() !=null)
            {
              mixpanel.getPeople().trackCharge( valor,null );
            }
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(AnalyticsCategory.BUY.getValue())
                    .setAction(AnalyticsAction.INAPP_PURCHASE.getValue())
                    .setLabel( productId )
                    .build());
            // getString never returns null here, so in practice only an empty productId keeps the
            // error path on.
            if (productId != null && productId.length() > 0) {
              showToastError = false;

              if(u != null) {
                u.put("isPremium", true);
                u.put("orderID", orderId);
                u.put("sku", productId);
                // saveEventually queues the save and retries it later if the device is offline.
                u.saveEventually();
              }

              // Moves the achievement only from LOCKED to UNLOCKED; any other state is left as it
              // is.
              if (GamePreferences.getAchievementState(this, Achievement.PREMIUM) == AchievementState.LOCKED.ordinal()) {
                GamePreferences.saveAchievementState(this, Achievement.PREMIUM, AchievementState.UNLOCKED);
              }

              mixpanel.track( "conversion_complete", (JSONObject) null );
              mixpanel.flush();
              startActivity(new Intent(this, CongratsActivity.class));
              // Finishing after starting CongratsActivity means Back does not return to the plan
              // screen.
              finish();

            }
          } catch (JSONException e) {
            // do nothing
          }
        }

        if(showToastError){
          // Stays empty when there is no purchase data or it can't be parsed.
          String productId = "";
          if(purchaseData != null) {
            try {
              JSONObject jo = new JSONObject(purchaseData);
              productId = jo.getString("productId");

            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          tracker.send(new HitBuilders.ExceptionBuilder()
              .setFatal(false)
              .setDescription("Erro ao pagar" + productId + ": " + productId)
              .build());

          Toast.makeText( this, getString(R.string.msg_erro_billing), Toast.LENGTH_SHORT).show();
        }
      }
    }
  }



  @OnClick(R.id.action_kiip) public void onKiip() {
    Intent intent = new Intent(this, TapJoyActivity.class);
    // This result arrives with request code 2, which onActivityResult passes only to super.
    startActivityForResult(intent, 2);
  }

  /**
   * Both PromoListener callbacks do nothing on this screen.
   */
  @Override
  public void onPromoAction(ParseObject promo, String action) {

  }

  @Override
  public void onPromoDismiss(String action) {

  }

}
