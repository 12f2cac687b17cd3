package com.belnovan.android.dialog;

import android.view.View;

/**
 * Cancel only closes the dialog. It sends no callback and no tracking event.
 */
class BackupCancelListener implements View.OnClickListener
{
	final BackupConversionDialog dialog;
	
	BackupCancelListener(BackupConversionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick( View view )
	{
		dialog.dismiss();
	}
	
}
