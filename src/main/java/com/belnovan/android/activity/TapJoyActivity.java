package com.belnovan.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.ui.Loading;
import com.parse.ParseUser;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyConnectFlag;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows the user's Tapjoy coins ("chocolates") and exchanges them for premium days: 100 coins
 * for a week, 350 for a month. The coins are kept in the user's "fpCoins" field and the days in
 * "premiumInvitationUntil".
 */
public class TapJoyActivity extends AppCompatActivity implements TJConnectListener {

    @InjectView(R.id.points) TextView points;

    Loading loading = new Loading();
    ParseUser currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentUser = ParseUser.getCurrentUser();
        // The coins belong to a cloud user; without one there is nothing to show.
        if (currentUser == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_tapjoy);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ButterKnife.inject(this);
        ButterKnife.inject(loading, this);

        refreshPoints();

        loading.show();
        Tapjoy.connect(this, "YOUR_TAPJOY_SDK_KEY", TapjoyConnectFlag.CONNECT_FLAG_DEFAULTS, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the screen reads the balance again.
        if (currentUser != null) {
            loading.show();
            Tapjoy.getCurrencyBalance(new BalanceRefreshListener(this));
        }
    }

    @Override
    public void onConnectSuccess() {
        Tapjoy.getCurrencyBalance(new BalanceListener(this));
    }

    @Override
    public void onConnectFailure() {
        loading.hide();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the coins stored on the user.
     */
    void refreshPoints() {
        points.setText(String.valueOf(currentUser.getInt("fpCoins")));
    }

    /**
     * Adds days of premium, counted from today or from the current end date when it is later,
     * and saves the user.
     */
    void extendPremium(int days) {
        loading.show();

        Calendar until = Calendar.getInstance();
        Date current = currentUser.getDate("premiumInvitationUntil");
        if (current != null && current.after(until.getTime())) {
            until.setTime(current);
        }
        until.add(Calendar.DATE, days);
        currentUser.put("premiumInvitationUntil", until.getTime());

        currentUser.saveInBackground(new SaveDoneCallback(this));
        FinancasApplication.getApp(this).resetPremium();
    }

    void onChangeWeek() {
        Tapjoy.spendCurrency(100, new Spend100CoinsListener(this));
    }

    void onChangeMonth() {
        Tapjoy.spendCurrency(350, new Spend350CoinsListener(this));
    }

    /**
     * The Tapjoy offer wall is not part of this build, so the button does nothing.
     */
    void onKiip() {
    }
}
