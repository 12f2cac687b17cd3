package com.belnovan.android.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnovan.android.dao.SettingsDao;
import com.belnovan.android.dialog.DialogAlarm;
import com.belnovan.android.util.AppPreferences;

/**
 * App settings: projected totals on the calendar and the charts, the accumulated-balance period,
 * the default filter (saved in the preferences table), plus the PIN, SMS, reminder time,
 * budget-chart months and card-purchase date kept in AppPreferences. The table values are saved when the screen pauses.
 */
public class PreferencesActivity extends AppCompatActivity {

    CheckBox pinCheckBox;
    private CheckBox calendarProjectedCheck;
    private CheckBox chartProjectedCheck;
    private CheckBox smsCheck;
    private Spinner accumulatedSpinner;
    private Spinner defaultFilterSpinner;
    private Spinner budgetLimitSpinner;
    private Spinner cardDateSpinner;
    private SettingsDao settingsDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        calendarProjectedCheck = (CheckBox) findViewById(R.id.pref_calendar_projected);
        chartProjectedCheck = (CheckBox) findViewById(R.id.pref_chart_projected);
        pinCheckBox = (CheckBox) findViewById(R.id.pref_pin);
        smsCheck = (CheckBox) findViewById(R.id.pref_sms);
        accumulatedSpinner = (Spinner) findViewById(R.id.pref_accumulated);
        defaultFilterSpinner = (Spinner) findViewById(R.id.pref_default_filter);
        budgetLimitSpinner = (Spinner) findViewById(R.id.pref_budget_limit);
        cardDateSpinner = (Spinner) findViewById(R.id.pref_card_date);

        settingsDao = new SettingsDao(this);
        settingsDao.open();
        Cursor settings = settingsDao.getSettings();
        if (settings != null) {
            if (settings.getCount() > 0) {
                calendarProjectedCheck.setChecked(settings.getInt(settings.getColumnIndex("calendar_total_projetado")) == 1);
                chartProjectedCheck.setChecked(settings.getInt(settings.getColumnIndex("chart_total_projetado")) == 1);
                defaultFilterSpinner.setSelection(settings.getInt(settings.getColumnIndex("filter_default")));
                accumulatedSpinner.setSelection(settings.getInt(settings.getColumnIndex("filter_acumulado")));
            }
            settings.close();
        }

        smsCheck.setChecked(AppPreferences.isWantSms(this));
        cardDateSpinner.setSelection(AppPreferences.getDateTransFat(this));
        budgetLimitSpinner.setSelection(AppPreferences.getLimitBudget(this));

        pinCheckBox.setOnClickListener(new PinToggleClickListener(this));
        budgetLimitSpinner.setOnItemSelectedListener(new PreferenceSpinnerListener(this));
        showReminderTime();
    }

    public void showReminderTime() {
        ((TextView) findViewById(R.id.pref_reminder_time)).setText(getString(R.string.pref_reminder_time,
                AppPreferences.getNotifyHour(this), AppPreferences.getNotifyMinute(this)));
    }

    public void onReminderTimeClick(View v) {
        new DialogAlarm().show(getSupportFragmentManager(), "DIALOG_ALARM");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The PIN screen may return before a PIN is stored, so the box follows the stored flag.
        pinCheckBox.setChecked(AppPreferences.isNeedPin(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        settingsDao.saveSettings(calendarProjectedCheck.isChecked(), chartProjectedCheck.isChecked(),
                defaultFilterSpinner.getSelectedItemPosition(), accumulatedSpinner.getSelectedItemPosition());
        AppPreferences.setWantSms(this, smsCheck.isChecked());
        AppPreferences.setDateTransFat(this, cardDateSpinner.getSelectedItemPosition());
    }

    /**
     * Stores the chosen budget-chart month count as its index in R.array.budget_limit.
     */
    void onPreferenceItemSelected(int position) {
        AppPreferences.setLimitBudget(this, position);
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
    protected void onDestroy() {
        super.onDestroy();
        settingsDao.close();
    }
}
