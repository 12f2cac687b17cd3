/*
 * Loads accounts from AccountAdapter into parallel arrays and builds a multi-choice AlertDialog
 * over them, and the builder then holds the live selection. Each row's checked flag starts from
 * selectAll, the choice listener writes taps back into checked, and getSelectedIds maps the
 * checked positions to account ids. The OK and Cancel listeners only relay to the callback, so the
 * picks stay on this builder. setSelectAll only affects the starting state if it is called before
 * createDialog.
 */
package com.belnovan.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;

import com.belnovan.android.activity.R;
import com.belnovan.android.callback.AccountsDialogCallback;
import com.belnovan.android.dao.AccountAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class AccountsDialogBuilder {

    private final Context context;
    private AccountAdapter database;

    /**
     * accountIds, checked and accountNames share indexes, so position i in each refers to cursor
     * row i. All three stay null when the cursor is null or has no rows.
     */
    private ArrayList accountIds;
    boolean checked[];
    private String[] accountNames;

    public AccountsDialogBuilder(Context ctx) {
        this.context = ctx;
    }

    public AlertDialog createDialog(AccountsDialogCallback callback, boolean showAll) {

        Cursor cursor = null;
        try {
            database = new AccountAdapter(context);
            database.open();
            cursor = database.getAccounts(showAll);
            if (cursor != null && cursor.getCount() > 0) {
                accountIds = new ArrayList();
                accountNames = new String[cursor.getCount()];
                checked = new boolean[cursor.getCount()];
                // Example: three rows with selectAll true give {true, true, true}, so every
                // account starts ticked.
                Arrays.fill(checked, getSelectAll());
                while (cursor.moveToNext()) {
                    accountNames[cursor.getPosition()] =
                            cursor.getString(cursor.getColumnIndex("name"));
                    // Cursor positions run 0, 1, 2 in order, so inserting at getPosition appends
                    // and keeps each id at the same index as its name.
                    accountIds.add(cursor.getPosition(),
                            cursor.getLong(cursor.getColumnIndex("_id")));
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and the dialog is still built from whatever the arrays
            // hold at that point.
            e.printStackTrace();
        } finally {
            // The cursor and the adapter are closed on every path, so nothing after this block
            // reads from the database.
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }

        return new AlertDialog.Builder(context)
                .setTitle(R.string.accounts)
                .setMultiChoiceItems(
                        accountNames, checked, new AccountsDialogChoiceListener(this))
                .setPositiveButton(R.string.ok, new AccountsDialogOkListener(this, callback))
                .setNegativeButton(R.string.cancel, new AccountsDialogCancelListener(this, callback))
                .create();

    }

    /**
     * Example: checked {true, false, true} returns the ids at positions 0 and 2. If no rows were
     * loaded, the result is an empty list.
     */
    public ArrayList getSelectedIds() {
        ArrayList selectedIds = new ArrayList();
        if (checked != null) {
            for (int i = 0; i < checked.length; i++) {
                if (checked[i])
                    selectedIds.add(accountIds.get(i));
            }
        }
        return selectedIds;
    }

    private Boolean selectAll = true;

    public void setSelectAll(Boolean selected) {
        this.selectAll = selected;
    }

    public Boolean getSelectAll() {
        return this.selectAll;
    }
}
