/*
 * Closes a BackupConversionDialog when its cancel button is clicked, without calling the host or
 * tracking anything.
 */
package com.belnovan.android.dialog;

import android.view.View;

class BackupConversionCancelListener implements View.OnClickListener
{
	final BackupConversionDialog dialog;
	
	BackupConversionCancelListener(BackupConversionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick( View view )
	{
		dialog.dismiss();
	}
	
}
