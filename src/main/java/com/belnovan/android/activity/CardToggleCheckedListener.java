/*
 * Shows the payment date row and the debit account row when the switch is checked, and hides both
 * when it is unchecked.
 */
package com.belnovan.android.activity;

import android.view.View;
import android.widget.CompoundButton;

class CardToggleCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final CardEditActivity activity;
  
  CardToggleCheckedListener(CardEditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    View row;
    // Each row is reached through getParent, so each field must sit directly inside the row layout
    // that is shown or hidden.
    if (isChecked)
    {
      row = (View)activity.paymentDateField.getParent();
      // Hidden rows are GONE, so they take no space.
      row.setVisibility(View.VISIBLE);
      row = (View)activity.debitAccountSpinner.getParent();
      row.setVisibility(View.VISIBLE);
    }
    else
    {
      row = (View)activity.paymentDateField.getParent();
      row.setVisibility(View.GONE);
      row = (View)activity.debitAccountSpinner.getParent();
      row.setVisibility(View.GONE);
    }
  }
}
