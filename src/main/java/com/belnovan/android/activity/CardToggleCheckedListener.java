package com.belnovan.android.activity;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows the payment date and debit account rows when checked and hides them when unchecked, acting
 * on their parent rows.
 */
class CardToggleCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final CardEditActivity activity;
  
  CardToggleCheckedListener(CardEditActivity paramCardEditActivity)
  {
    activity = paramCardEditActivity;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    View localView;
    if (paramBoolean)
    {
      localView = (View)activity.paymentDateField.getParent();
      // 0 is View.VISIBLE and 8 is View.GONE, so hidden rows take no space.
      localView.setVisibility(0);
      localView = (View)activity.debitAccountSpinner.getParent();
      localView.setVisibility(0);
    }
    else
    {
      localView = (View)activity.paymentDateField.getParent();
      localView.setVisibility(8);
      localView = (View)activity.debitAccountSpinner.getParent();
      localView.setVisibility(8);
    }
  }
}
