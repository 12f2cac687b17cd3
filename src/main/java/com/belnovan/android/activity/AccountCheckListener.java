/*
 * When the IapCallback delivers its ParseObject, starts an ActiveCountTask for the card edit
 * screen and gives the count to an AccountSumHandler that holds both this listener and that
 * object.
 */
package com.belnovan.android.activity;

import com.belnovan.android.IapCallback;
import com.parse.ParseObject;

import com.belnovan.android.service.ActiveCountTask;

class AccountCheckListener
  implements IapCallback
{
  final CardEditActivity activity;
  
  AccountCheckListener(CardEditActivity paramCardEditActivity)
  {
    activity = paramCardEditActivity;
  }
  
  @Override
  public void onIapLoaded(ParseObject paramParseObject)
  {
    new ActiveCountTask(activity, new AccountSumHandler(this, paramParseObject)).execute(new String[0]);
  }
}
