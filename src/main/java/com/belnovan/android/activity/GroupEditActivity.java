package com.belnovan.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.belnovan.android.AnalyticsAction;
import com.belnovan.android.AnalyticsCategory;
import com.belnovan.android.FinancasApplication;
import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.dialog.CategoryConversionDialog;
import com.belnovan.android.listener.PremiumListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Create or rename form for a category. Started with an "_id" extra to rename that category;
 * without it a new one is created. The result carries the category's "_id".
 */
public class GroupEditActivity extends AppCompatActivity implements PremiumListener {

    IInAppBillingService billingService;
    ServiceConnection billingConnection = new GroupEditServiceConnection(this);
    /**
     * True only if bindService succeeded. onDestroy unbinds only in that case.
     */
    private boolean billingBound;
    /**
     * Null or 0 for a new category.
     */
    Long groupId;
    /**
     * Set by GroupSumCallback once the category count is checked against the free limit; true
     * means premium is required.
     */
    Boolean premium = null;

    private EditText nameField;
    private GroupDao groupDao;
    private Tracker tracker;

    /**
     * Loads the purchase configuration once the billing service has connected.
     */
    void setupButtons() {
        // onResume calls this even before the service has connected. The null check makes that
        // early call do nothing.
        if (billingService != null) {
            ((FinancasApplication) getApplication()).loadIapConfig(new GroupEditLoadListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        // getLong returns 0 for a missing key, hence the containsKey check. Null marks a new
        // category.
        groupId = extras != null && extras.containsKey("_id") ? extras.getLong("_id") : null;

        groupDao = new GroupDao(this);
        groupDao.open();
        nameField = (EditText) findViewById(R.id.name);
        GroupEditClickListener buttons = new GroupEditClickListener(this);
        findViewById(R.id.button_positive).setOnClickListener(buttons);
        findViewById(R.id.button_negative).setOnClickListener(buttons);

        if (groupId != null && groupId != 0) {
            // A rename needs no premium check, so premium is settled as false at once.
            premium = false;
            Cursor cursor = groupDao.getById(groupId);
            // If the id has no row, the name stays empty but the form remains in rename mode.
            if (cursor.getCount() > 0) {
                nameField.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
            cursor.close();
            setTitle(R.string.title_group_edit);
        } else {
            setTitle(R.string.title_group_new);
        }

        tracker = ((FinancasApplication) getApplication()).getTracker();
        tracker.setScreenName("Category Form");
        tracker.send(new HitBuilders.AppViewBuilder().build());

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        billingBound = bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupButtons();
    }

    /**
     * Saves the name and closes with RESULT_OK; an empty name keeps the form open.
     */
    void onSave() {
        // After trim, a name of only whitespace counts as empty.
        String name = nameField.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(this, getString(R.string.error_group_name), Toast.LENGTH_SHORT).show();
            return;
        }

        // only in the free build
        if ("paid".equals("free")) {
            if (premium == null) {
                return;
            }
            if (premium) {
                tracker.send(new HitBuilders.EventBuilder().setCategory(AnalyticsCategory.CONVERSION.getValue()).setAction(AnalyticsAction.VIEW.getValue()).setLabel("DIALOG_CATEGORY").build());
                new CategoryConversionDialog().show(getSupportFragmentManager(), "DIALOG_CATEGORY");
                return;
            }
        }

        // For a new category, insertName's id becomes groupId, so the result below carries it.
        try {
            if (groupId != null && groupId != 0) {
                groupDao.updateName(groupId, name);
            } else {
                groupId = groupDao.insertName(name);
            }
        } catch (Exception e) {
            // Any failure keeps the form open and sets no result.
            Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("_id", groupId));
        finish();
    }

    void cancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            cancel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWantPremium(String action) {
        startActivityForResult(new Intent(this, PremiumActivity.class), 137);
        tracker.send(new HitBuilders.EventBuilder().setCategory(AnalyticsCategory.CONVERSION.getValue()).setAction(AnalyticsAction.CLICK_BUTTON.getValue()).setLabel(action).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        groupDao.close();
        // Unbinding a connection that was never bound throws IllegalArgumentException, hence the
        // flag.
        if (billingBound) {
            unbindService(billingConnection);
        }
    }
}
