/*
 * Handles OK on CategoryConversionDialog: it passes the fragment tag to the host's onWantPremium,
 * logs want_premium, then dismisses the dialog.
 */
package com.belnovan.android.dialog;

import android.view.View;

class CategoryConversionOkListener implements View.OnClickListener
{
	final CategoryConversionDialog dialog;
	CategoryConversionOkListener(CategoryConversionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick( View view )
	{
		dialog.callback.onWantPremium(dialog.getTag());
		dialog.tracker.track( "want_premium", null);
		dialog.dismiss();
	}
	
}
