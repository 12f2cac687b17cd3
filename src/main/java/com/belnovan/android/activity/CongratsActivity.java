package com.belnovan.android.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.activity.R;
import com.belnovan.android.communication.PromoAlert;
import com.belnovan.android.dialog.ShareDialog;
import com.belnovan.android.util.FontProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.parse.ParseUser;

import org.json.JSONObject;

/**
 * Screen shown after a purchase completes; it clears the premium flag, logs the visit, offers
 * sharing and may show a promo.
 */
public class CongratsActivity extends android.support.v7.app.AppCompatActivity {

	private Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_congrats);

		// Inject views
		ButterKnife.inject(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Resets the application-wide premium flag as soon as this screen opens; other screens
		// read it through isPremium().
		FinancasApplication.getApp(this).resetPremium();

		// Get tracker.
		tracker = ((FinancasApplication) getApplication()).getTracker();

		// Set screen name.
		tracker.setScreenName("Congrats");

		// Send a screen view.
		tracker.send(new HitBuilders.AppViewBuilder().build());

		TextView v = ((TextView) findViewById(R.id.congrats));
		v.setTypeface(FontProvider.getInstance().getRobotoCondensedBold(getAssets()));

		v = ((TextView) findViewById(R.id.msg_congrats));
		v.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getAssets()));

		v = ((TextView) findViewById(R.id.action_back));
		v.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getAssets()));

		v = ((TextView) findViewById(R.id.action_back));
		// The same back view gets its font above and its click handler here, so both lookups must
		// point to the same id.
		v.setOnClickListener(new CongratsCloseClickListener(this));

		v = ((TextView) findViewById(R.id.help));
		v.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getAssets()));

		v = ((TextView) findViewById(R.id.help));
		v.setOnClickListener(new ShareClickListener(this));

		MixpanelAPI mixpanelAPI = MixpanelAPI.getInstance(getApplicationContext(), "YOUR_MIXPANEL_TOKEN");

		mixpanelAPI.track("activity_congrats", (JSONObject) null);

		// Called right after tracking the event, before the share dialog opens.
		mixpanelAPI.flush();

		// Show the share dialog; after a rotation the fragment manager restores the open one.
		if (savedInstanceState == null) {
			ShareDialog shareDialog = new ShareDialog();
			shareDialog.show(getSupportFragmentManager(), "DIALOG_SHARE");
		}

		// This reads the sku twice.
		ParseUser currentUser = ParseUser.getCurrentUser();

		// show the promo only to users with a sku that is not a promo one
		if (currentUser != null && currentUser.getString("sku") != null && !currentUser.getString("sku").startsWith("promo"))
			new PromoAlert(this, currentUser).fetchPromo();

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

}
