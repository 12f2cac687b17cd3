/*
 * Deletes fatura transactions after the user confirms, then clears the payment date of the fatura
 * whose id is in the activity's args. It shows a spinner, opens a transaction adapter and gives
 * both to a FaturaTaskCallback, which hides the spinner and closes the adapter when the task ends.
 */
package com.belnovan.android.activity;

import android.content.ContentValues;
import android.content.DialogInterface;

import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.service.BatchDeleteTask;
import com.belnovan.android.service.DeleteAllTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FaturaDeleteConfirmListener implements DialogInterface.OnClickListener {

	final FaturaListActivity faturaListActivity;

	final Long faturaId;

	final long rowId;

	final boolean selectedOnly;

	FaturaDeleteConfirmListener(final FaturaListActivity activity, final boolean selectedOnly,
			final Long faturaId, final long rowId) {
		faturaListActivity = activity;
		this.selectedOnly = selectedOnly;
		this.faturaId = faturaId;
		this.rowId = rowId;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		faturaListActivity.setSupportProgressBarIndeterminateVisibility(true);

		// The adapter stays open past this method; FaturaTaskCallback closes it on success,
		// failure or cancel.
		final TransactionDbAdapter transactionHelper = new TransactionDbAdapter(faturaListActivity);
		transactionHelper.open();
		final FaturaTaskCallback callback = new FaturaTaskCallback(this, transactionHelper);

		// When selectedOnly is true, faturaId must be non-null because this comparison unboxes it.
		// A zero or negative id falls through to the single-row delete of rowId.
		if (selectedOnly && faturaId > 0) {
			new BatchDeleteTask(faturaListActivity, transactionHelper, callback)
					.execute(faturaId);
		} else {
			final DeleteAllTask task = new DeleteAllTask(faturaListActivity, transactionHelper,
					callback);
			final JSONArray ids = new JSONArray();
			final JSONObject idToDelete = new JSONObject();
			try {
				// The task takes rows as JSON objects keyed by "_id"; for example, rowId 42
				// becomes [{"_id":42}].
				idToDelete.put("_id", rowId);
				ids.put(idToDelete);
				task.execute(ids);
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}

		// Limpa a data de pagamento da fatura selecionada
		final ContentValues values = new ContentValues();
		values.putNull("dt_pagamento");
		final String selection = FaturaContract._ID + " = ?";
		// The fatura id comes from ARG_FAT_ID in the activity's args, not from faturaId. The
		// update runs at once and does not wait for the delete task.
		final String[] selectionArgs = { String.valueOf(faturaListActivity.args
				.getLong("ARG_FAT_ID")) };
		faturaListActivity.getContentResolver().update(FaturaContract.contentUri, values, selection,
				selectionArgs);
	}

}
