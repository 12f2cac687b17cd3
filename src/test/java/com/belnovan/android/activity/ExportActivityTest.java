/*
 * Drives the export screen end to end under Robolectric. The first test seeds three accounts and
 * four transactions in the local database, then picks a start date and deselects one account
 * through the screen's dialogs. It presses OK and reads back the single spreadsheet file that was
 * written. The second test checks that deselecting the only account blocks the export and leaves
 * the export folder uncreated. The screen posts its dialog work to the main looper, so every
 * dialog step is followed by idle() before the next click.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.belnovan.android.adapter.StorageUtils;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.TransactionDbAdapter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExportActivityTest {

    /**
     * Runs every task queued on the main looper, so dialog button handlers and list updates posted
     * by the screen have happened before the test reads or clicks again.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exportsThisMonthsTransactionsOfTwoAccountsToOneSpreadsheet() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AccountAdapter accounts = new AccountAdapter(app);
        accounts.open();
        // Three accounts are created; the test later deselects the third, so its transaction must
        // be left out of the sheet.
        long wallet = accounts.insertAccount("Carteira", "-16776961");
        long bank = accounts.insertAccount("Banco", "-65536");
        long savings = accounts.insertAccount("Poupança", "-16711936");
        TransactionDbAdapter transactions = new TransactionDbAdapter(app);
        transactions.open();
        Calendar today = Calendar.getInstance();
        long now = today.getTimeInMillis();
        // The fourth argument differs between mercado (1) and salário (0); the assertions below
        // expect mercado's 150.5 to appear as -150.5 in the sheet and salário's 1000.0 to stay
        // unsigned.
        transactions.insert("mercado", "1", now, 1, 150.5, String.valueOf(wallet), 1, now, null, 0);
        transactions.insert("salário", "8", now, 0, 1000.0, String.valueOf(bank), 1, now, null, 0);
        transactions.insert("reserva", "8", now, 0, 50.0, String.valueOf(savings), 1, now, null, 0);
        // Forty days back is 40 × 86 400 000 = 3 456 000 000 ms, beyond Integer.MAX_VALUE, hence
        // the long literal 40L. Since no month has more than 31 days, this date always falls
        // before the first of the current month and so outside the chosen range.
        long lastMonth = now - 40L * 24 * 60 * 60 * 1000;
        transactions.insert("aluguel", "2", lastMonth, 1, 800.0, String.valueOf(wallet), 1, lastMonth, null, 0);

        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class).setup().get();
        activity.findViewById(R.id.pickDateStart).performClick();
        DatePickerDialog start = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Moves the start date to day 1 of the current month; the end date is left at its default,
        // which the file name check below expects to be today.
        start.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
        start.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        activity.findViewById(R.id.pickAccounts).performClick();
        AlertDialog accountsDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idle();
        ListView list = accountsDialog.getListView();
        // Searches by label rather than by position. Clicking Poupança toggles it off and leaves
        // Carteira and Banco selected, because accounts start out selected, as the second test
        // shows.
        for (int i = 0; i < list.getCount(); i++) {
            if ("Poupança".equals(list.getItemAtPosition(i))) {
                shadowOf(list).performItemClick(i);
            }
        }
        accountsDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        activity.findViewById(R.id.ok).performClick();

        assertEquals(app.getString(R.string.export_success), ShadowToast.getTextOfLatestToast());
        File[] files = new File(StorageUtils.getExportDirectory()).listFiles();
        assertEquals(1, files.length);
        // The expected name is the start and end dates as day-month-year, joined by an underscore,
        // with the month zero-padded and the days not; for 7 March 2026 it is
        // "1-03-2026_7-03-2026.xml".
        assertEquals(String.format("1-%02d-%d_%d-%02d-%d.xml", today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR),
                today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR)), files[0].getName());
        String sheet = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        String day = String.format("%02d/%02d/%d", today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR));
        // The wallet row must carry the date, description, category label, account name and signed
        // amount in adjacent cells, in that order.
        assertTrue(sheet, sheet.contains(day + "</Data></Cell><Cell><Data ss:Type=\"String\">mercado</Data></Cell>"
                + "<Cell><Data ss:Type=\"String\">Alimentação</Data></Cell><Cell><Data ss:Type=\"String\">Carteira</Data></Cell>"
                + "<Cell><Data ss:Type=\"Number\">-150.5</Data>"));
        assertTrue(sheet, sheet.contains(">salário<") && sheet.contains(">Banco<") && sheet.contains(">1000.0<"));
        // Neither the deselected account's row nor the row dated 40 days back may appear.
        assertFalse(sheet, sheet.contains("reserva") || sheet.contains("aluguel"));
        // A successful export closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoAccountChosenAsksForAccountsAndWritesNothing() {
        AccountAdapter accounts = new AccountAdapter(RuntimeEnvironment.getApplication());
        accounts.open();
        accounts.insertAccount("Carteira", "-16776961");

        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class).setup().get();
        activity.findViewById(R.id.pickAccounts).performClick();
        AlertDialog accountsDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idle();
        // With one account, position 0 is Carteira; clicking it deselects the only account, so the
        // selection is empty when OK is pressed.
        shadowOf(accountsDialog.getListView()).performItemClick(0);
        accountsDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        activity.findViewById(R.id.ok).performClick();

        // Instead of exporting, the screen shows the same account dialog again, stays open and
        // never creates the export folder.
        assertTrue(accountsDialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(new File(StorageUtils.getExportDirectory()).exists());
    }
}
