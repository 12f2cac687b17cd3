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
    final TabTransactionUtil util;

    AccountSelectListener(TabTransactionUtil tabtransactionutil)
    {
        util = tabtransactionutil;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // Entries may be missing for a position; a null entry leaves the card views unchanged.
        if (util.accountIsCard.size() > 0 && util.accountIsCard.get(i) != null)
        {
            if (((Boolean)util.accountIsCard.get(i)).booleanValue())
            {
                // 0 is View.VISIBLE and 8 is View.GONE.
                util.mAccountCard.setVisibility(0);
                util.loadTransactionAsync(Long.valueOf(l));
                // Alert is reset to position 0, no reminder, before disabling, so a card
                // transaction never keeps a reminder.
                util.alert.setSelection(0);
                util.alert.setEnabled(false);
            } else
            {
                util.mDtFat.setVisibility(8);
                util.mAccountCard.setVisibility(8);
                util.alert.setEnabled(true);
            }
        }
        // The color bar is looked up beside the spinner in the same parent layout.
        if (util.accountColors.size() != 0 && util.accountColors.get(i) != null)
        {
            ((LinearLayout)util.mAccountSpinner.getParent()).findViewById(R.id.account_color).setBackgroundColor(((Long)util.accountColors.get(i)).intValue());
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
