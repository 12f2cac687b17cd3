/*
 * The base form calls these hooks. readExtras reads the intent. initDefaults sets the date and a
 * fresh ScheduledAmount. loadContent fetches the user's last transaction in the background.
 * getBatchItems turns the amount into one set of values per installment, creating a batch when
 * needed. nextDate moves the shared calendar forward between installments.
 */
package com.belnovan.android.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.BatchDao;
import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.model.ScheduledAmount;
import com.belnovan.android.model.TransactionType;
import com.belnovan.android.util.TransactionFormActivity;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Form for a new income (extra cost 0) or expense (cost 1). Several installments are saved in a
 * new batch unless the form was opened for a batch (lote__id).
 * @see TransactionFormActivity
 */
public class TabTransaction extends TransactionFormActivity {

    /**
     * Used as an index into TransactionType.values(), so it must be a valid ordinal; with no
     * extras it stays 0.
     */
    private int cost;
    /**
     * Filled in from a bank SMS (PendingTransactionActivity); date 0 means today.
     */
    private double value;
    private String desc;
    /**
     * Epoch milliseconds.
     */
    private long date;

    @Override
    protected void initDaos() {
        groupDao = new GroupDao(this);
        accountDao = new AccountAdapter(this);
        transactionDao = new TransactionDbAdapter(this);
    }

    @Override
    protected void readExtras(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing keys read as 0 or null, so an intent without "cost" opens an income form,
            // and account 0 and batch 0 mean none chosen.
            cost = extras.getInt("cost");
            accountId = extras.getLong("account__id");
            batchId = extras.getLong("lote__id");
            value = extras.getDouble("value");
            desc = extras.getString("desc");
            date = extras.getLong("date");
        } else {
            accountId = 0L;
            batchId = 0L;
        }
    }

    @Override
    protected void onReady() {
        // Cost 0 gets the income title; any other value gets the expense title.
        getSupportActionBar().setTitle(getString(cost == 0 ? R.string.form_new_income : R.string.form_new_expense));
    }

    /**
     * Preselects the group and account of the user's last transaction, when the user has one.
     */
    @Override
    protected void loadContent() {
        ParseUser user = ParseUser.getCurrentUser();
        if (user != null) {
            ParseObject last = user.getParseObject("lastTransaction");
            if (last != null) {
                // Fetching in the background keeps the form responsive; TransactionSpinnerCallback
                // gets the fetched object.
                last.fetchIfNeededInBackground(new TransactionSpinnerCallback(this));
            }
        }
    }

    @Override
    protected void initDefaults() {
        Calendar today = Calendar.getInstance();
        if (date > 0) {
            today.setTimeInMillis(date);
        }
        year = today.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March is stored as 2.
        month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);
        updateDateLabel();

        transaction = new ScheduledAmount();
        transaction.type = TransactionType.values()[cost];
        transaction.setAmount(value);
        if (desc != null) {
            mDesc.setText(desc);
        }
        onItemChosen(transaction);
    }

    /**
     * One row per installment, each a period after the one before; rows after the first are saved
     * unconfirmed by SaveTransactionsTask.
     */
    @Override
    protected ArrayList getBatchItems() {
        // A zero total shows an error and returns null, so nothing is built.
        if (transaction.getTotal() == 0) {
            Toast.makeText(this, getString(R.string.error_value_empty), Toast.LENGTH_LONG).show();
            return null;
        }

        ArrayList values = null;
        try {
            // Column 0 of the selected row is the id. An empty account spinner throws here, and
            // the catch turns that into null.
            String idAccount = ((Cursor) mAccountSpinner.getSelectedItem()).getString(0);
            // With no category selected, the group id is "0".
            String idGroup = mGroupSpinner.getSelectedItem() != null ? ((Cursor) mGroupSpinner.getSelectedItem()).getString(0) : "0";
            String desc = mDesc.getText().toString();
            int confirm = mConfirm.isChecked() ? 1 : 0;
            // One timestamp serves as the batch's creation time and as every row's time.
            long now = System.currentTimeMillis();

            // A batch is created only for more than one installment and when none was passed in.
            // batchId keeps the new id, so a second save on this screen reuses that batch.
            if (transaction.count > 1 && (batchId == null || batchId == 0)) {
                BatchDao batchDao = new BatchDao(this);
                batchDao.open();
                batchId = batchDao.insertBatch(now);
                batchDao.close();
            }
            // A batch id of 0 or null is stored as no batch.
            Long lote = (batchId != null && batchId > 0) ? batchId : null;

            values = new ArrayList();
            Calendar date = buildSelectedDate();
            // One calendar is advanced in place. For example, 3 monthly installments from 31
            // January (non-leap year) fall on 31 January, 28 February and 28 March, because add
            // clamps the day and later steps start from the clamped date.
            for (int i = 0; i < transaction.count; i++) {
                values.add(transactionDao.buildValues(desc, idGroup, date.getTimeInMillis(), transaction.type.ordinal(),
                        transaction.getShare(), idAccount, confirm, now, lote, alert.getSelectedItemPosition()));
                nextDate(date);
            }
        } catch (Exception e) {
            values = null;
        }
        return values;
    }

    /**
     * A period not listed here leaves the date unchanged.
     */
    private void nextDate(Calendar date) {
        switch (transaction.period) {
            case MONTH:
                date.add(Calendar.MONTH, 1);
                break;
            case WEEK:
                date.add(Calendar.DAY_OF_MONTH, 7);
                break;
            case DAYS_10:
                date.add(Calendar.DAY_OF_MONTH, 10);
                break;
            case DAYS_15:
                date.add(Calendar.DAY_OF_MONTH, 15);
                break;
            case YEAR:
                date.add(Calendar.YEAR, 1);
                break;
            case DAYS_14:
                date.add(Calendar.DAY_OF_MONTH, 14);
                break;
            default:
                break;
        }
    }
}
