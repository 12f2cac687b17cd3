package com.belnovan.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.belnovan.android.activity.R;

/**
 * Tints the account colour swatch next to the spinner to match the selected position.
 */
class AccountSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final CardEditActivity activity;
  
  AccountSelectListener(CardEditActivity paramCardEditActivity)
  {
    activity = paramCardEditActivity;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Skips an empty colour list or a null entry; a position past the list's end would throw.
    if ((activity.accountColors.size() != 0) && (activity.accountColors.get(paramInt) != null)) {
      ((LinearLayout)activity.debitAccountSpinner.getParent()).findViewById(R.id.account_color).setBackgroundColor(((Long)activity.accountColors.get(paramInt)).intValue());
    }
  }
  
  @Override
  public void onNothingSelected(AdapterView<?> paramAdapterView) {}
}
