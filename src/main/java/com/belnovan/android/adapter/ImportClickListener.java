/*
 * Ties one backup object to one row's import card. A click hands that object to the adapter's
 * ImportCallback, so each row reports its own backup.
 */
package com.belnovan.android.adapter;

import android.view.View;

import com.parse.ParseObject;

class ImportClickListener implements View.OnClickListener {
    final BackupAdapter adapter;
    final ParseObject object;

    ImportClickListener(BackupAdapter adapter, ParseObject object) {
        this.adapter = adapter;
        this.object = object;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.onBackupImport(object);
    }
}
