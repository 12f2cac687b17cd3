/*
 * Decides whether the card edit screen must ask for premium. It compares the counted cards with
 * the account's maxAccount limit, then asks the billing service whether an in-app purchase or a
 * subscription already covers premium. The answer is written to the activity's premiumRequired
 * flag.
 */
package com.belnovan.android.activity;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.service.CountListener;
import com.parse.ParseObject;

class AccountSumHandler
  implements CountListener
{
  final AccountCheckListener checkListener;
  final ParseObject account;
  
  AccountSumHandler(AccountCheckListener paramAccountCheckListener, ParseObject paramParseObject)
  {
    checkListener = paramAccountCheckListener;
    account = paramParseObject;
  }
  
  @Override
  public void onCounted(int paramInt)
  {
    Log.d("ACCOUNT SUM", "" + paramInt);
    if ((account != null) && (!account.getBoolean("cardsBlocked")))
    {
      if (account == null)
      {
        if (paramInt >= 2) {
          checkListener.activity.premiumRequired = true;
        }
      }
      else
      {
        int i = account.getInt("maxAccount");
        Log.d("ACCOUNT MAX", "" + i);
        // Reaching the limit counts: with maxAccount 3, a count of 3 sets the flag, while a count
        // of 2 leaves it as it was.
        if (paramInt >= i) {
          checkListener.activity.premiumRequired = true;
        }
      }
    }
    else
    {
      // A missing account, or one with cardsBlocked set, always needs premium.
      checkListener.activity.premiumRequired = true;
    }
    // premiumRequired is a boxed Boolean and may still be null here; null and false both end as
    // false.
    if ((checkListener.activity.premiumRequired != null) && (checkListener.activity.premiumRequired))
    {
      try
      {
        // Asks billing API version 3 for purchases of type inapp, and checkPremium turns the
        // returned Bundle into the new flag value.
        Bundle localBundle = checkListener.activity.billingService.getPurchases(3, checkListener.activity.getPackageName(), "inapp", null);
        checkListener.activity.premiumRequired = ((FinancasApplication)checkListener.activity.getApplication()).checkPremium(localBundle);
        // The subscription lookup runs only while the in-app result still says premium is
        // required.
        if (checkListener.activity.premiumRequired)
        {
          Bundle localBundle2 = checkListener.activity.billingService.getPurchases(3, checkListener.activity.getPackageName(), "subs", null);
          checkListener.activity.premiumRequired = ((FinancasApplication)checkListener.activity.getApplication()).checkPremium(localBundle2);
        }
      }
      catch (RemoteException localRemoteException)
      {
        // Either lookup fails only while the flag is true, so on a RemoteException the flag stays
        // true.
        localRemoteException.printStackTrace();
      }
    }
    else
    {
      checkListener.activity.premiumRequired = false;
    }
  }
}
