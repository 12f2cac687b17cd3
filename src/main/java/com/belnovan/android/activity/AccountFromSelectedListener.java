/*
 * Handles a choice in the transfer screen's source-account spinner. It records the chosen row id
 * on the activity, paints the source colour swatch, and then reloads the destination accounts.
 */
package com.belnovan.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

class AccountFromSelectedListener implements AdapterView.OnItemSelectedListener
{
    final TransferActivity activity;

    AccountFromSelectedListener(TransferActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // The id is stored before the colour check, so fromAccountId changes even when no colour
        // list is loaded.
        this.activity.fromAccountId = id;
        // The position indexes fromAccountColors, so the list must follow the spinner order.
        if (this.activity.fromAccountColors.size() != 0 && this.activity.fromAccountColors.get(position) != null) {
            LinearLayout parentLayout = (LinearLayout) this.activity.fromAccountSpinner.getParent();
            parentLayout.findViewById(R.id.account_from_color)
                .setBackgroundColor(this.activity.fromAccountColors.get(position).intValue());
            // The destination list reloads only when a colour exists for this position. An empty
            // colour list or a null entry skips both the swatch and the reload.
            this.activity.loadToAccounts();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
    }
}
