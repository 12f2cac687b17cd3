/*
 * Edits one stored transaction by filling the hooks of TransactionFormActivity: it creates the
 * DAOs, reads the account and batch ids, and loads the stored row into the form. initDefaults
 * reads the row by transactionId into the description, confirm flag, account, category, date,
 * notification choice and a ScheduledAmount. setupViews then shows the replication checkboxes only
 * for rows in a batch with a category. When saving, getBatchItems returns a one-element list of
 * update values, or null when the amount is zero or reading the form fails.
 */
package com.belnovan.android.activity;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.model.ScheduledAmount;
import com.belnovan.android.model.TransactionType;
import com.belnovan.android.util.FontProvider;
import com.belnovan.android.util.TransactionFormActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Exibe a tela de edição de uma transação
 * @see TransactionFormActivity
 */
public class TransactionEditActivity extends TransactionFormActivity {


    /**
     * Sends a "Transaction Edit" screen view each time the activity is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Track screen views
        FinancasApplication application = FinancasApplication.class.cast(getApplication());
        Tracker t = application.getTracker();
        t.setScreenName("Transaction Edit");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    protected void initDaos() {
        // Only the group, account and transaction DAOs are used here; there is no settings DAO.
        groupDao = new GroupDao(this);
        accountDao = new AccountAdapter(this);
        transactionDao = new TransactionDbAdapter(this);
    }

    @Override
    protected void readExtras(Bundle savedInstanceState) {

        // Saved state wins; otherwise the intent extras are used, and 0 when there are no extras.
        // Extras without the key also give 0, since Bundle.getLong defaults to 0.
        Long noValue = new Long(0);
        this.accountId = savedInstanceState == null ? null : (Long) savedInstanceState.getSerializable("account__id");
        if(accountId == null) {
            Bundle extras = getIntent().getExtras();
            this.accountId = extras != null ? extras.getLong("account__id") : noValue;
        }

        // batchId follows the same order; initDefaults later replaces it with the stored row's
        // lote__id for an existing transaction.
        this.batchId = savedInstanceState == null ? null : (Long) savedInstanceState.getSerializable("lote__id");
        if(batchId == null){
            Bundle extras = getIntent().getExtras();
            this.batchId = extras != null ? extras.getLong("lote__id") : noValue;
        }

    }

    @Override
    protected void initDefaults() {
        // Only for existing transactions, not when create a new.
        if (transactionId > 0) {
            // startManagingCursor hands the cursor's lifecycle to the activity, so it is not
            // closed here.
            Cursor transac = transactionDao.fetchById(transactionId);
            startManagingCursor(transac);
            Double lancV = transac.getDouble(transac.getColumnIndexOrThrow("value"));

            mDesc.setText(transac.getString(transac.getColumnIndexOrThrow("desc")));

            mConfirm.setChecked(transac.getInt(transac.getColumnIndexOrThrow("confirm")) == 1);

            // The stored account replaces the one from readExtras, and the account list is loaded
            // with it preselected.
            this.accountId = transac.getLong(transac.getColumnIndexOrThrow("account__id"));
            loadAccounts(this.accountId);

            long date = transac.getLong(transac.getColumnIndexOrThrow("date"));
            long cat = transac.getLong(transac.getColumnIndexOrThrow("group__id"));
            loadGroups(cat);

            // Example: a stored date in March gives month 2, since Calendar months start at 0;
            // updateDateLabel then formats these fields.
            Calendar tmp = Calendar.getInstance();
            tmp.setTimeInMillis(date);

            this.year = tmp.get(Calendar.YEAR);
            this.month = tmp.get(Calendar.MONTH);
            this.day = tmp.get(Calendar.DAY_OF_MONTH);

            updateDateLabel();
            this.batchId = transac.getLong(transac.getColumnIndex("lote__id"));

            // Replication is offered only when both batchId and groupId are positive; this flag
            // drives setupViews.
            boolean replicable = this.batchId != null && this.batchId > 0 && groupId > 0;

            transaction = new ScheduledAmount();
            // The stored "cost" value is an ordinal into TransactionType, so reordering that enum
            // changes how stored rows are read.
            transaction.type = TransactionType.values()[(transac.getInt(transac.getColumnIndexOrThrow("cost")))];
            transaction.setAmount(lancV);
            transaction.flagged = replicable;
            // A stored is_transf of 1 locks installments, which makes setupViews force the
            // checkboxes when the row is not replicable.
            installmentsLocked = transac.getInt(transac.getColumnIndexOrThrow("is_transf")) == 1;
            // The stored is_notify value is used directly as the alert spinner position.
            alert.setSelection(transac.getInt(transac.getColumnIndexOrThrow("is_notify")));
            valueCount.setVisibility(View.GONE);

            onItemChosen(transaction);
        }

        // Runs whether or not a row was loaded; with no row, transaction stays as the base form
        // set it.
        setupViews();
    }

    @Override
    protected ArrayList getBatchItems() {
        // Returns null both when the amount is zero and when reading the form fails, so callers
        // must treat null as "do not save".
        ArrayList values = null;

        try {
            Cursor acc = (Cursor) mAccountSpinner.getSelectedItem();
            // Column 0 of the selected account and group cursors is taken as the id.
            String idAccount = acc.getString(0);
            String desc = mDesc.getText().toString();
            // With groupId 0 the category id stays "0" and the group spinner is not read.
            String idGroup = new Long(groupId).toString();

            if (groupId != 0) {
                Cursor cat = (Cursor) mGroupSpinner.getSelectedItem();
                idGroup = cat.getString(0);
            }

            Calendar c2 = buildSelectedDate();
            int confirm = (mConfirm.isChecked() == true) ? 1 : 0;
            int tipo = transaction.type.ordinal();

            if (transaction.getTotal() == 0) {
                Toast toast = Toast.makeText(this, getString(R.string.error_value_empty), Toast.LENGTH_LONG);
                toast.show();

            }else{

                values = new ArrayList<>();
                int transfer = (installmentsLocked == false) ? 0 : 1;
                // A single update row keyed by transactionId, carrying the type ordinal, confirm
                // flag as 1 or 0, batch id, transfer flag and alert position.
                values.add(transactionDao.buildUpdateValues(this.transactionId, desc, idGroup, c2.getTimeInMillis(), tipo, transaction.getTotal() , idAccount, confirm, batchId, transfer, alert.getSelectedItemPosition() ));
            }

        } catch (Exception e) {
            // On failure the save button is enabled again and the loading indicator hidden, so the
            // user can retry.
            mButtonPositive.setEnabled(true);
            loading.hide();
            values = null;
        }

        return values;
    }

    @Override
    protected void loadData() {
        // After the base layout is loaded, the three replication checkboxes and their label are
        // bound; setupViews depends on these fields.
        super.loadData();

        Typeface robReg = FontProvider.getInstance().getRobotoCondensedRegular(getAssets());
        Typeface robRegAlt = FontProvider.getInstance().getRobotoCondensedRegularAlt(getAssets());

        this.recurringCheck = (CheckBox) findViewById(R.id.replic_value);
        this.recurringCheck.setTypeface(robReg);

        this.applyAllCheck = (CheckBox) findViewById(R.id.replic_category);
        this.applyAllCheck.setTypeface(robReg);

        this.applyFutureCheck = (CheckBox) findViewById(R.id.replic_capital);
        this.applyFutureCheck.setTypeface(robReg);

        TextView textView = (TextView) findViewById(R.id.replic_confirm);
        textView.setTypeface(robRegAlt);
    }

    @Override
    protected void onReady() {
        //COLOCA O NOME DA TELA NA TOOLBAR
        getSupportActionBar().setTitle(getString(R.string.menu_editTransactions));
    }

    @Override
    protected void setListeners() {
        // mNewGroup is used here as the save button, with a listener bound to this activity.
        mNewGroup.setOnClickListener(new SaveTransactionClickListener(this));

        this.mPickDate.setOnClickListener(new ShowEditDatePickerClickListener(this));
    }

    @Override
    protected void loadContent() {
    }

    @Override
    protected void bindClickHandlers() {


    }

    /**
     * Configura as visualizações dos campos da transação
     */
    @Override
    protected void setupViews(){
        // Replicable rows show and enable all three checkboxes and the confirm label.
        if(this.transaction != null && this.transaction.flagged){

            this.recurringCheck.setVisibility(View.VISIBLE);
            this.recurringCheck.setEnabled(true);

            this.applyAllCheck.setVisibility(View.VISIBLE);
            this.applyAllCheck.setEnabled(true);

            this.applyFutureCheck.setVisibility(View.VISIBLE);
            this.applyFutureCheck.setEnabled(true);

            TextView textView = (TextView) findViewById(R.id.replic_confirm);
            textView.setVisibility(View.VISIBLE);
        }else{
            // Locked, non-replicable rows only get their check states forced (recurring on, the
            // other two off); visibility is left as the layout sets it.
            if(installmentsLocked){

                this.recurringCheck.setChecked(true);
                this.applyAllCheck.setChecked(false);
                this.applyFutureCheck.setChecked(false);
            }
        }
    }

}
