/*
 * Runs a backup and a restore end to end through the sync service, against Parse test support. The
 * test uploads local rows as a UserDump object tied to a newly signed-up user, changes the rows
 * locally, and then downloads that object by id. After the download it expects the earlier
 * transaction, with its original id, value and account, to be back and the later one gone. The
 * sync helper stands in for the system: it binds the service, starts a sync as the system uid, and
 * blocks until onFinished reports the result.
 */
package com.belnovan.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Process;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.service.FinancesSyncService;
import com.belnovan.android.util.AppPreferences;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private static final String AUTHORITY = "com.belnovan.android.provider.FinancasPessoais";

    /** Plays the system's sync manager: binds the sync service and starts a sync through its binder. */
    private static SyncResult sync(Bundle extras) throws Exception {
        // Binding with the SyncAdapter action yields the adapter's binder, which asInterface wraps
        // for direct startSync calls.
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                Robolectric.setupService(FinancesSyncService.class).onBind(new Intent("android.content.SyncAdapter")));
        // onFinished completes this future, and get waits at most 60 seconds, throwing
        // TimeoutException if the sync never reports back.
        CompletableFuture<SyncResult> finished = new CompletableFuture<>();
        // The adapter takes sync requests from the system only.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {}

            @Override
            public void onFinished(SyncResult result) {
                finished.complete(result);
            }
        }, AUTHORITY, new Account("FinancesSyncAdapter", "com.belnovan.android.sync.type"), extras);
        // Resetting straight after startSync keeps the system uid from leaking into later binder
        // calls in the test.
        ShadowBinder.reset();
        return finished.get(60, TimeUnit.SECONDS);
    }

    /** The extras BackupListActivity.requestSync sends. */
    private static Bundle extras(boolean upload, String backupId) {
        Bundle extras = new Bundle();
        // A null objectID is sent for uploads; for a download it names the UserDump object to
        // restore.
        extras.putString("objectID", backupId);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        extras.putBoolean("SYNC_EXTRAS_UPLOAD", upload);
        // The upload and download flags are always opposites, and the extra "upload" key is set
        // only for uploads.
        extras.putBoolean("SYNC_EXTRAS_DOWNLOAD", !upload);
        if (upload) {
            extras.putBoolean("upload", true);
        }
        return extras;
    }

    /**
     * Joins the desc of every row with a trailing ';', in fetchAll order: one row "cinema" gives
     * "cinema;", and an empty table gives "".
     */
    private static String descriptions(TransactionDbAdapter dao) {
        StringBuilder all = new StringBuilder();
        try (Cursor c = dao.fetchAll()) {
            while (c.moveToNext()) {
                all.append(c.getString(c.getColumnIndexOrThrow("desc"))).append(';');
            }
        }
        return all.toString();
    }

    @Test
    public void anUploadedBackupRestoresTheSameRowsAfterLocalChanges() throws Exception {
        FinancasApplication app = ParseTestSupport.app();
        ParseUser user = ParseTestSupport.signUp("backup");

        AccountAdapter accounts = new AccountAdapter(app);
        accounts.open();
        long account = accounts.insertAccount("Carteira", "-16776961");
        TransactionDbAdapter transactions = new TransactionDbAdapter(app);
        transactions.open();
        // Arguments follow (desc, group, date, cost, value, account, confirm, created, lote,
        // notify), so this stores 800.0 on the new account.
        long rent = transactions.insert("aluguel", "2", 1000, 1, 800.0, String.valueOf(account), 1, 1, null, 0);

        // The time is taken before the upload, so the saved last-backup time must be at or after
        // it.
        long before = System.currentTimeMillis();
        SyncResult uploaded = sync(extras(true, null));
        assertFalse(uploaded.hasError());
        assertTrue(AppPreferences.getLastBackup(app) >= before);
        // getFirst throws if no UserDump exists for this user, which fails the test.
        ParseObject backup = ParseQuery.getQuery("UserDump").whereEqualTo("User", user).getFirst();

        // Deleting rent and adding cinema makes the local data differ from the backup, so the
        // restore can be seen.
        transactions.deleteById(rent);
        transactions.insert("cinema", "6", 2000, 1, 40.0, String.valueOf(account), 0, 2, null, 0);
        assertEquals("cinema;", descriptions(transactions));

        // Afterwards only aluguel is left, so the restore replaces the local rows rather than
        // merging with them.
        SyncResult restored = sync(extras(false, backup.getObjectId()));
        assertFalse(restored.hasError());
        assertEquals("aluguel;", descriptions(transactions));
        // The row is fetched by the id it had before the upload, so the restore must keep the row
        // ids.
        try (Cursor c = transactions.fetchById(rent)) {
            assertEquals(800.0, c.getDouble(c.getColumnIndexOrThrow("value")), 0);
            assertEquals(account, c.getLong(c.getColumnIndexOrThrow("account__id")));
        }
        try (Cursor c = accounts.getAccount(account)) {
            assertEquals("Carteira", c.getString(c.getColumnIndexOrThrow("name")));
        }
        transactions.close();
        accounts.close();
        // Logging out keeps the signed-up user from carrying into other tests.
        ParseUser.logOut();
    }
}
