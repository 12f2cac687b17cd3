package com.belnovan.android.activity;

import android.view.View;

import com.belnovan.android.util.ShareHelper;

/**
 * Starts sharing from the congrats screen through ShareHelper.
 */
class ShareClickListener
  implements View.OnClickListener
{
  final CongratsActivity activity;
  
  ShareClickListener(CongratsActivity paramCongratsActivity)
  {
    activity = paramCongratsActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    ShareHelper.share(activity);
  }
}
