/*
 * Dismisses a CardConversionDialog when its cancel button is pressed, with no call to the host and
 * no tracking event.
 */
package com.belnovan.android.dialog;

import android.view.View;

class CardConversionCancelListener implements View.OnClickListener
{
	final CardConversionDialog dialog;
	CardConversionCancelListener(CardConversionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick( View view )
	{
		dialog.dismiss();
	}
	
}
