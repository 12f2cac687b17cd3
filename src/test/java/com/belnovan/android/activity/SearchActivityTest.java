/*
 * Seeds an account, a category and three transactions straight through the DAOs, then opens the
 * search screen and types "far" into its search field. The list fills after the text changes, so
 * the test waits on the adapter's row count before laying the list out and reading each row's
 * description. "remédio" is expected although its description lacks "far": only its category
 * "Farmácia" holds those letters, ignoring case. So the test covers matching by category as well
 * as by description.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.dao.TransactionDbAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void typingListsTheRowsWhoseDescriptionOrCategoryMatches() throws Exception {
        AccountAdapter accounts = new AccountAdapter(context);
        accounts.open();
        // The id is turned into a String because insert takes the account id in that form.
        String wallet = String.valueOf(accounts.insertAccount("Carteira", "-16776961"));
        accounts.close();
        GroupDao groups = new GroupDao(context);
        groups.open();
        String pharmacy = String.valueOf(groups.insertName("Farmácia"));
        groups.close();
        TransactionDbAdapter transactions = new TransactionDbAdapter(context);
        transactions.open();
        long now = System.currentTimeMillis();
        // "0" leaves this row outside the inserted category, so "farofa" can only match through
        // its description.
        transactions.insert("farofa", "0", now, 1, 8.0, wallet, 1, now, null, 0);
        transactions.insert("remédio", pharmacy, now, 1, 35.0, wallet, 1, now, null, 0);
        // "mercado" matches neither by description nor by category; its absence from the result
        // proves the list is filtered.
        transactions.insert("mercado", "0", now, 1, 120.0, wallet, 1, now, null, 0);
        transactions.close();

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.list);
        ((EditText) search.findViewById(R.id.search_text)).setText("far");
        // The count is awaited, not read at once, because the adapter is filled some time after
        // setText.
        ParseTestSupport.await(() -> list.getAdapter().getItemCount() == 2);

        // Robolectric performs no layout on its own. Measuring and laying out by hand creates the
        // row views, so getChildCount is not zero. The 2000-pixel height leaves room for both
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.desc)).getText().toString());
        }
        // A null comparator sorts in natural String order, so row order is not part of the check.
        shown.sort(null);
        assertEquals(List.of("farofa", "remédio"), shown);
    }
}
