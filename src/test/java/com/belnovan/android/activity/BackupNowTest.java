/*
 * Runs one end-to-end path through MainActivity with a signed-up user and one local account. The
 * backup_now item opens a dialog, and the sync it requests is run by ShadowSyncStatus. The test
 * then checks the UserDump stored on the server and the BackupListActivity opened by
 * backup_restore. Later steps rely on the data stored by earlier ones.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.ShadowSyncStatus;
import com.belnovan.android.StartApp;
import com.belnovan.android.dao.AccountAdapter;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The dashboard's toolbar menu: back up now, then the backup in the restore list. */
@RunWith(RobolectricTestRunner.class)
public class BackupNowTest {

    @Test
    public void backingUpNowStoresTheDataOnTheServerAndTheListShowsIt() throws Exception {
        StartApp.bindBillingService();
        // pinChecked is static, so it is reset before the activity is built rather than left over
        // from another test.
        MainActivity.pinChecked = false;
        ParseTestSupport.app();
        ParseUser.logOut();
        ParseUser user = ParseTestSupport.signUp("backupnow");
        AccountAdapter accounts = new AccountAdapter(ParseTestSupport.app());
        accounts.open();
        // The account name Carteira gives the test a known string to find in the uploaded data.
        accounts.insertAccount("Carteira", "-16776961");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // performIdentifierAction returns true only when the item was found and handled.
        assertTrue(activity.toolbar.getMenu().performIdentifierAction(R.id.backup_now, 0));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_BACKUP");
        dialog.getDialog().findViewById(R.id.action_ok).performClick();
        // The OK click only requests a sync, and this call runs it for the activity's sync account
        // and the provider authority so the upload happens within the test.
        ShadowSyncStatus.runRequestedSync(activity.getSyncAccount(), "com.belnovan.android.provider.FinancasPessoais");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.backup_out_done), ShadowToast.getTextOfLatestToast());
        ParseObject dump = ParseQuery.getQuery("UserDump").whereEqualTo("User", user).getFirst();
        assertTrue(dump.getString("data").contains("Carteira"));

        assertTrue(activity.toolbar.getMenu().performIdentifierAction(R.id.backup_restore, 0));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The list is built from the exact intent the menu started.
        BackupListActivity list = Robolectric.buildActivity(BackupListActivity.class, opened).setup().get();
        ParseTestSupport.await(() -> list.list.getChildCount() == 1);
        // The new backup is listed under this device's Build.MODEL.
        assertTrue(MainActivityTest.texts(list.list).contains(Build.MODEL + "|"));
        ParseUser.logOut();
    }
}
