/*
 * Shows the payment form as a dialog fragment. The account spinner is filled from AccountAdapter,
 * and the date starts either now or at the due-date argument. The dialog listens to its own
 * buttons and to a DatePickerFragment it opens. OK parses the amount and reports to the host
 * activity, which must implement InvoiceActionListener or the cast throws.
 */
package com.belnovan.android.dialog;

import android.app.DatePickerDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import com.belnovan.android.activity.R;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.fragments.InvoiceActionListener;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.DateFormatter;

import java.util.Calendar;

/**
 * Pays a card invoice: the paying account (any account that is not a card), the date (the invoice's
 * due date, ARG_FAT_DT_VENC, unless another is picked) and the amount. OK hands
 * (account, date, amount) to the host's onPaymentConfirmed; an empty amount is 0, which pays the open
 * total.
 */
public class PaymentDialog extends DialogFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private Spinner accountSpinner;
    private Button dateButton;
    private EditText amountField;
    /**
     * Set to the moment of creation; later only its year, month and day are replaced, so the time
     * of day it started with is kept.
     */
    private final Calendar date = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_payment, container, false);
        getDialog().setTitle(R.string.fat_pay_desc);
        accountSpinner = (Spinner) view.findViewById(R.id.spinner_account);
        dateButton = (Button) view.findViewById(R.id.pick_date);
        amountField = (EditText) view.findViewById(R.id.value);

        AccountAdapter accounts = new AccountAdapter(getActivity());
        accounts.open();
        Cursor cursor = accounts.getOtherAccounts(getArguments().getLong("ARG_CARD_ID"), false);
        accounts.close();
        accountSpinner.setAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                cursor, new String[]{"name"}, new int[]{android.R.id.text1}, 0));

        // A missing or zero due date leaves the current date in place.
        if (getArguments().getLong("ARG_FAT_DT_VENC") > 0) {
            date.setTimeInMillis(getArguments().getLong("ARG_FAT_DT_VENC"));
        }
        dateButton.setText(DateFormatter.formatLongDate(date));
        dateButton.setOnClickListener(this);
        view.findViewById(R.id.action_ok).setOnClickListener(this);
        view.findViewById(R.id.action_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pick_date) {
            DatePickerFragment picker = new DatePickerFragment();
            // setListener routes the picked date to onDateSet on this dialog.
            picker.setListener(this);
            picker.setTargetFragment(this, 0);
            picker.show(getFragmentManager(), "date");
        } else if (v.getId() == R.id.action_ok) {
            // Any parse failure, an empty field included, leaves the amount at 0. The account
            // passed on is the spinner's selected item id, which SimpleCursorAdapter takes from
            // the chosen row's _id.
            double amount = 0;
            try {
                amount = CurrencyUtils.parseCurrency(amountField.getText().toString());
            } catch (Exception e) {
                // left at 0: the open total is paid
            }
            ((InvoiceActionListener) getActivity()).onPaymentConfirmed(accountSpinner.getSelectedItemId(),
                    date.getTimeInMillis(), amount);
            // Dismissed only after the host has been told, so the host still sees this dialog
            // attached during the callback.
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Month is 0-based as DatePicker gives it, so picking March passes 2; the hour, minutes
        // and seconds already held stay unchanged.
        date.set(year, month, day);
        dateButton.setText(DateFormatter.formatLongDate(date));
    }
}
