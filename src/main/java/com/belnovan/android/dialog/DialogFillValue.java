/*
 * Collects one transaction amount and returns it to a caller-supplied callback as a new
 * ScheduledAmount. newInstance must be used, since onCreateView reads item at once. The form
 * starts from the item's values, and the spinner position and the period field are kept in step by
 * Periodicity ordinal. The calculator can fill the value field through an activity result, and
 * confirming builds the result and dismisses.
 */
package com.belnovan.android.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnovan.android.activity.CalculatorActivity;
import com.belnovan.android.activity.R;
import com.belnovan.android.model.Periodicity;
import com.belnovan.android.model.ScheduledAmount;
import com.belnovan.android.util.CurrencyUtils;

import java.math.BigDecimal;

/**
 * Asks for the amount of a transaction: value, number of installments, whether the value is split
 * over them, and how often they repeat. The result goes to the callback as a ScheduledAmount.
 */
public class DialogFillValue extends DialogFragment {

    @InjectView(R.id.value) EditText value;
    @InjectView(R.id.item_count) EditText itemCount;
    @InjectView(R.id.split) CheckBox split;
    @InjectView(R.id.spinner_repeat) Spinner repeatType;

    /**
     * Gives the form its starting values and the type and flagged state copied into the result.
     */
    private ScheduledAmount item;
    private ModelSelectionCallback callback;
    /**
     * Starts as UNIQUE, is replaced by item.period in onCreateView, then follows the spinner.
     */
    private Periodicity period = Periodicity.UNIQUE;

    public static DialogFillValue newInstance(ScheduledAmount item, ModelSelectionCallback callback) {
        DialogFillValue dialog = new DialogFillValue();
        dialog.item = item;
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fill_value, container, false);
        ButterKnife.inject(this, view);

        // Taken from the item so that confirming without touching the spinner keeps the item's
        // period.
        period = item.period;
        // The field stays empty for a zero or negative total. Otherwise it shows the total when
        // the amount is split and the per-installment share when it is not.
        if (item.getTotal() > 0) {
            value.setText(BigDecimal.valueOf(item.splitAmount ? item.getTotal() : item.getShare()).toPlainString());
        }
        itemCount.setText(String.valueOf(item.count));
        split.setChecked(item.splitAmount);
        // Relies on the spinner entries being in the same order as Periodicity's constants.
        repeatType.setSelection(period.ordinal());
        return view;
    }

    void onCalc() {
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(new Intent(getActivity(), CalculatorActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The calculator's result arrives as the string extra "value" and replaces whatever
            // was typed.
            value.setText(data.getStringExtra("value"));
        }
    }

    void onCancel() {
        dismiss();
    }

    /**
     * A single occurrence (UNIQUE) always has one installment.
     */
    void onConfirm() {
        double amount = CurrencyUtils.parseCurrency(value.getText().toString());
        // Any count entered is clamped to at least 1: "0" and "-3" both give 1, and an empty field
        // gives 1. Text that is not an integer makes parseInt throw.
        int count = 1;
        if (period != Periodicity.UNIQUE && itemCount.getText().length() > 0) {
            count = Math.max(1, Integer.parseInt(itemCount.getText().toString()));
        }

        ScheduledAmount result = new ScheduledAmount(amount, count, split.isChecked());
        // Only type and flagged carry over from the original item; amount, count and split come
        // from the form.
        result.type = item.type;
        result.flagged = item.flagged;
        result.period = period;
        callback.onItemChosen(result);
        dismiss();
    }

    void onRepeatTypeChange(int position) {
        // The spinner position maps directly to a Periodicity constant by ordinal.
        period = Periodicity.values()[position];
        // The count field is disabled for a single occurrence, matching the rule in onConfirm.
        itemCount.setEnabled(period != Periodicity.UNIQUE);
    }
}
