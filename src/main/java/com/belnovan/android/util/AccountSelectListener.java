package com.belnovan.android.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.belnovan.android.activity.R;

/**
 * Reacts to the account spinner: card accounts show the card row, load invoice data and turn off
 * the alert spinner; other accounts hide them.
 */
class AccountSelectListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    final TransactionFormActivity form;

    AccountSelectListener(TransactionFormActivity form)
    {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // Entries may be missing for a position; a null entry leaves the card views unchanged.
        if (form.accountIsCard.size() > 0 && form.accountIsCard.get(i) != null)
        {
            if (((Boolean)form.accountIsCard.get(i)).booleanValue())
            {
                // 0 is View.VISIBLE and 8 is View.GONE.
                form.mAccountCard.setVisibility(0);
                form.loadTransactionAsync(Long.valueOf(l));
                // Alert is reset to position 0, no reminder, before disabling, so a card
                // transaction never keeps a reminder.
                form.alert.setSelection(0);
                form.alert.setEnabled(false);
            } else
            {
                form.mDtFat.setVisibility(8);
                form.mAccountCard.setVisibility(8);
                form.alert.setEnabled(true);
            }
        }
        // The color bar is looked up beside the spinner in the same parent layout.
        if (form.accountColors.size() != 0 && form.accountColors.get(i) != null)
        {
            ((LinearLayout)form.mAccountSpinner.getParent()).findViewById(R.id.account_color).setBackgroundColor(((Long)form.accountColors.get(i)).intValue());
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
