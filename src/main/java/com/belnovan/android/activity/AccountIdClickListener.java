package com.belnovan.android.activity;

import android.view.View;

/**
 * Passes the clicked view's id, so one listener can serve several add buttons.
 */
class AccountIdClickListener
  implements View.OnClickListener
{
  final AccountActivity activity;
  
  AccountIdClickListener(AccountActivity paramAccountActivity)
  {
    activity = paramAccountActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.handleAddAction(paramView.getId());
  }
}
