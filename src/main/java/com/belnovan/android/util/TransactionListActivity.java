/*
 * Abstract base for screens that list transactions. Subclasses supply refreshList, refreshSummary,
 * reloadData and releaseResources. This class handles paging, the row popup menu, deletes, confirm
 * and favorite toggles and repeating a transaction, and it starts the edit, parcelas, search and
 * preference screens. Row actions flow from onRowAction, which remembers the row position and
 * view, to onMenuItemClick, which reads the row's JSON and dispatches. Most changes end with
 * refreshList and refreshSummary. offset and limit are shared with LoadMoreScrollListener, which
 * grows them by 50 per page.
 */
package com.belnovan.android.util;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.activity.PreferencesActivity;
import com.belnovan.android.activity.R;
import com.belnovan.android.activity.SearchActivity;
import com.belnovan.android.activity.TabTransaction;
import com.belnovan.android.activity.TransactionEditActivity;
import com.belnovan.android.activity.TransactionParcelas;
import com.belnovan.android.cursor.adapter.RowActionListener;
import com.belnovan.android.cursor.adapter.TransactionJsonAdapter;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.SettingsDao;
import com.belnovan.android.dao.TransactionDao;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.dialog.FilterDialog;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.android.gms.analytics.HitBuilders;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TransactionListActivity extends android.support.v7.app.AppCompatActivity
        implements PopupMenu.OnDismissListener, PopupMenu.OnMenuItemClickListener, RowActionListener
{

    public TransactionListActivity()
    {
        // fatMode starts false, so initLayout keeps the layout's own empty text unless a subclass
        // sets it first.
        fatMode = Boolean.valueOf(false);
        offset = 0;
        limit = 50;
        defaultPageSize = 50;
        rangeStart = Long.valueOf(0L);
        rangeEnd = Long.valueOf(0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // After the base setup, each creation sends one screen-view hit through the application's
        // analytics tracker.
        super.onCreate(savedInstanceState);
        ((FinancasApplication)getApplication()).getTracker().send((new HitBuilders.AppViewBuilder()).build());
    }

    /**
     * Sets the layout, then looks up the empty view and the list and attaches
     * LoadMoreScrollListener. Paging depends on that listener.
     */
    public void initLayout(int layoutResID)
    {
        super.setContentView(layoutResID);
        emptyView = findViewById(android.R.id.empty);
        // fatMode must be set before this call for the alternate empty text and font to apply. The
        // empty view must be a TextView.
        if (fatMode.booleanValue())
        {
            ((TextView)emptyView).setText(getResources().getString(R.string.no_transactions_fat));
            ((TextView)emptyView).setTypeface(FontProvider.getInstance().getRobotoThin(getAssets()));
        }
        // The list view must be an ObservableListView, or the cast throws.
        listView = (ObservableListView)findViewById(android.R.id.list);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    /**
     * Shows or hides the progress indicator while a list load runs; the layout's optional
     * R.id.loading view follows it.
     */
    public void setLoading(boolean loading)
    {
        setSupportProgressBarIndeterminateVisibility(loading);
        View progress = findViewById(R.id.loading);
        if (progress != null)
        {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The adapter must already be assigned. Each call wraps a new ConfirmRowListener, so a row
     * click toggles that row's confirm flag.
     */
    protected void setupItemListener()
    {
        RowListenerHolder actions = new RowListenerHolder();
        actions.setListener(new ConfirmRowListener(this));
        adapter.setActions(actions);
    }

    /**
     * Reads the stored confirm value and writes its opposite: 1 becomes 0, and any other value
     * becomes 1. The cursor is read without a move call, so this relies on fetchById returning it
     * already on the row.
     */
    protected void toggleConfirm(Long id)
    {
        int confirm;
        Cursor cursor;
        int current;
        cursor = transactionDao.fetchById(id.longValue());
        current = cursor.getInt(cursor.getColumnIndexOrThrow("confirm"));
        cursor.close();
        if (current == 1)
        {
            confirm = 0;
        } else
        {
            confirm = 1;
        }
        transactionDao.updateConfirm(id.longValue(), confirm);
        refreshList();
        refreshSummary();
    }

    /**
     * Uses request code 10. The result returns through onActivityResult, which reloads and
     * refreshes.
     */
    protected void openParcelas(Long loteId, Long accountId)
    {
        Intent intent = new Intent(this, TransactionParcelas.class);
        intent.putExtra("lote__id", loteId.longValue());
        intent.putExtra("account__id", accountId.longValue());
        startActivityForResult(intent, 10);
    }

    /**
     * Inserts a copy of a stored transaction dated today at midnight. The copy keeps the
     * description, group, cost, value, account, confirm flag and batch id. The cursor is handed to
     * startManagingCursor, so the activity manages its lifecycle.
     */
    protected void repeatTransaction(Long id)
    {
        Cursor cursor = transactionDao.fetchById(id.longValue());
        startManagingCursor(cursor);
        Calendar calendar = (Calendar)Calendar.getInstance().clone();
        // Hour, hour of day, minute, second and millisecond are all cleared to their minimum.
        calendar.set(Calendar.HOUR, calendar.getMinimum(Calendar.HOUR));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));
        Long account = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("account__id")));
        Double value = Double.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("value")));
        String desc = cursor.getString(cursor.getColumnIndexOrThrow("desc"));
        Long lote = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("lote__id")));
        Integer confirm = Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("confirm")));
        Integer cost = Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("cost")));
        Long group = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("group__id")));
        // The same midnight timestamp fills both date positions of insert.
        long date = calendar.getTimeInMillis();
        try
        {
            transactionDao.insert(desc, group.toString(), date, cost.intValue(), value.doubleValue(), account.toString(), confirm.intValue(), date, lote, Integer.valueOf(0));
            Toast.makeText(this, getString(R.string.msg_repeat), Toast.LENGTH_SHORT).show();
            refreshList();
            refreshSummary();
            return;
        }
        catch (Exception e)
        {
            // Any exception from insert or the refreshes only shows a generic toast and is not
            // rethrown.
            Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the list is refreshed here, not the summary.
     */
    protected void toggleFavorite(Long id)
    {
        updateFavorite(id);
        refreshList();
    }

    /**
     * Flips favorite in the same way as toggleConfirm: 1 becomes 0, and anything else becomes 1.
     */
    private void updateFavorite(Long id)
    {
        Cursor cursor = transactionDao.fetchById(id.longValue());
        int current = cursor.getInt(cursor.getColumnIndexOrThrow("favorite"));
        int favorite = 1;
        if (current == 1)
        {
            favorite = 0;
        }
        transactionDao.updateFavorite(id.longValue(), favorite);
    }

    /**
     * The message and DeleteConfirmListener use the same test, a transfer with a positive batch
     * id, so the text matches what gets deleted. setCancelable(false) means only the two buttons
     * close the dialog.
     */
    protected void confirmDelete(Long id, boolean transfer, Long loteId)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (transfer && loteId.longValue() > 0L)
        {
            builder.setMessage(getString(R.string.msg_deletar_transf)).setCancelable(false);
        } else
        {
            builder.setMessage(getString(R.string.msg_deletar)).setCancelable(false);
        }
        builder.setTitle(getString(R.string.atencao)).setIcon(R.drawable.ic_alert).setPositiveButton(getString(R.string.sim), new DeleteConfirmListener(this, transfer, loteId, id)).setNegativeButton(getString(R.string.nao), new CancelDeleteListener(this));
        builder.create().show();
    }

    /**
     * Uses request code 0. The editor gets the transaction id as _id, plus its account.
     */
    protected void openEditor(Long id, Long accountId)
    {
        Intent intent = new Intent(this, TransactionEditActivity.class);
        intent.putExtra("_id", id.longValue());
        intent.putExtra("account__id", accountId.longValue());
        startActivityForResult(intent, 0);
    }

    /**
     * Only filter and delete all set handled to true. Home, search, preferences and both sort
     * items return false after acting, and unknown items defer to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;
        Intent preferencesIntent;
        Intent searchIntent;
        switch (item.getItemId())
        {
        default:
            handled = super.onOptionsItemSelected(item);
            break;

        // The action bar up button.
        case android.R.id.home:
            finish();
            break;

        case R.id.search:
            searchIntent = new Intent(this, SearchActivity.class);
            startActivity(searchIntent);
            break;

        case R.id.preferences:
            preferencesIntent = new Intent(this, PreferencesActivity.class);
            // Preferences return with request code 11, and onActivityResult then reloads.
            startActivityForResult(preferencesIntent, 11);
            break;

        case R.id.filter:
            showFilter();
            handled = true;
            break;

        case R.id.delete_all:
            confirmDeleteAll();
            handled = true;
            break;

        // Each sort item stores the order preference, then reloads both the list and the summary.
        case R.id.action_sort_asc:
            AppPreferences.setSortAscending(this);
            refreshList();
            refreshSummary();
            break;

        case R.id.action_sort_desc:
            AppPreferences.setSortDescending(this);
            refreshList();
            refreshSummary();
            break;

        }
        return handled;
    }

    /**
     * Targets only the rows the adapter currently holds, meaning the pages loaded so far. With no
     * rows, it shows a toast instead of a dialog.
     */
    private void confirmDeleteAll()
    {
        JSONArray rows = adapter.getRows();
        if (rows != null && rows.length() > 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.msg_delete_all)).setCancelable(false).setPositiveButton(getString(R.string.sim), new DeleteAllListener(this, rows)).setNegativeButton(getString(R.string.nao), new CancelDeleteAllListener(this));
            builder.create().show();
        } else
        {
            Toast.makeText(this, getString(R.string.msg_no_transactions), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning child triggers reloadData, whatever its request or result code.
        reloadData();
        // Result 99 finishes this screen with 99 as well, which passes the refresh signal up one
        // level. Any other result refreshes the list and the summary.
        if (resultCode == 99)
        {
            finishWithRefresh();
        } else
        {
            refreshList();
            refreshSummary();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Subclass resources are released after the base teardown. Open dialogs are dismissed so
        // they do not outlive the activity window.
        releaseResources();
        if (filterDialog != null)
        {
            filterDialog.dismiss();
        }
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

    protected void finishWithRefresh()
    {
        // 99 is the code that onActivityResult checks, so a parent screen of this type finishes in
        // turn.
        setResult(99);
        finish();
    }

    protected void showFilter()
    {
        // If filterDialog is null or show throws, the catch shows a generic error toast instead.
        try
        {
            filterDialog.show();
            return;
        }
        catch (Exception e)
        {
            Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Income and expense both open TabTransaction with request code 1 and the current account and
     * batch. They differ only in cost: 0 here and 1 for expense.
     */
    protected void openNewIncome()
    {
        Intent intent = new Intent(this, TabTransaction.class);
        intent.putExtra("account__id", accountId);
        intent.putExtra("lote__id", loteId);
        intent.putExtra("cost", 0);
        intent.putExtra("requestCode", 1);
        startActivityForResult(intent, 1);
    }

    protected void openNewExpense()
    {
        Intent intent = new Intent(this, TabTransaction.class);
        intent.putExtra("account__id", accountId);
        intent.putExtra("lote__id", loteId);
        intent.putExtra("requestCode", 1);
        intent.putExtra("cost", 1);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onDismiss(PopupMenu popupMenu)
    {
        // selectedView must already be set by onRowAction. -1 marks that no row is selected.
        selectedView.setSelected(false);
        selectedPosition = -1;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        long account;
        long lote;
        long id;
        JSONObject row;
        boolean transfer;
        // Reads the id, transfer flag, account and batch id from the selected row. A missing key
        // is logged and leaves its default of false or 0, and the action still runs with whatever
        // was found.
        id = adapter.getItemId(selectedPosition);
        row = adapter.getRowAt(selectedPosition);
        transfer = false;
        lote = 0L;
        account = 0L;
        try
        {
            if (row.getInt("is_transf") == 1)
            {
                transfer = true;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        try
        {
            account = row.getLong("account__id");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        try
        {
            lote = row.getLong("lote__id");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The position is cleared before dispatch; the actions below use only the local copies.
        selectedPosition = -1;
        switch (item.getItemId())
        {
        default:
            return false;

        case R.id.action_edit:
            openEditor(Long.valueOf(id), Long.valueOf(account));
            return true;

        case R.id.action_delete:
            confirmDelete(Long.valueOf(id), transfer, Long.valueOf(lote));
            return true;

        case R.id.action_confirm:
            toggleConfirm(Long.valueOf(id));
            return true;

        case R.id.action_repeat:
            repeatTransaction(Long.valueOf(id));
            return true;

        case R.id.action_favorite:
            toggleFavorite(Long.valueOf(id));
            return true;

        case R.id.action_parcelas:
            openParcelas(Long.valueOf(lote), Long.valueOf(account));
            return true;
        }
    }

    @Override
    public void onRowAction(View view, int position, boolean isLote, boolean isTransfer)
    {
        // Stores the position and view for onMenuItemClick and onDismiss, and highlights the row.
        selectedPosition = position;
        selectedView = view;
        view.setSelected(true);
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.setOnDismissListener(this);
        // isLote is checked before isTransfer, so a row flagged as both gets options_parcela.
        if (isLote)
        {
            popupMenu.getMenuInflater().inflate(R.menu.options_parcela, popupMenu.getMenu());
        } else
        if (isTransfer)
        {
            popupMenu.getMenuInflater().inflate(R.menu.options_transf, popupMenu.getMenu());
        } else
        {
            popupMenu.getMenuInflater().inflate(R.menu.options_transaction, popupMenu.getMenu());
        }
        popupMenu.show();
    }

    /**
     * Called by LoadMoreScrollListener after each page grows, and after most changes made here.
     */
    protected abstract void refreshList();

    protected abstract void refreshSummary();

    protected abstract void releaseResources();

    /**
     * Runs before the refresh calls in onActivityResult.
     */
    protected abstract void reloadData();

    public Long rangeStart;
    public ObservableListView listView;
    public FilterDialog filterDialog;
    public View emptyView;
    public TransactionJsonAdapter adapter;
    /**
     * Passed as extras when opening a new income or expense.
     */
    protected Long loteId;
    protected Long accountId;
    protected TextView totalView;
    protected TextView dayTotalView;
    protected TextView saldoView;
    protected TextView balanceView;
    protected TextView incomeView;
    protected TextView expenseView;
    protected AccountAdapter accountDao;
    protected TransactionDbAdapter transactionDao;
    protected TransactionDao balanceDao;
    protected SettingsDao settingsDao;
    protected Boolean fatMode;
    protected View selectedView;
    /**
     * Set by onRowAction. It is -1 after dismiss or a menu click.
     */
    protected int selectedPosition;
    private AlertDialog dialog;
    /**
     * offset and limit each grow by 50 per page in LoadMoreScrollListener; for example, after two
     * pages offset is 100 and limit is 150.
     */
    protected int offset;
    protected int limit;
    private final int defaultPageSize;
    public Long rangeEnd;

}
