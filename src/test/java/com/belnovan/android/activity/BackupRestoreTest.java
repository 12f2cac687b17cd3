/*
 * Backs up one transaction to the Parse server through the sync adapter, deletes it locally, then
 * restores it from BackupListActivity and checks that the row is back. Two sync runs are needed:
 * one for the upload requested here and one for the sync requested after the import is confirmed.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.ShadowSyncStatus;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    /**
     * The same authority is used both to request and to run each sync.
     */
    private static final String AUTHORITY = "com.belnovan.android.provider.FinancasPessoais";

    @Test
    public void restoringFromTheListBringsTheBackupBackIntoAnEmptiedDatabase() throws Exception {
        FinancasApplication app = ParseTestSupport.app();
        ParseUser.logOut();
        ParseTestSupport.signUp("restore");
        AccountAdapter accounts = new AccountAdapter(app);
        accounts.open();
        long account = accounts.insertAccount("Carteira", "-16776961");
        TransactionDbAdapter transactions = new TransactionDbAdapter(app);
        transactions.open();
        long rent = transactions.insert("aluguel", "2", 1000, 1, 800.0, String.valueOf(account), 1, 1, null, 0);
        Account sync = new Account("FinancesSyncAdapter", "com.belnovan.android.sync.type");
        Bundle upload = new Bundle();
        // Only this request carries SYNC_EXTRAS_UPLOAD set to true.
        upload.putBoolean("SYNC_EXTRAS_UPLOAD", true);
        ContentResolver.requestSync(sync, AUTHORITY, upload);
        ShadowSyncStatus.runRequestedSync(sync, AUTHORITY);
        // Deleting after the upload leaves the server copy as the only source of the row, so
        // finding it later shows the restore worked.
        transactions.deleteById(rent);

        BackupListActivity activity = Robolectric.buildActivity(BackupListActivity.class).setup().get();
        ParseTestSupport.await(() -> activity.list.getChildCount() == 1);
        // Importing the only listed backup asks for confirmation, which the positive button
        // accepts.
        activity.list.getChildAt(0).findViewById(R.id.action_import).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Running the sync that the confirmation requested performs the restore.
        ShadowSyncStatus.runRequestedSync(sync, AUTHORITY);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.backup_done), ShadowToast.getTextOfLatestToast());
        // The row must come back under its old id, rent, with the description aluguel.
        try (Cursor c = transactions.fetchById(rent)) {
            assertEquals("aluguel", c.getString(c.getColumnIndexOrThrow("desc")));
        }
        // Adapters are closed and the user is logged out by hand because the class has no @After.
        transactions.close();
        accounts.close();
        ParseUser.logOut();
    }
}
