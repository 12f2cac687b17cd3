package com.belnovan.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.belnovan.android.FinancasApplication;
import com.belnovan.android.dao.AccountAdapter;

/**
 * Create or edit form for a plain account: a name and a color. Started with an "_id" extra to
 * edit that account; without it a new account is created.
 */
public class AccountEditActivity extends AppCompatActivity {

    IInAppBillingService billingService;
    ServiceConnection billingConnection = new AccountEditServiceConnection(this);
    private boolean billingBound;
    /**
     * Null or 0 for a new account.
     */
    Long accountId;
    /**
     * Set by AccountLimitCallback once the account count is checked against the free limit.
     */
    Boolean premium = null;

    int selectedColor;
    LinearLayout colors1;
    LinearLayout colors2;
    private EditText nameField;
    private AccountAdapter accountDao;

    /**
     * Loads the purchase configuration; AccountEditServiceConnection calls it once the billing
     * service has connected.
     */
    void setupBilling() {
        if (billingService != null) {
            ((FinancasApplication) getApplication()).loadIapConfig(new ParseSyncListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        accountId = extras != null && extras.containsKey("_id") ? extras.getLong("_id") : null;

        accountDao = new AccountAdapter(this);
        accountDao.open();

        nameField = (EditText) findViewById(R.id.name);
        colors1 = (LinearLayout) findViewById(R.id.colors_1);
        colors2 = (LinearLayout) findViewById(R.id.colors_2);
        setColorListeners(colors1);
        setColorListeners(colors2);

        findViewById(R.id.button_positive).setOnClickListener(new AccountEditSaveListener(this));
        findViewById(R.id.button_negative).setOnClickListener(new AccountEditCancelListener(this));

        if (accountId != null && accountId != 0) {
            Cursor cursor = accountDao.getAccount(accountId);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    nameField.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    selectedColor = cursor.getInt(cursor.getColumnIndexOrThrow("color"));
                    highlightSelectedColor(colors1, selectedColor);
                    highlightSelectedColor(colors2, selectedColor);
                }
                cursor.close();
            }
            setTitle(R.string.title_account_edit);
        } else {
            setTitle(R.string.title_account_new);
        }

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        billingBound = bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
    }

    private void setColorListeners(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setOnClickListener(new AccountEditColorListener(this));
        }
    }

    /**
     * Puts a check icon on the swatch of the given color and clears the others.
     */
    void highlightSelectedColor(LinearLayout layout, int color) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            ImageButton child = (ImageButton) layout.getChildAt(i);
            ColorDrawable background = (ColorDrawable) child.getBackground();
            if (background.getColor() == color) {
                child.setImageResource(R.drawable.ic_action_pay);
            } else {
                child.setImageBitmap(null);
            }
        }
    }

    /**
     * Saves the account and closes with RESULT_OK. A blank name or no color keeps the form open.
     */
    void onConfirm() {
        String name = nameField.getText().toString();
        if (name.trim().equals("")) {
            return;
        }
        if (selectedColor == 0) {
            Toast.makeText(this, getString(R.string.error_account_color), Toast.LENGTH_LONG).show();
            return;
        }

        // Store last chosen color
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("color", selectedColor);
        editor.commit();

        String color = String.valueOf(selectedColor);
        try {
            if (accountId != null && accountId != 0) {
                accountDao.updateAccount(accountId, name, color);
            } else {
                accountId = accountDao.insertAccount(name, color);
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            return;
        }

        setResult(Activity.RESULT_OK);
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
    public void onDestroy() {
        super.onDestroy();
        accountDao.close();
        if (billingBound) {
            unbindService(billingConnection);
        }
    }
}
