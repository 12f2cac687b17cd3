/*
 * Reacts to a new choice in the transaction form's account spinner. Where the per-position card
 * flag is true, it shows the card section, loads invoice months for the chosen row id and locks
 * the alert spinner on its first entry; where the flag is false, it hides both card views and
 * re-enables alerts. It then paints the color swatch beside the spinner.
 */
package com.belnovan.android.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.belnovan.android.activity.R;

class AccountSelectListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    final TransactionFormActivity form;

    AccountSelectListener(TransactionFormActivity form)
    {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        // Both lists are indexed by spinner position, so they must line up with the spinner's
        // entries. An empty list or a null entry skips that step.
        if (form.accountIsCard.size() > 0 && form.accountIsCard.get(position) != null)
        {
            if (form.accountIsCard.get(position).booleanValue())
            {
                form.mAccountCard.setVisibility(View.VISIBLE);
                form.loadInvoiceMonth(Long.valueOf(id));
                form.alert.setSelection(0);
                form.alert.setEnabled(false);
            } else
            {
                form.mDtFat.setVisibility(View.GONE);
                form.mAccountCard.setVisibility(View.GONE);
                form.alert.setEnabled(true);
            }
        }
        if (form.accountColors.size() != 0 && form.accountColors.get(position) != null)
        {
            ((LinearLayout)form.mAccountSpinner.getParent()).findViewById(R.id.account_color).setBackgroundColor(form.accountColors.get(position).intValue());
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent)
    {
    }
}
