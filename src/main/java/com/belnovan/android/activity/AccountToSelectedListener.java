package com.belnovan.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * Shows the color of the destination account.
 */
class AccountToSelectedListener implements AdapterView.OnItemSelectedListener
{
    final TransferActivity activity;

    AccountToSelectedListener(TransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> objectView, View view, int i, long id)
    {
        // Position i indexes accountColors, so the list must follow the spinner order.
        if (this.activity.accountColors.size() != 0 && this.activity.accountColors.get(i) != null) {
            LinearLayout parentLayout = (LinearLayout) this.activity.toAccountSpinner.getParent();
            parentLayout.findViewById(R.id.account_color)
                .setBackgroundColor(this.activity.accountColors.get(i).intValue());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
    }
}
