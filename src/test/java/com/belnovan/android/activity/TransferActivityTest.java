/*
 * Drives the transfer screen in a Robolectric test. It seeds three accounts, opens the screen
 * without a source account, picks the source and destination in the spinners, enters a value and a
 * description, and presses OK. It then reads the transactions table directly. The test expects the
 * destination list to leave out the chosen source, and expects the save to write two rows that
 * share one positive batch id, one row for each account.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.TransactionDbAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each adapter item is read as a Cursor on that row, with the account name at column index 1;
     * positions match the spinner's positions, so indexOf on this list gives a selection index.
     */
    private static List<String> names(Spinner spinner) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            names.add(((Cursor) spinner.getAdapter().getItem(i)).getString(1));
        }
        return names;
    }

    @Test
    public void aTransferWritesALinkedPairAndNeverOffersTheSourceAsDestination() {
        AccountAdapter accounts = new AccountAdapter(context);
        accounts.open();
        // Banco's id is not kept, because it only has to appear as a destination choice; colours
        // are passed as text.
        accounts.insertAccount("Banco", "-65536");
        long wallet = accounts.insertAccount("Carteira", "-16776961");
        long savings = accounts.insertAccount("Poupança", "-16711936");
        accounts.close();

        // As the dashboard's transfer button opens it: no source account given.
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class,
                new Intent(context, TransferActivity.class)).setup().get();
        Spinner from = (Spinner) transfer.findViewById(R.id.transfer_from_account);
        Spinner to = (Spinner) transfer.findViewById(R.id.transfer_account);
        from.setSelection(names(from).indexOf("Carteira"));
        // Idling the main looper runs the posted selection callback, so the destination spinner is
        // rebuilt before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Carteira, the selected source, is absent from the destinations.
        assertEquals(List.of("Banco", "Poupança"), names(to));
        to.setSelection(names(to).indexOf("Poupança"));
        ((EditText) transfer.findViewById(R.id.value)).setText("250");
        ((EditText) transfer.findViewById(R.id.desc)).setText("reserva");
        // Saving through OK should finish the activity with RESULT_OK, as checked next.
        transfer.findViewById(R.id.ok).performClick();

        assertTrue(transfer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());
        TransactionDbAdapter transactions = new TransactionDbAdapter(context);
        transactions.open();
        // Ordering by cost descending puts the source row first: the destination row has cost 0,
        // and the source row is expected to sort above it.
        try (Cursor c = transactions.getDatabase().rawQuery("SELECT account__id, cost, value, is_transf, confirm, lote__id, desc"
                + " FROM transactions ORDER BY cost DESC", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            // Index 5 is lote__id, the batch id that must link both rows.
            long batch = c.getLong(5);
            assertTrue(batch > 0);
            assertEquals(wallet, c.getLong(0));
            assertEquals(250.0, c.getDouble(2), 0.001);
            assertEquals(1, c.getInt(3));
            assertEquals(1, c.getInt(4));
            // Expected text: the msg_transfer_to string, then ": Poupança. ", a CR LF, then the
            // typed description "reserva".
            assertEquals(transfer.getString(R.string.msg_transfer_to) + ": Poupança. \r\nreserva", c.getString(6));
            c.moveToNext();
            assertEquals(savings, c.getLong(0));
            // The second row, on the destination, has cost 0 and the same value 250 and transfer
            // flag, and carries the same batch id.
            assertEquals(0, c.getInt(1));
            assertEquals(250.0, c.getDouble(2), 0.001);
            assertEquals(1, c.getInt(3));
            assertEquals(batch, c.getLong(5));
        }
        transactions.close();
    }
}
