/*
 * Callback receiving the row id to date map from SaveTransactionsTask.
 */
package com.belnovan.android.util;

import android.util.SparseArray;

public interface SavedListener {

	void onSaved(SparseArray result);
}
