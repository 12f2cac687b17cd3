/*
 * Receives the backup object the user picked for import from the backup list.
 */
package com.belnovan.android.adapter;

import com.parse.ParseObject;

public interface ImportCallback {
    void onBackupImport(ParseObject object);
}
