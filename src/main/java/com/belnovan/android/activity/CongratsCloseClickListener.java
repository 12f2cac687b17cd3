/*
 * Finishes the congrats screen when the view this listener is set on is clicked.
 */
package com.belnovan.android.activity;

import android.view.View;

class CongratsCloseClickListener
  implements View.OnClickListener
{
  final CongratsActivity activity;
  
  CongratsCloseClickListener(CongratsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.finish();
  }
}
