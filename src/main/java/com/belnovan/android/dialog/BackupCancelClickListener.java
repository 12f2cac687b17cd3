/*
 * Sends a click on the backup dialog's cancel view to DialogBackup.onActionCancel, after
 * DebouncingOnClickListener has dropped taps that come too close together.
 */
package com.belnovan.android.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackupCancelClickListener extends DebouncingOnClickListener
{
	final DialogBackup$$ViewInjector injector;
	final DialogBackup	backup;

	BackupCancelClickListener(DialogBackup$$ViewInjector viewInjector, DialogBackup target)
	{
		injector = viewInjector;
		backup = target;
	}
	
	@Override
	public void doClick( View v )
	{
		backup.onActionCancel();
		
	} 
}
