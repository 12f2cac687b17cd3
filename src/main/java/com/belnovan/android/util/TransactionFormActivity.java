/*
 * Drives the shared transaction form. onCreate opens three DAOs that the subclass creates, reads
 * extras, binds views through ButterKnife, fills the account and category spinners and calls the
 * hooks in a fixed sequence. The account cursor also fills two parallel lists, so a spinner
 * position indexes that account's card flag and colour. Saving takes rows from getBatchItems and
 * hands them to an update task when transactionId is positive, or to an insert task otherwise;
 * both tasks report to SaveResultCallback. The DAOs stay open until onDestroy.
 */
package com.belnovan.android.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnovan.android.activity.GroupEditActivity;
import com.belnovan.android.activity.R;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.dialog.DialogFillValue;
import com.belnovan.android.dialog.ModelSelectionCallback;
import com.belnovan.android.model.ScheduledAmount;
import com.belnovan.android.ui.Loading;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Base of the transaction form (new entries in TabTransaction, changes in TransactionEditActivity).
 * onCreate runs the hooks in a fixed order; subclasses fill the DAOs, the extras, the defaults and
 * the rows to save.
 */
public abstract class TransactionFormActivity extends AppCompatActivity implements ModelSelectionCallback {

    @InjectView(R.id.spinner_account) public Spinner mAccountSpinner;
    @InjectView(R.id.spinner_group) public Spinner mGroupSpinner;
    /**
     * Reminder: 0 none, 1 at 08:00, 2 at 12:00, 3 at 15:00, 4 one day before, 5 two days before.
     */
    @InjectView(R.id.spinner_alert) protected Spinner alert;
    @InjectView(R.id.dt_fat) protected TextView mDtFat;
    @InjectView(R.id.account_card) protected View mAccountCard;
    @InjectView(R.id.desc) protected EditText mDesc;
    @InjectView(R.id.value) protected TextView mValue;
    @InjectView(R.id.value_count) protected TextView valueCount;
    @InjectView(R.id.confirm) protected CompoundButton mConfirm;
    @InjectView(R.id.button_positive) protected Button mButtonPositive;
    @InjectView(R.id.new_group) protected View mNewGroup;
    @InjectView(R.id.pickDate) protected Button mPickDate;

    /**
     * Not bound by the injector; they stay null unless a subclass assigns them.
     */
    protected CheckBox recurringCheck, applyAllCheck, applyFutureCheck;

    /**
     * Card flag and color of each account, in the account spinner's order.
     */
    protected ArrayList<Boolean> accountIsCard = new ArrayList<Boolean>();
    protected ArrayList<Long> accountColors = new ArrayList<Long>();

    protected Loading loading;
    /**
     * The chosen day, with month 0-based as Calendar expects; buildSelectedDate and the date
     * picker read these three fields.
     */
    protected int year, month, day;
    protected Long transactionId;
    protected Long batchId;
    protected Long accountId;
    /**
     * A primitive, so an unset category is 0 rather than null.
     */
    protected long groupId;
    protected ScheduledAmount transaction;
    protected boolean installmentsLocked;

    protected GroupDao groupDao;
    protected AccountAdapter accountDao;
    protected TransactionDbAdapter transactionDao;
    protected MixpanelAPI metrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Bundle.getLong returns 0 when "_id" is absent, so a launch without that extra gets 0 and
        // saveTransaction takes the insert path.
        transactionId = extras != null ? extras.getLong("_id") : 0L;

        // The DAOs are created and opened before readExtras and before any view exists, so every
        // later hook can query them; onDestroy closes all three.
        initDaos();
        groupDao.open();
        accountDao.open();
        transactionDao.open();

        readExtras(savedInstanceState);

        setContentView(R.layout.activity_transaction_form);
        // Binds the annotated fields and the value, confirm, save and cancel handlers; it must
        // follow setContentView or the required-view lookups fail.
        ButterKnife.inject(this);
        loading = new Loading();
        // Binds the loading overlay's own annotated fields, looked up in this activity's layout.
        ButterKnife.inject(loading, this);

