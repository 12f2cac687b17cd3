/*
 * Checks the backup list screen in four cases: rows for the signed-in user's UserDump objects, a
 * divider drawn between rows, a login request when nobody is logged in, and no reaction to a sync
 * of an unrelated account. Every test starts logged out against the local Parse server.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;

import com.belnovan.android.ParseTestSupport;
import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseUser;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class BackupListActivityTest {

    @Before
    public void server() {
        ParseTestSupport.app();
        // Logging out here means no test inherits a user, and withoutAUserAsksForLogin depends on
        // that.
        ParseUser.logOut();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsTheUsersBackupsByDeviceWithADividerBetween() throws Exception {
        ParseUser user = ParseTestSupport.signUp("backups");
        // Saved as the sync adapter saves a backup.
        for (String device : new String[] {"Moto G", "Galaxy S5"}) {
            ParseObject dump = new ParseObject("UserDump");
            dump.put("User", user);
            dump.put("device", device);
            // new ParseACL(user) grants read and write to this user only, so the rows are readable
            // only by a query made as that user.
            dump.setACL(new ParseACL(user));
            dump.save();
        }

        BackupListActivity activity = Robolectric.buildActivity(BackupListActivity.class).setup().get();
        // The rows arrive asynchronously, so the test waits for exactly two children.
        ParseTestSupport.await(() -> activity.list.getChildCount() == 2);

        String shown = MainActivityTest.texts(activity.list);
        // Each device name must appear followed by '|' in the text that MainActivityTest.texts
        // collects from the list.
        assertTrue(shown, shown.contains("Moto G|") && shown.contains("Galaxy S5|"));

        // The divider fills the gap reserved above the second row.
        Bitmap drawn = Bitmap.createBitmap(activity.list.getWidth(), activity.list.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw() really rasterize, so the bitmap holds actual pixels.
        activity.list.draw(new Canvas(drawn));
        // The pixel at x = 3, one pixel above the second child's top, must be at least partly
        // opaque.
        assertTrue(Color.alpha(drawn.getPixel(3, activity.list.getChildAt(1).getTop() - 1)) > 0);
    }

    @Test
    public void withoutAUserAsksForLogin() {
        BackupListActivity activity = Robolectric.buildActivity(BackupListActivity.class).setup().get();

        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());
        // The login request must carry ARG_LOG_AND_GO set to true.
        assertTrue(asked.getBooleanExtra("ARG_LOG_AND_GO", false));
    }

    @Test
    public void aSyncOfAnotherAccountWhileTheAppsSyncAccountIsGoneChangesNothing() {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // The user removed the app's sync account in the device settings.
        for (Account account : accounts.getAccountsByType("com.belnovan.android.sync.type")) {
            accounts.removeAccountExplicitly(account);
        }
        BackupListActivity activity = Robolectric.buildActivity(BackupListActivity.class).setup().get();

        // A sync of a foreign account and authority is requested, and the list must still be
        // running afterwards.
        ContentResolver.requestSync(new Account("someone", "com.example.mail"), "com.example.mail.provider", new Bundle());
        assertFalse(activity.isFinishing());
    }
}
