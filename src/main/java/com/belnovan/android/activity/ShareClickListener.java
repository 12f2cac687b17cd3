/*
 * Hands the congrats screen to ShareHelper's share method whenever the view this listener is set
 * on is clicked.
 */
package com.belnovan.android.activity;

import android.view.View;

import com.belnovan.android.util.ShareHelper;

class ShareClickListener
  implements View.OnClickListener
{
  final CongratsActivity activity;
  
  ShareClickListener(CongratsActivity congratsActivity)
  {
    activity = congratsActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    ShareHelper.share(activity);
  }
}
