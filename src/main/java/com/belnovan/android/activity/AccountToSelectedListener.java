/*
 * Handles a choice in the transfer screen's destination-account spinner by painting the
 * destination colour swatch beside it. It records no id and reloads nothing.
 */
package com.belnovan.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

class AccountToSelectedListener implements AdapterView.OnItemSelectedListener
{
    final TransferActivity activity;

    AccountToSelectedListener(TransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes accountColors, so the list must follow the spinner order.
        if (this.activity.accountColors.size() != 0 && this.activity.accountColors.get(position) != null) {
            // The swatch is found in the spinner's parent layout. With an empty colour list or a
            // null entry for this position, the swatch keeps its current colour.
            LinearLayout parentLayout = (LinearLayout) this.activity.toAccountSpinner.getParent();
            parentLayout.findViewById(R.id.account_color)
                .setBackgroundColor(this.activity.accountColors.get(position).intValue());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
    }
}
