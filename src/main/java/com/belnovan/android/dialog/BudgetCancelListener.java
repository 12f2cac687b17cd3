package com.belnovan.android.dialog;

import android.view.View;

/**
 * Cancel only dismisses the dialog. It sends no callback and no tracking event.
 */
class BudgetCancelListener implements View.OnClickListener
{
	final BudgetConversionDialog dialog;
	BudgetCancelListener(BudgetConversionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick( View view )
	{
		dialog.dismiss();
	}
	
}
