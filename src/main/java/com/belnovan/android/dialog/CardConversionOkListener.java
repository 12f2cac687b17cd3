/*
 * On OK, this logs want_premium before passing the fragment tag to the host's onWantPremium, then
 * dismisses the CardConversionDialog.
 */
package com.belnovan.android.dialog;

import android.view.View;

class CardConversionOkListener implements View.OnClickListener
{
	final CardConversionDialog dialog;
	CardConversionOkListener(CardConversionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick( View view )
	{
		dialog.tracker.track( "want_premium", null );
		dialog.callback.onWantPremium(dialog.getTag());
		dialog.dismiss();
	}
	
}
