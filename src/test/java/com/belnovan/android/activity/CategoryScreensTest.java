/*
 * Tests the category screens: opening the list from the main screen's drawer, adding and renaming
 * through the form, choosing a new category from the transaction form, and deleting or moving a
 * category together with its transactions. Setup binds the billing service, sets
 * MainActivity.pinChecked to false and opens the group and transaction adapters before each test.
 * rows lays the list out at a fixed size so that its row views exist, then reads their names. save
 * fills the form and passes its result back to the opener, since Robolectric does not return
 * results between activities by itself. more and confirm click buttons on the latest dialog and
 * then drain the main looper so the screen's updates are applied.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnovan.android.StartApp;
import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.dao.TransactionDbAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The categories: the list from the drawer, its form, and what becomes of a category's transactions. */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {
    /**
     * Both adapters are built once per test instance and opened in host.
     */
    private final GroupDao groups = new GroupDao(RuntimeEnvironment.getApplication());
    private final TransactionDbAdapter transactions = new TransactionDbAdapter(RuntimeEnvironment.getApplication());

    @Before
    public void host() {
        StartApp.bindBillingService();
        MainActivity.pinChecked = false;
        groups.open();
        transactions.open();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The category names as the list shows them. */
    private static List<String> rows(GroupActivity screen) {
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // A ListView makes child views only after measure and layout; only rows that fit in the
        // 4000-pixel height become children.
        list.measure(0, 0);
        list.layout(0, 0, 360, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** Fills and saves the form the intent opens, and hands its result back to the screen that opened it. */
    private static void save(Activity opener, Intent opened, String name) {
        GroupEditActivity form = Robolectric.buildActivity(GroupEditActivity.class, opened).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText(name);
        form.findViewById(R.id.button_positive).performClick();
        assertTrue(form.isFinishing());
        // Passes the form's result code and data to the opener as if the form had returned
        // normally.
        shadowOf(opener).receiveResult(opened, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    @Test
    public void aCategoryIsAddedFromTheDrawerAndRenamedAndAnEmptyNameIsRefused() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen's posted work run before the drawer is laid out and clicked.
        idle();
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.drawerList);
        drawer.measure(0, 0);
        drawer.layout(0, 0, 600, 2000);
        // Drawer entry at adapter position 4 is the one that opens the category list.
        drawer.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupActivity.class.getName(), opened.getComponent().getClassName());
        GroupActivity screen = Robolectric.buildActivity(GroupActivity.class, opened).setup().get();

        screen.findViewById(R.id.add).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        GroupEditActivity empty = Robolectric.buildActivity(GroupEditActivity.class, add).setup().get();
        ((EditText) empty.findViewById(R.id.name)).setText("  ");
        // A name of only spaces is refused with the error_group_name toast, and the form stays
        // open.
        empty.findViewById(R.id.button_positive).performClick();
        assertEquals(empty.getString(R.string.error_group_name), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        // The same add intent is reused, now with a real name.
        save(screen, add, "Pets");
        List<String> names = rows(screen);
        int pets = names.indexOf("Pets");
        assertTrue(names.toString(), pets >= 0);

        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // Clicking the row passes its position and id, which open the form for editing.
        list.performItemClick(list.getChildAt(pets), pets, list.getItemIdAtPosition(pets));
        Intent edit = shadowOf(screen).getNextStartedActivity();
        GroupEditActivity form = Robolectric.buildActivity(GroupEditActivity.class, edit).setup().get();
        assertEquals("Pets", ((EditText) form.findViewById(R.id.name)).getText().toString());
        save(screen, edit, "Animais");
        names = rows(screen);
        // The rename changes the existing row: the new name is there and the old one gone.
        assertTrue(names.toString(), names.contains("Animais") && !names.contains("Pets"));
    }

    @Test
    public void aCategoryMadeFromTheTransactionFormComesBackSelected() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabTransaction.class).putExtra("cost", Integer.valueOf(1));
        TabTransaction form = Robolectric.buildActivity(TabTransaction.class, intent).setup().get();
        form.findViewById(R.id.new_group).performClick();
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(GroupEditActivity.class.getName(), opened.getComponent().getClassName());
        save(form, opened, "Pets");
        // After the result comes back, the form's category spinner selects the new category;
        // column 1 of the selected cursor row holds its name.
        assertEquals("Pets", ((Cursor) form.mGroupSpinner.getSelectedItem()).getString(1));
    }

    /**
     * Counts transaction rows whose group__id equals the category id.
     */
    private long count(long group) {
        return DatabaseUtils.queryNumEntries(transactions.getDatabase(), "transactions", "group__id=?",
                new String[] {String.valueOf(group)});
    }

    /**
     * Inserts the given number of 10.0 transactions in the category on account "1", all dated now.
     */
    private void spend(long group, int times) {
        long now = System.currentTimeMillis();
        for (int i = 0; i < times; i++) {
            transactions.insert("x", String.valueOf(group), now, 1, 10.0, "1", 1, now, null, 0);
        }
    }

    /** Taps the row's "more" action and answers the first dialog with the given button. */
    private static void more(GroupActivity screen, String name, int button) {
        // Finds the row by name; rows also lays the list out so the row view exists.
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        list.getChildAt(rows(screen).indexOf(name)).findViewById(R.id.quick_action).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Accepts the confirmation dialog that follows the chosen action.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void deletingACategoryDeletesItsTransactionsAndMovingMovesThem() {
        // Three categories with 2, 2 and 1 transactions, so the counts after deleting and moving
        // can be told apart.
        long trip = groups.insertName("Viagem");
        long pets = groups.insertName("Pets");
        long other = groups.insertName("Zoo");
        spend(trip, 2);
        spend(pets, 2);
        spend(other, 1);
        GroupActivity screen = Robolectric.buildActivity(GroupActivity.class).setup().get();

        more(screen, "Viagem", AlertDialog.BUTTON_POSITIVE);
        confirm();
        assertFalse(rows(screen).contains("Viagem"));
        // Deleting Viagem also removed both of its transactions.
        assertEquals(0, count(trip));

        more(screen, "Pets", AlertDialog.BUTTON_NEUTRAL);
        Spinner target = screen.optionsDialog.groupSpinner;
        for (int i = 0; i < target.getCount(); i++) {
            // Selects the spinner position whose item id is Zoo's, making Zoo the target of the
            // move.
            if (target.getItemIdAtPosition(i) == other) target.setSelection(i);
        }
        screen.optionsDialog.okButton.performClick();
        confirm();
        List<String> names = rows(screen);
        assertTrue(names.toString(), !names.contains("Pets") && names.contains("Zoo"));
        assertEquals(0, count(pets));
        // Zoo's own transaction plus the two moved from Pets gives 3.
        assertEquals(3, count(other));
    }
}
