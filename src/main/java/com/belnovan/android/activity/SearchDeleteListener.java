package com.belnovan.android.activity;

import android.content.DialogInterface;

/**
 * Deletes one transaction, or the whole lote of a transfer. loteId and transactionId must not be
 * null, or unboxing throws.
 */
class SearchDeleteListener implements android.content.DialogInterface.OnClickListener {
    SearchDeleteListener(SearchActivity activity, boolean isTransfer, Long loteId, Long transactionId) {
        this.activity = activity;
        this.isTransfer = isTransfer;
        this.loteId = loteId;
        this.transactionId = transactionId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The lote id is used only when isTransfer is set and the id is positive. Otherwise
        // transactionId is deleted.
        if(isTransfer && loteId.longValue() > 0L)
            activity.transactionDao.deleteByLote(loteId.longValue());
        else
            activity.transactionDao.deleteById(transactionId.longValue());
        activity.reloadResults();
    }

    final SearchActivity activity;
    final boolean isTransfer;
    final Long loteId;
    final Long transactionId;
}
