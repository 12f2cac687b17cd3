/*
 * Hides the transaction filter dialog without refreshing, so the list keeps its current contents.
 */
package com.belnovan.android.activity;

import android.view.View;

class DismissFilterClickListener implements View.OnClickListener
{
    final TransactionActivity activity;

    DismissFilterClickListener(TransactionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.filterDialog.hide();
    }
}
