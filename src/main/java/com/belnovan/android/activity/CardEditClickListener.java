/*
 * Forwards any tap on its view to the account activity's openCardEdit, ignoring which view was
 * tapped.
 */
package com.belnovan.android.activity;

import android.view.View;

class CardEditClickListener implements View.OnClickListener
{
    final AccountActivity activity;

    CardEditClickListener(final AccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.openCardEdit();
    }
}
