package com.belnovan.android.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/**
 * Keeps the activity's billing service reference in step with the binding: set on connect, cleared
 * to null on disconnect.
 */
class BillingServiceConnection3
  implements ServiceConnection
{
  final CardEditActivity activity;
  
  BillingServiceConnection3(CardEditActivity paramCardEditActivity)
  {
    activity = paramCardEditActivity;
  }
  
  @Override
  public void onServiceDisconnected(ComponentName paramComponentName)
  {
    activity.billingService = null;
  }
  
  @Override
  public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    activity.billingService = IInAppBillingService.Stub.asInterface(paramIBinder);
    // Buttons are set up only for a new card, meaning a null or zero card id.
    if ((activity.recordId == null) || (activity.recordId.longValue() == 0L)) {
      activity.setupButtons();
    }
  }
}
