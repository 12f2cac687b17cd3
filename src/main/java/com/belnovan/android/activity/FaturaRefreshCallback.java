/*
 * When a toggle task is done, hides the spinner and runs navigation selection again with the item
 * stored under ARG_FATURA_SELECTED and the fatura id under ARG_FAT_ID.
 */
package com.belnovan.android.activity;

import com.belnovan.android.service.ToggleCallback;

class FaturaRefreshCallback implements ToggleCallback {

	final FaturaListActivity faturaListActivity;

	FaturaRefreshCallback(final FaturaListActivity activity) {
		faturaListActivity = activity;
	}

	@Override
	public void onDone() {
		faturaListActivity.setSupportProgressBarIndeterminateVisibility(false);
		faturaListActivity.onNavigationItemSelected(faturaListActivity.args
				.getInt("ARG_FATURA_SELECTED"), faturaListActivity.args
				.getLong("ARG_FAT_ID"));
	}

}
