/*
 * Paints the colour swatch beside the debit account spinner with the colour stored for the
 * selected position, and leaves it unchanged when nothing is selected.
 */
package com.belnovan.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.belnovan.android.activity.R;

class AccountSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final CardEditActivity activity;
  
  AccountSelectListener(CardEditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    // An empty colour list or a null entry skips painting. Once the list is non-empty it needs an
    // entry for every spinner position. The stored Long is narrowed to an int colour, and the
    // swatch is found in the spinner's parent row.
    if ((activity.accountColors.size() != 0) && (activity.accountColors.get(position) != null)) {
      ((LinearLayout)activity.debitAccountSpinner.getParent()).findViewById(R.id.account_color).setBackgroundColor(((Long)activity.accountColors.get(position)).intValue());
    }
  }
  
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
