package com.belnovan.android.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the selected spinner position to DialogFillValue as the new repeat type.
 */
class FillValueItemSelectedListener implements AdapterView.OnItemSelectedListener
{
	final DialogFillValue$$ViewInjector	injector;
	final DialogFillValue							owner;

	FillValueItemSelectedListener(DialogFillValue$$ViewInjector viewInjector, DialogFillValue target)
	{
		injector = viewInjector;
		owner = target;
	}

	@Override
	public void onItemSelected( AdapterView parent, View view, int position,
			long id )
	{
		// The position is passed as is, so the spinner's item order must match what
		// onRepeatTypeChange expects.
		owner.onRepeatTypeChange( position );
	}

	/**
	 * Clearing the selection leaves the repeat type unchanged.
	 */
	@Override
	public void onNothingSelected( AdapterView parent )
	{
	}

}
