/*
 * Handles OK on BackupConversionDialog: it passes the fragment's tag to the host's onWantPremium,
 * logs want_premium through the dialog's tracker, then dismisses.
 */
package com.belnovan.android.dialog;

import android.view.View;

class BackupConversionOkListener implements View.OnClickListener
{
	final BackupConversionDialog dialog;
	
	BackupConversionOkListener(BackupConversionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick( View view )
	{
		dialog.callback.onWantPremium(dialog.getTag());
		dialog.tracker.track( "want_premium", null );
		dialog.dismiss();
	}
	
}
