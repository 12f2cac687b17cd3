/*
 * Ends a fatura delete task started by FaturaDeleteConfirmListener and reaches the activity
 * through that listener. On each outcome it hides the spinner and closes the transaction adapter
 * that the listener opened. Only success also selects the stored navigation item and fatura id
 * again.
 */
package com.belnovan.android.activity;

import com.belnovan.android.common.ActionCallback;
import com.belnovan.android.dao.TransactionDbAdapter;

class FaturaTaskCallback implements ActionCallback {

	final FaturaDeleteConfirmListener parentListener;

	/**
	 * The listener opens this adapter before the task starts, and each of the three callbacks
	 * closes it.
	 */
	final TransactionDbAdapter transactionDb;

	FaturaTaskCallback(final FaturaDeleteConfirmListener listener, final TransactionDbAdapter db) {
		parentListener = listener;
		transactionDb = db;
	}

	@Override
	public void onSuccess() {
		// Parar spinner de execucao
		parentListener.faturaListActivity.setSupportProgressBarIndeterminateVisibility(false);
		// The navigation item is selected again before the adapter is closed.
		parentListener.faturaListActivity.onNavigationItemSelected(parentListener.faturaListActivity.args
				.getInt("ARG_FATURA_SELECTED"), parentListener.faturaListActivity.args
				.getLong("ARG_FAT_ID"));
		transactionDb.close();
	}

	@Override
	public void onFailure() {
		// Parar spinner de execucao
		parentListener.faturaListActivity.setSupportProgressBarIndeterminateVisibility(false);
		// Encerra o DB
		transactionDb.close();
	}

	@Override
	public void onCancelled() {
		// Parar spinner de execucao
		parentListener.faturaListActivity.setSupportProgressBarIndeterminateVisibility(false);
		// Encerra o DB
		transactionDb.close();
	}

}
