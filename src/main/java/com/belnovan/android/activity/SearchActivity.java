/*
 * The search reruns a loader query from the current box text after every text change, and the
 * results are shown in a RecyclerView. Rows report back through TransactionListener: an action on
 * a row opens a popup with edit and delete, and selecting a row repeats it in the background. The
 * row behind the popup is held in selectedTransaction until a menu item is picked. Returning from
 * the edit screen and a successful repeat both restart the loader, so the list reflects the
 * change.
 */
package com.belnovan.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.belnovan.android.cursor.adapter.TransactionCursorAdapter;
import com.belnovan.android.cursor.adapter.TransactionListener;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.dao.TransactionQuery;
import com.belnovan.android.model.Transaction;
import com.belnovan.android.service.RepeatTransactionTask;

/**
 * Searches transactions by description or category name while the user types; each row can be
 * edited, deleted or repeated.
 */
public class SearchActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        TransactionListener, PopupMenu.OnMenuItemClickListener, TextWatcher {

    /**
     * Opened in onCreate and closed in onDestroy.
     */
    TransactionDbAdapter transactionDao;
    private TransactionCursorAdapter adapter;
    private EditText searchText;
    /**
     * Set before each popup is shown and read when an item is picked, so the menu acts on the row
     * that opened it; a newer popup replaces it.
     */
    private Transaction selectedTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        transactionDao = new TransactionDbAdapter(this);
        transactionDao.open();

        searchText = (EditText) findViewById(R.id.search_text);
        // Each edit of the box ends in afterTextChanged, so one keystroke restarts the query once.
        searchText.addTextChangedListener(this);

        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as the listener that receives the row action and row selection
        // events.
        adapter = new TransactionCursorAdapter(this, this);
        list.setAdapter(adapter);

        // Loader id 0 is the one reloadResults restarts; after a configuration change initLoader
        // reuses the existing loader instead of querying again.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    /**
     * Runs the search again with the current text.
     */
    void reloadResults() {
        // restartLoader drops the old loader and calls onCreateLoader again, which reads the box
        // text at that moment; initLoader would keep the old query.
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new TransactionQuery(getContentResolver()).searchTransactions(this,
                searchText.getText().toString());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader is about to release its cursor, so the adapter must stop reading it.
        adapter.swapCursor(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        reloadResults();
    }

    @Override
    public void onTransactionAction(View v, Transaction transaction) {
        selectedTransaction = transaction;
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(this);
        // The switch in onMenuItemClick handles only action_edit and action_delete from this menu.
        popupMenu.getMenuInflater().inflate(R.menu.options_search, popupMenu.getMenu());
        popupMenu.show();
    }

    /**
     * The row's repeat action copies the transaction to today.
     */
    @Override
    public void onTransactionSelected(Transaction transaction) {
        // The repeat runs in the background on the row id; on success SearchRepeatCallback shows a
        // message and reloads the list.
        new RepeatTransactionTask(this, new SearchRepeatCallback(this)).execute(transaction.getId());
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Transaction transaction = selectedTransaction;
        switch (item.getItemId()) {
        case R.id.action_edit:
            Intent intent = new Intent(this, TransactionEditActivity.class);
            // The account id is sent as a primitive long, so getAccountId() must not be null here
            // or longValue() throws.
            intent.putExtra("_id", transaction.getId());
            intent.putExtra("account__id", transaction.getAccountId().longValue());
            // The result code is ignored; onActivityResult reloads the list even after a cancel.
            startActivityForResult(intent, 0);
            return true;
        case R.id.action_delete:
            confirmDelete(transaction);
            return true;
        default:
            return false;
        }
    }

    /**
     * A transfer with a lote deletes the whole lote, as in the transaction list.
     */
    private void confirmDelete(Transaction transaction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Only the message depends on this test; the listener gets the transfer flag and batch id
        // and acts on them. getBatchId() must not be null for a transfer.
        if (transaction.isTransfer() && transaction.getBatchId().longValue() > 0L) {
            // Not cancelable, so Back does not close the dialog; the user must answer yes or no.
            builder.setMessage(getString(R.string.msg_deletar_transf)).setCancelable(false);
        } else {
            builder.setMessage(getString(R.string.msg_deletar)).setCancelable(false);
        }
        builder.setTitle(getString(R.string.atencao)).setIcon(R.drawable.ic_alert)
                .setPositiveButton(getString(R.string.sim), new SearchDeleteListener(this,
                        transaction.isTransfer(), transaction.getBatchId(), Long.valueOf(transaction.getId())))
                .setNegativeButton(getString(R.string.nao), new SearchCancelListener(this));
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reloadResults();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen rather than starting a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (transactionDao != null) {
            transactionDao.close();
        }
    }
}
