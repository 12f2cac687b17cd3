/*
 * Forwards a click to the account screen's add handler with the clicked view's id, so one listener
 * can serve several add buttons.
 */
package com.belnovan.android.activity;

import android.view.View;

class AccountAddClickListener
  implements View.OnClickListener
{
  final AccountActivity activity;
  
  AccountAddClickListener(AccountActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.handleAddAction(view.getId());
  }
}
