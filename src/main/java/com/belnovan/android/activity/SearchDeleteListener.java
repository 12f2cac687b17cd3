package com.belnovan.android.activity;

import android.content.DialogInterface;

/**
 * Deletes one transaction, or the whole lote of a transfer. selectedId and fallbackId must not be
 * null, or unboxing throws.
 */
class SearchDeleteListener implements android.content.DialogInterface.OnClickListener {
    SearchDeleteListener(SearchActivity activity, boolean useSingle, Long selectedId, Long fallbackId) {
        this.activity = activity;
        this.useSingle = useSingle;
        this.selectedId = selectedId;
        this.fallbackId = fallbackId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The selected id is used only when useSingle is set and the id is positive. Otherwise
        // fallbackId is deleted.
        if(useSingle && selectedId.longValue() > 0L)
            activity.transactionDao.deleteByLote(selectedId.longValue());
        else
            activity.transactionDao.deleteById(fallbackId.longValue());
        activity.reloadResults();
    }

    final SearchActivity activity;
    final boolean useSingle;
    final Long selectedId;
    final Long fallbackId;
}
