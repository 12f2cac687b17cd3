/*
 * A form that creates or edits a card account stored through AccountAdapter. setupButtonTypefaces
 * looks up the form views and injects the color rows, setupDefaults fills the debit-account
 * spinner, and loadData copies a stored card into the form, so those views and the adapter must
 * exist before loadData runs. Color is picked by tapping one of the image buttons in two rows,
 * kept in selectedColor and check-marked by highlightColor. onSave validates the input in
 * saveCard, updates or inserts the row, then finishes with RESULT_OK. The activity also binds the
 * in-app billing service in onCreate, unbinds it in onDestroy, and sends screen and event hits to
 * the analytics trackers.
 */
package com.belnovan.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.AnalyticsAction;
import com.belnovan.android.AnalyticsCategory;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dialog.CardConversionDialog;
import com.belnovan.android.listener.PremiumListener;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.FontProvider;
import com.belnovan.android.util.FormActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONObject;

public class CardEditActivity extends FormActivity
        implements PremiumListener {

    protected Spinner debitAccountSpinner;

    /**
     * One color per row of the debit-account spinner, in the same order as its cursor, filled in
     * setupDefaults.
     */
    ArrayList accountColors;
    private EditText nameField;
    private EditText limitField;
    private EditText dueDateField;
    EditText paymentDateField;
    private EditText closingDateField;
    /**
     * 0 means no color picked; saveCard refuses to save until it is nonzero.
     */
    int selectedColor;
    private CheckBox debitAccountCheckBox;
    private Bundle extras;
    private AccountAdapter cardDatabase;

    @InjectView(R.id.colors_1) public LinearLayout colors1;
    @InjectView(R.id.colors_2) public LinearLayout colors2;

    private com.mixpanel.android.mpmetrics.MixpanelAPI mixpanel;
    private Tracker tracker;

    IInAppBillingService billingService;
    public Boolean premiumRequired = null;
    ServiceConnection billingConnection = new CardEditServiceConnection(this);
    /**
     * Holds the result of bindService, so onDestroy unbinds only when binding was accepted.
     */
    private boolean billingBound;

    /**
     * Does nothing until billingService has been set; onResume calls it each time the activity
     * comes to the front.
     */
    final void setupButtons() {
        if (billingService != null) {
            ((FinancasApplication) this.getApplication()).loadIapConfig(new AccountCheckListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On recreation the saved bundle is used instead of the launch intent's extras.
        extras = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_edit);

        /** Analytics */
        tracker = ((FinancasApplication) getApplication()).getTracker();
        tracker.setScreenName("Card Form");
        tracker.send(new HitBuilders.AppViewBuilder().build());

        // Billing service
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // bindService returns false when no service answers the intent, and billingBound then
        // stays false.
        billingBound = bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);

        // Analytics
        mixpanel = com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance(getApplicationContext(), "YOUR_MIXPANEL_TOKEN");
        mixpanel.track("activity_card", (JSONObject) null);

        // colors1 and colors2 must already be injected here, which ButterKnife.inject in
        // setupButtonTypefaces does.
        setColorListeners(colors1);
        setColorListeners(colors2);
    }

    @Override
    protected void loadData() {
        // Only a stored card, with recordId neither null nor 0, is loaded; a new card leaves the
        // form empty. Editing a stored card also marks premium as not required.
        if (this.recordId != null && this.recordId != 0) {
            this.premiumRequired = false;
            Cursor cursor = cardDatabase.getAccount(this.recordId);
            if (cursor != null) {
                cursor.moveToFirst();

                nameField.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));

                // Color setup
                selectedColor = cursor.getInt(cursor.getColumnIndexOrThrow("color"));
                closingDateField.setText(cursor.getString(cursor.getColumnIndex("dt_fat")));
                dueDateField.setText(cursor.getString(cursor.getColumnIndex("dt_fat_venc")));
                debitAccountCheckBox.setChecked(cursor.getInt(cursor.getColumnIndex("is_deb_conta")) == 1);
                // The payment date is filled only for cards charged to a debit account.
                if (debitAccountCheckBox.isChecked()) {
                    paymentDateField.setText(cursor.getString(cursor.getColumnIndex("dt_fat_pg")));
                }
                limitField.setText(cursor.getString(cursor.getColumnIndex("card_limit")));

                long selectedDebitAccount = cursor.getLong(cursor.getColumnIndex("db_conta_from"));
                // Finds the spinner row whose item id matches the stored account by a linear scan;
                // with no match, or a stored 0, the spinner keeps its current selection.
                if (selectedDebitAccount > 0) {
                    int count = debitAccountSpinner.getAdapter().getCount();

                    for (int i = 0; i < count; i++) {
                        if (debitAccountSpinner.getAdapter().getItemId(i) == selectedDebitAccount) {
                            debitAccountSpinner.setSelection(i);
                            break;
                        }
                    }
                }

                // Set the colors
                highlightColor(colors1, selectedColor);
                highlightColor(colors2, selectedColor);

                cursor.close();
            }
        }

    }

    /**
     * Set colors onClickListeners.
     */
    private void setColorListeners(LinearLayout layout) {
        // Every child of a color row must be an ImageButton, or the cast fails; each gets its own
        // ColorPickClickListener.
        for (int i = 0; i < layout.getChildCount(); i++) {
            ImageButton child = (ImageButton) layout.getChildAt(i);
            child.setOnClickListener(new ColorPickClickListener(this));
        }
    }

    void highlightColor(LinearLayout layout, int color) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            ImageButton child = (ImageButton) layout.getChildAt(i);
            // Each button's background must be a ColorDrawable; only buttons whose ARGB color
            // equals the given color show the check icon, and all others lose any icon.
            final ColorDrawable background = (ColorDrawable) child.getBackground();
            if (background.getColor() == color) {
                child.setImageResource(R.drawable.ic_action_pay);
            } else {
                child.setImageBitmap(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        setupButtons();
    }

    @Override
    public void onSave() {
        setLoading(false);

        if ("paid".equals("free")) {
            if (premiumRequired == null) {
                return;
            }

            // Does it require premium? If it does, then show the dialog.
            if (premiumRequired) {
                tracker.send(new HitBuilders.EventBuilder().setCategory(AnalyticsCategory.CONVERSION.getValue()).setAction(AnalyticsAction.VIEW.getValue()).setLabel("DIALOG_CARD").build());

                CardConversionDialog dialog = new CardConversionDialog();
                dialog.show(getSupportFragmentManager(), "DIALOG_CARD");
                return;
            }

            setLoading(true);
        }

        // On success the result is set and the activity finishes; on failure the form stays open
        // with its input.
        if (saveCard()) {
            setResult(Activity.RESULT_OK);
            finish();
        }

        setLoading(false);
    }

    private boolean saveCard() {
        // Retrieve the user given account name
        String accountName = nameField.getText().toString();

        // Check if the account color is selected
        int color = selectedColor;
        // Checks run in this order: color, debit account, payment date, then name, and the first
        // failure stops the save.
        if (color == 0) {
            Toast.makeText(this, getString(R.string.error_account_color), Toast.LENGTH_LONG).show();
            return false;
        }

        // Store last chosen color
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        // The chosen color is stored as "color" in the default preferences before the remaining
        // checks, so it is kept even if a later check fails.
        editor.putInt("color", color);
        editor.commit();

        String colorStr = String.valueOf(color);
        if (colorStr == null) {
            Toast.makeText(this, getString(R.string.error_account_color), Toast.LENGTH_LONG).show();
            return false;
        }

        // getSelectedItemId gives no positive id when the spinner has no selection, so an empty
        // account list also fails here.
        if (debitAccountCheckBox.isChecked() && debitAccountSpinner.getSelectedItemId() <= 0) {
            Toast.makeText(this, getString(R.string.error_no_deb_conta), Toast.LENGTH_LONG).show();
            return false;
        }

        if (debitAccountCheckBox.isChecked() && paymentDateField.getText().length() == 0) {
            Toast.makeText(this, getString(R.string.error_no_dt_deb_conta), Toast.LENGTH_LONG).show();
            return false;
        }

        // If it is a debit account then lets store the fat. pg.
        long debitAccount = 0;
        String paymentDateStr = null;
        int isDeb = 0;

        // With the box unchecked the card is stored with debit account 0, no payment date and flag
        // 0, whatever those fields hold.
        if (debitAccountCheckBox.isChecked()) {
            debitAccount = debitAccountSpinner.getSelectedItemId();
            paymentDateStr = paymentDateField.getText().toString();
            isDeb = 1;
        }

        // A blank or whitespace-only name fails the save without a message.
        if (!accountName.trim().equals("")) {
            // Check if we have a valid id, so if it is false then insert, else update.
            if (this.recordId != null && this.recordId != 0) {
                // An unparseable or empty limit is stored as 0 through parseAmount.
                cardDatabase.updateCardAccount(this.recordId, accountName, colorStr, closingDateField.getText().toString(), isDeb, paymentDateStr, dueDateField.getText().toString(), parseAmount(limitField), debitAccount);
            } else {
                // An insert failure shows a toast and keeps the form open.
                try {
                    long id = cardDatabase.insertCardAccount(accountName, colorStr, closingDateField.getText().toString(), isDeb, paymentDateStr, dueDateField.getText().toString(), parseAmount(limitField), debitAccount);

                    if (id > 0) {
                        // Keeping the new id makes a later save in this activity update the row
                        // instead of inserting it again.
                        this.recordId = id;
                    }
                } catch (Exception e) {
                    Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Any exception from parseCurrency yields 0 instead of failing the save.
     */
    protected double parseAmount(EditText editText) {
        double value = 0;
        try {
            value = CurrencyUtils.parseCurrency(editText.getText().toString());
        } catch (Exception e) {

        }

        return value;
    }

    @Override
    protected void setupButtonTypefaces() {
        // Injection here fills colors1 and colors2 before the field lookups below.
        ButterKnife.inject(this);

        Typeface font = FontProvider.getInstance().getRobotoCondensedRegular(getAssets());
        Typeface altFont = FontProvider.getInstance().getRobotoCondensedRegularAlt(getAssets());

        TextView fatLabel = (TextView) findViewById(R.id.label_dt_fat);
        fatLabel.setTypeface(font);

        TextView fatLabelPg = (TextView) findViewById(R.id.label_dt_fat_pg);
        fatLabelPg.setTypeface(font);

        TextView fatLabelDue = (TextView) findViewById(R.id.label_dt_venc);
        fatLabelDue.setTypeface(font);

        TextView limitLabel = (TextView) findViewById(R.id.label_card_limit);
        limitLabel.setTypeface(font);

        nameField = (EditText) findViewById(R.id.name);
        nameField.setTypeface(font);

        closingDateField = (EditText) findViewById(R.id.dt_fat);
        closingDateField.setTypeface(altFont);

        dueDateField = (EditText) findViewById(R.id.dt_venc);
        dueDateField.setTypeface(altFont);

        paymentDateField = (EditText) findViewById(R.id.dt_fat_pg);
        paymentDateField.setTypeface(altFont);

        limitField = (EditText) findViewById(R.id.card_limit);
        limitField.setTypeface(altFont);

        debitAccountCheckBox = (CheckBox) findViewById(R.id.is_deb_conta);
        debitAccountCheckBox.setTypeface(font);
        debitAccountCheckBox.setOnCheckedChangeListener(new CardToggleCheckedListener(this));

        // setupDefaults gives this spinner its adapter.
        debitAccountSpinner = (Spinner) findViewById(R.id.debito_account);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reopen the database if needed
        openDatabase();
    }

    @Override
    protected void setupFormFields() {
        // recordId 0 counts as set here, unlike in loadData, and the title is whatever the name
        // field holds at this point.
        if (this.recordId != null) {
            getSupportActionBar().setTitle(nameField.getText());
        } else {
            getSupportActionBar().setTitle(getString(R.string.menu_cards));
        }
    }

    @Override
    protected void setupDefaults() {
        // Load and populate debit account spinner
        try {
            Cursor deb_cursor = cardDatabase.getOtherAccounts(0L, false);
            // startManagingCursor hands the cursor's lifecycle to the activity, so it is not
            // closed here.
            startManagingCursor(deb_cursor);

            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
                    android.R.layout.simple_spinner_item, deb_cursor,
                    new String[]{"name"},
                    new int[]{android.R.id.text1});
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            debitAccountSpinner.setAdapter(adapter);

            // Reads the color of each spinner row by moving the same cursor to each position, so
            // accountColors lines up with spinner positions.
            int count = debitAccountSpinner.getAdapter().getCount();
            accountColors = new ArrayList();
            for (int i = 0; i < count; i++) {
                deb_cursor.moveToPosition(i);
                accountColors.add(deb_cursor.getLong(deb_cursor.getColumnIndex("color")));
            }

            debitAccountSpinner.setOnItemSelectedListener(new AccountSelectListener(this));
        } catch (Exception e) {
            // Any failure while loading the accounts shows a generic error.
            Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void createDatabaseAdapter() {
        cardDatabase = new AccountAdapter(this);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void releaseResources() {
        // Closes only an open database, so a second call does nothing.
        if (cardDatabase != null && cardDatabase.getDatabase().isOpen()) {
            cardDatabase.close();
        }
    }

    @Override
    protected void openDatabase() {
        // Open the database if it is not open yet.
        if (this.cardDatabase.getDatabase() == null || !this.cardDatabase.getDatabase().isOpen()) {
            this.cardDatabase.open();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinds whenever onCreate bound the billing service, connected or not.
        if (billingBound) {
            unbindService(billingConnection);
        }
    }

    @Override
    public void onWantPremium(String from) {
        Intent intent = new Intent(this, PremiumActivity.class);
        // The request code 137 is not checked in onActivityResult, which only reopens the database
        // for any result.
        startActivityForResult(intent, 137);
        tracker.send(new HitBuilders.EventBuilder().setCategory(AnalyticsCategory.CONVERSION.getValue()).setAction(AnalyticsAction.CLICK_BUTTON.getValue()).setLabel(from).build());
    }
}
