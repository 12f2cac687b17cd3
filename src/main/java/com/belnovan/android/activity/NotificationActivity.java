package com.belnovan.android.activity;

import android.os.Bundle;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.cursor.adapter.TransactionJsonAdapter;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.util.LoadRecordsTask;
import com.belnovan.android.util.TransactionListActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Lists the overdue transactions: unconfirmed, dated in the past and not on a card.
 */
public class NotificationActivity extends TransactionListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_notification);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.menu_notification));

        transactionDao = new TransactionDbAdapter(this);
        reloadData();

        adapter = new TransactionJsonAdapter(this, this);
        setupItemListener();
        listView.setAdapter(adapter);

        refreshList();

        Tracker t = ((FinancasApplication) getApplication()).getTracker();
        t.setScreenName("Notification List");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    protected void refreshList() {
        setLoading(true);
        new LoadRecordsTask(this, new NotificationsLoadedCallback(this)).execute();
    }

    /**
     * This screen shows no totals.
     */
    @Override
    protected void refreshSummary() {
    }

    @Override
    protected void releaseResources() {
        if (transactionDao != null) {
            transactionDao.close();
        }
    }

    @Override
    protected void reloadData() {
        if (transactionDao.getDatabase() == null || !transactionDao.getDatabase().isOpen()) {
            transactionDao.open();
        }
    }
}
