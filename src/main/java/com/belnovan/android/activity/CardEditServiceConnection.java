/*
 * Keeps the card edit screen's billing service reference in step with the binding: it is set when
 * the service connects and set to null when it disconnects.
 */
package com.belnovan.android.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class CardEditServiceConnection
  implements ServiceConnection
{
  final CardEditActivity activity;
  
  CardEditServiceConnection(CardEditActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onServiceDisconnected(ComponentName name)
  {
    activity.billingService = null;
  }
  
  @Override
  public void onServiceConnected(ComponentName name, IBinder service)
  {
    activity.billingService = IInAppBillingService.Stub.asInterface(service);
    // Buttons are set up here only for a new record, meaning a null or zero recordId, and only
    // after billing is bound.
    if ((activity.recordId == null) || (activity.recordId.longValue() == 0L)) {
      activity.setupButtons();
    }
  }
}
