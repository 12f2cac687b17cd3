package com.belnovan.android.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.cursor.adapter.PendingTransactionCursorAdapter;
import com.belnovan.android.cursor.adapter.PendingTransactionListener;
import com.belnovan.android.dao.PendingTransactionMapper;
import com.belnovan.android.dao.PendingTransactionRepository;
import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.gamefication.BaseGamesActivity;
import com.belnovan.android.model.PendingTransaction;
import com.belnovan.android.util.AppPreferences;
import com.parse.ParseConfig;

/**
 * The purchases read from bank SMS that wait for the user (drawer row 0 and the notifications).
 * Accept opens the expense form filled with the SMS's value, text and date, and drops the row once
 * the form is saved; reject drops the row.
 * While SMS reading is off the enable card shows; on the free plan the upsell card shows once the
 * rows reach the SMS limit, which the remote config sets.
 */
public class PendingTransactionActivity extends BaseGamesActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, PendingTransactionListener {

    @InjectView(R.id.list) RecyclerView list;
    @InjectView(R.id.empty) View empty;
    int smsState;

    private PendingTransactionMapper mapper;
    private PendingTransactionCursorAdapter adapter;
    private PendingTransaction accepted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_transaction);
        ButterKnife.inject(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mapper = new PendingTransactionMapper();
        adapter = new PendingTransactionCursorAdapter(this, null, mapper, this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        if (AppPreferences.isWantSms(this)) {
            getSupportFragmentManager().findFragmentById(R.id.fragment_enable_sms).getView().setVisibility(View.GONE);
        }
        smsState = AppPreferences.getSmsLimit(this);
        ParseConfig.getInBackground(new SmsLimitConfigCallback(this));
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new PendingTransactionRepository(getContentResolver(), mapper).createLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
        list.setVisibility(data.getCount() == 0 ? View.GONE : View.VISIBLE);
        empty.setVisibility(data.getCount() == 0 ? View.VISIBLE : View.GONE);
        boolean limitReached = FinancasApplication.getApp(this).isPremium() && data.getCount() >= smsState;
        getSupportFragmentManager().findFragmentById(R.id.fragment_conversion_sms).getView()
                .setVisibility(limitReached ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    @Override
    public void onAccept(PendingTransaction transaction) {
        accepted = transaction;
        startActivityForResult(new Intent(this, TabTransaction.class)
                .putExtra("cost", 1)
                .putExtra("value", transaction.getAmount().doubleValue())
                .putExtra("desc", transaction.getDescription())
                .putExtra("date", transaction.getDate()), 1);
    }

    /** The accepted row goes only once its form comes back saved; a cancelled form leaves it pending. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && accepted != null) {
            remove(accepted);
            updateAchievement(Achievement.SMS, new AchievementLogCallback(this));
        }
    }

    @Override
    public void onReject(PendingTransaction transaction) {
        remove(transaction);
    }

    /**
     * Deletes the row, which reloads the list, and cancels its notification (the service notifies
     * under the row's id).
     */
    private void remove(PendingTransaction transaction) {
        getContentResolver().delete(PendingTransactionContract.contentUri, "_id = ?",
                new String[] { String.valueOf(transaction.getId()) });
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel((int) transaction.getId());
    }

    void actionNewsToday() {
        startActivity(new Intent(this, NewsTodayActivity.class));
    }

    void actionSettings() {
        startActivity(new Intent(this, PreferencesActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSignInSucceeded() {
    }

    @Override
    public void onSignInFailed() {
    }
}
