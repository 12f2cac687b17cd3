/*
 * Closes the dialog whichever button is pressed, using cancel, so any cancel listener set on that
 * dialog runs as well.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class CancelDialogClickListener
  implements DialogInterface.OnClickListener
{
  final AccountActivity activity;
  
  CancelDialogClickListener(AccountActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
