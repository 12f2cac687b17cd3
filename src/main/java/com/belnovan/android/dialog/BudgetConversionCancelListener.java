/*
 * Dismisses a BudgetConversionDialog when its cancel button is clicked; the host is not told and
 * nothing is tracked.
 */
package com.belnovan.android.dialog;

import android.view.View;

class BudgetConversionCancelListener implements View.OnClickListener
{
	final BudgetConversionDialog dialog;
	BudgetConversionCancelListener(BudgetConversionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick( View view )
	{
		dialog.dismiss();
	}
	
}
