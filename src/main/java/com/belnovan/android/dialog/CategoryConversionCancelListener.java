/*
 * Closes a CategoryConversionDialog when its cancel button is clicked, without notifying the host
 * or logging any event.
 */
package com.belnovan.android.dialog;

import android.view.View;

class CategoryConversionCancelListener implements View.OnClickListener
{
	final CategoryConversionDialog dialog;
	CategoryConversionCancelListener(CategoryConversionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick( View view )
	{
		dialog.dismiss();
	}
	
}
