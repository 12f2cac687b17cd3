/*
 * Forwards a click on the backup dialog's OK view to DialogBackup.onActionOk, once
 * DebouncingOnClickListener has let it through as a tap that is not a quick repeat.
 */
package com.belnovan.android.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackupOkClickListener extends DebouncingOnClickListener
{
	final DialogBackup$$ViewInjector injector;
	final DialogBackup	backup;

	BackupOkClickListener(DialogBackup$$ViewInjector viewInjector, DialogBackup target)
	{
		injector = viewInjector;
		backup = target;
	}
	
	@Override
	public void doClick( View v )
	{
		backup.onActionOk();
		
	} 
}
