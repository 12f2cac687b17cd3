/*
 * Reports the end of a repeat task on the fatura list. Success shows the repeat message, hides the
 * spinner and selects the stored navigation item and fatura id again. Failure shows a generic
 * error and hides the spinner.
 */
package com.belnovan.android.activity;

import android.widget.Toast;

import com.belnovan.android.activity.R;
import com.belnovan.android.service.SuccessFailureCallback;

class FaturaRepeatCallback implements SuccessFailureCallback {

	final FaturaListActivity faturaListActivity;

	FaturaRepeatCallback(final FaturaListActivity activity) {
		faturaListActivity = activity;
	}

	@Override
	public void onSuccess() {
		// Exibir mensagem
		Toast.makeText(faturaListActivity, faturaListActivity.getString(R.string.msg_repeat),
				Toast.LENGTH_SHORT).show();
		// Parar spinner de execucao
		faturaListActivity.setSupportProgressBarIndeterminateVisibility(false);
		// Then redraw the list
		faturaListActivity.onNavigationItemSelected(faturaListActivity.args
				.getInt("ARG_FATURA_SELECTED"), faturaListActivity.args
				.getLong("ARG_FAT_ID"));
	}

	/**
	 * Unlike onSuccess, failure does not select the navigation item again, so the list is left as
	 * it was.
	 */
	@Override
	public void onFailure() {
		// Exibir mensagem de erro
		Toast.makeText(faturaListActivity, faturaListActivity.getString(R.string.error_generic),
				Toast.LENGTH_SHORT).show();
		// Parar spinner de execucao
		faturaListActivity.setSupportProgressBarIndeterminateVisibility(false);
	}

}
