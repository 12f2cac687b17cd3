package com.belnovan.android.activity;

import android.view.View;

/**
 * Closes the congrats screen.
 */
class CongratsCloseClickListener
  implements View.OnClickListener
{
  final CongratsActivity activity;
  
  CongratsCloseClickListener(CongratsActivity paramCongratsActivity)
  {
    activity = paramCongratsActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.finish();
  }
}