        metrics = MixpanelAPI.getInstance(getApplicationContext(), "YOUR_MIXPANEL_TOKEN");

        // Order matters from here. loadData and onReady run before the spinners are filled, so the
        // accountId and groupId they leave decide the preselected account and category.
        // initDefaults runs last, after every listener is attached.
        loadData();
        onReady();
        loadAccounts(accountId);
        loadGroups(groupId);
        setListeners();
        bindClickHandlers();
        loadContent();
        initDefaults();
    }

    @Override
    protected void onDestroy() {
        groupDao.close();
        accountDao.close();
        transactionDao.close();
        super.onDestroy();
    }

    protected abstract void initDaos();

    protected abstract void readExtras(Bundle savedInstanceState);

    protected abstract void initDefaults();

    /**
     * ContentValues of the rows to save; null stops the save.
     */
    protected abstract ArrayList getBatchItems();

    protected abstract void onReady();

    protected void loadData() {
    }

    protected void setListeners() {
        mNewGroup.setOnClickListener(new NewGroupClickListener(this));
        mPickDate.setOnClickListener(new ShowDialogClickListener(this));
    }

    protected void loadContent() {
    }

    protected void bindClickHandlers() {
    }

    protected void setupViews() {
    }

    /**
     * Reads the whole cursor once to fill accountColors and accountIsCard and to find id's
     * position; the adapter then reads the same cursor by position. A null id, or one that matches
     * no row, leaves position at 0. Example: rows with ids 4, 7 and 9 and id 7 give position 1,
     * and accountIsCard.get(1) is account 7's flag.
     */
    protected void loadAccounts(Long id) {
        Cursor cursor = accountDao.getAccounts(true);
        accountColors.clear();
        accountIsCard.clear();
        int position = 0;
        while (cursor.moveToNext()) {
            int color = cursor.getColumnIndexOrThrow("color");
            // A null colour is stored as a null entry, so the list stays aligned with the spinner
            // rows.
            accountColors.add(cursor.isNull(color) ? null : cursor.getLong(color));
            // is_card is stored as an integer, and only 1 counts as a card.
            accountIsCard.add(cursor.getInt(cursor.getColumnIndexOrThrow("is_card")) == 1);
            if (id != null && cursor.getLong(0) == id) {
                position = cursor.getPosition();
            }
        }

        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item,
                cursor, new String[] { "name" }, new int[] { android.R.id.text1 });
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAccountSpinner.setAdapter(adapter);
        // The listener is attached before setSelection, so the initial selection can reach it too.
        mAccountSpinner.setOnItemSelectedListener(new AccountSelectListener(this));
        mAccountSpinner.setSelection(position);
    }

    /**
     * Selects the first row whose _id equals id. With no match the spinner keeps its default row,
     * yet groupId still takes id.
     */
    protected void loadGroups(long id) {
        Cursor cursor = groupDao.getAll();
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item,
                cursor, new String[] { "name" }, new int[] { android.R.id.text1 });
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mGroupSpinner.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemId(i) == id) {
                mGroupSpinner.setSelection(i);
                break;
            }
        }
        groupId = id;
    }

    /**
     * The chosen day at 00:00.
     */
    protected Calendar buildSelectedDate() {
        // clear() zeroes every field, milliseconds included, so two calls for the same day give
        // equal times. Example: month 0 with day 5 is the fifth of January at 00:00:00.000 local
        // time.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, 0, 0, 0);
        return calendar;
    }

    protected void updateDateLabel() {
        mPickDate.setText(DateFormatter.formatLongDate(buildSelectedDate()));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 0 is the form's date picker, opened on the current year, month and day, with
        // DateSetListener receiving the choice.
        if (id == 0) {
            return new DatePickerDialog(this, new DateSetListener(this), year, month, day);
        }
        return super.onCreateDialog(id);
    }

    @Override
    public void onItemChosen(ScheduledAmount item) {
        // Keeps the chosen amount; scheduleReminder later reads its share, so a reminder needs an
        // amount chosen first.
        transaction = item;
        mValue.setText(CurrencyUtils.formatCurrency(item.getTotal()));
        // A count above 1 shows an instalment line, e.g. count 3 gives "3 x " followed by the
        // formatted share; a count of 0 or 1 hides the line.
        if (item.count > 1) {
            valueCount.setText(item.count + " x " + CurrencyUtils.formatCurrency(item.getShare()));
            valueCount.setVisibility(View.VISIBLE);
        } else {
            valueCount.setVisibility(View.GONE);
        }
    }

    void onFillValue() {
        // Passes this activity as the ModelSelectionCallback, so the dialog's choice comes back
        // through onItemChosen.
        DialogFillValue.newInstance(transaction, this).show(getSupportFragmentManager(), "fill_value");
    }

    void onConfirmValue(boolean checked) {
        mConfirm.setText(checked ? R.string.form_confirmed : R.string.form_not_confirmed);
    }

    void onCancel() {
        // Reports RESULT_CANCELED to the caller before closing.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Saves the form: an existing transaction (transactionId > 0) is updated, otherwise the rows
     * of getBatchItems are inserted. SaveResultCallback finishes the screen.
     */
    public void saveTransaction() {
        // Disabled and overlaid first, so a second tap cannot start another save while this one
        // runs; both are restored here when getBatchItems returns null.
        mButtonPositive.setEnabled(false);
        loading.show();

        ArrayList items = getBatchItems();
        if (items == null) {
            mButtonPositive.setEnabled(true);
            loading.hide();
            return;
        }

        // The card flag comes from the parallel list filled in loadAccounts, at the spinner's
        // current position.
        boolean card = accountIsCard.get(mAccountSpinner.getSelectedItemPosition());
        // Editing reads recurringCheck, applyAllCheck and applyFutureCheck, so a subclass that
        // edits must set all three; a new entry never touches them.
        if (transactionId > 0) {
            UpdateTransactionTask task = new UpdateTransactionTask(this, new SaveResultCallback(this));
            task.setReplicate(recurringCheck.isChecked());
            task.setInstallment(applyAllCheck.isChecked());
            task.setAccountUpdate(applyFutureCheck.isChecked());
            task.setCardAccount(card);
            task.setNotifyFlag(alert.getSelectedItemPosition());
            // The rows travel as the single element of the task's varargs array.
            task.execute(new ArrayList[] { items });
        } else {
            SaveTransactionsTask task = new SaveTransactionsTask(this, new SaveResultCallback(this));
            task.setNotify(alert.getSelectedItemPosition());
            task.setUpdateDueDates(card);
            task.execute(new ArrayList[] { items });
        }
    }

    /**
     * Looks up the invoice month of a card account for the chosen date; MonthSelectedListener
     * shows it.
     */
    void loadInvoiceMonth(Long accountId) {
        loading.show();
        // Sends the account id and the chosen day's 00:00 millis as strings; accountId must be
        // non-null or toString throws.
        new LoadCalendarTask(this, new MonthSelectedListener(this)).execute(
                new String[] { accountId.toString(), String.valueOf(buildSelectedDate().getTimeInMillis()) });
    }

    /**
     * Schedules the reminder of a saved row at the given time.
     */
    void scheduleReminder(Long id, Calendar when) {
        NotificationScheduler scheduler = new NotificationScheduler(this);
        // A time already past marks the notification overdue. The row id goes in as the
        // notification's int id, truncated by intValue, and again as a long to
        // scheduleNotification.
        boolean overdue = when.before(Calendar.getInstance());
        scheduler.scheduleNotification(scheduler.buildNotification(mDesc.getText().toString(),
                CurrencyUtils.formatCurrency(transaction.getShare()), overdue, id.intValue()),
                when.getTimeInMillis(), id.longValue());
    }

    /**
     * Opens the category form; the category saved there comes back selected.
     */
    void openNewGroup() {
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(new Intent(this, GroupEditActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Reloads the category list so a newly saved category appears. It selects the returned
            // "_id", falling back to the current groupId when the extra is missing.
            loadGroups(data.getLongExtra("_id", groupId));
        }
    }
}
