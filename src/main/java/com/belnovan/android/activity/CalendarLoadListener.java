package com.belnovan.android.activity;

import com.belnovan.android.callback.AccountsDialogCallback;

/**
 * Replaces the account ids from the filter dialog, then refreshes totals; when nothing loads,
 * the old list and totals stay.
 */
class CalendarLoadListener
  implements AccountsDialogCallback
{
  final CalendarActivity activity;
  
  CalendarLoadListener(CalendarActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onAccountsSelected()
  {
    // Must run before the refresh so the totals use the new list.
    activity.accountIds = activity.filterDialogBuilder.getSelectedIds();
    activity.refreshTotals();
  }
  
  @Override
  public void onAccountsCancelled() {}
}
