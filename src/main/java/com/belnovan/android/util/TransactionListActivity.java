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

/**
 * Base list of transactions with paging, a row popup menu and delete, confirm, repeat and favorite
 * actions; subclasses supply loading and summary.
 */
public abstract class TransactionListActivity extends android.support.v7.app.AppCompatActivity
        implements PopupMenu.OnDismissListener, PopupMenu.OnMenuItemClickListener, RowActionListener
{

    public TransactionListActivity()
    {
        fatMode = Boolean.valueOf(false);
        offset = 0;
        // The first page shows 50 rows; the scroll listener raises offset and limit by 50 for each
        // page.
        limit = 50;
        defaultPageSize = 50;
        groupId = Long.valueOf(0L);
        subgroupId = Long.valueOf(0L);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        ((FinancasApplication)getApplication()).getTracker().send((new HitBuilders.AppViewBuilder()).build());
    }

    public void initLayout(int i)
    {
        super.setContentView(i);
        // 0x1020004 is android.R.id.empty.
        emptyView = findViewById(0x1020004);
        // In invoice mode the empty view is assumed to be a TextView.
        if (fatMode.booleanValue())
        {
            ((TextView)emptyView).setText(getResources().getString(R.string.no_transactions_fat));
            ((TextView)emptyView).setTypeface(FontProvider.getInstance().getRobotoThin(getAssets()));
        }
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

    protected void setupItemListener()
    {
        RowListenerHolder rowlistenerholder = new RowListenerHolder();
        rowlistenerholder.setListener(new ConfirmRowListener(this));
        adapter.setActions(rowlistenerholder);
    }

    protected void toggleConfirm(Long long1)
    {
        int i;
        Cursor cursor;
        int j;
        // Reads the current flag and writes the opposite: 1 becomes 0, anything else becomes 1.
        cursor = transactionDao.fetchById(long1.longValue());
        j = cursor.getInt(cursor.getColumnIndexOrThrow("confirm"));
        cursor.close();
        if (j == 1)
        {
            i = 0;
        } else
        {
            i = 1;
        }
        transactionDao.updateConfirm(long1.longValue(), i);
        refreshList();
        refreshSummary();
    }

    protected void openParcelas(Long long1, Long long2)
    {
        Intent intent = new Intent(this, TransactionParcelas.class);
        intent.putExtra("lote__id", long1.longValue());
        intent.putExtra("account__id", long2.longValue());
        // Request code 10; onActivityResult reloads for every request code.
        startActivityForResult(intent, 10);
    }

    protected void repeatTransaction(Long long1)
    {
        Cursor cursor = transactionDao.fetchById(long1.longValue());
        startManagingCursor(cursor);
        Calendar calendar = (Calendar)Calendar.getInstance().clone();
        // Fields 10 to 14 are hour, hour of day, minute, second and millisecond, all cleared to
        // their minimum.
        calendar.set(10, calendar.getMinimum(10));
        calendar.set(11, calendar.getMinimum(11));
        calendar.set(12, calendar.getMinimum(12));
        calendar.set(13, calendar.getMinimum(13));
        calendar.set(14, calendar.getMinimum(14));
        Long long2 = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("account__id")));
        Double double1 = Double.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("value")));
        String s = cursor.getString(cursor.getColumnIndexOrThrow("desc"));
        Long long3 = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("lote__id")));
        Integer integer = Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("confirm")));
        Integer integer1 = Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("cost")));
        Long long4 = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("group__id")));
        long l1 = calendar.getTimeInMillis();
        try
        {
            // The same time is used for both date arguments; any exception shows a generic error
            // and leaves the list as it was.
            transactionDao.insert(s, long4.toString(), l1, integer1.intValue(), double1.doubleValue(), long2.toString(), integer.intValue(), l1, long3, Integer.valueOf(0));
            Toast.makeText(this, getString(R.string.msg_repeat), 0).show();
            refreshList();
            refreshSummary();
            return;
        }
        catch (Exception exception1)
        {
            Toast.makeText(this, getString(R.string.error_generic), 0).show();
        }
    }

    protected void toggleFavorite(Long long1)
    {
        updateFavorite(long1);
        refreshList();
    }

    private void updateFavorite(Long long1)
    {
        Cursor cursor = transactionDao.fetchById(long1.longValue());
        int i = cursor.getInt(cursor.getColumnIndexOrThrow("favorite"));
        int j = 1;
        if (i == 1)
        {
            j = 0;
        }
        transactionDao.updateFavorite(long1.longValue(), j);
    }

    protected void confirmDelete(Long long1, boolean flag, Long long2)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A transfer with a positive lote deletes every row of that lote, so it gets its own
        // warning text.
        if (flag && long2.longValue() > 0L)
        {
            builder.setMessage(getString(R.string.msg_deletar_transf)).setCancelable(false);
        } else
        {
            builder.setMessage(getString(R.string.msg_deletar)).setCancelable(false);
        }
        builder.setTitle(getString(R.string.atencao)).setIcon(R.drawable.ic_alert).setPositiveButton(getString(R.string.sim), new DeleteConfirmListener(this, flag, long2, long1)).setNegativeButton(getString(R.string.nao), new CancelDeleteListener(this));
        AlertDialog alertdialog = builder.create();
        alertdialog.show();
    }

    protected void openEditor(Long long1, Long long2)
    {
        Intent intent = new Intent(this, TransactionEditActivity.class);
        intent.putExtra("_id", long1.longValue());
        intent.putExtra("account__id", long2.longValue());
        startActivityForResult(intent, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        Boolean boolean1 = Boolean.valueOf(false);
        Intent intent1;
        Intent intent2;
        switch (menuitem.getItemId())
        {
        default:
            boolean1 = Boolean.valueOf(super.onOptionsItemSelected(menuitem));
            break;

        // 16908332 is android.R.id.home, the action bar up button.
        case 16908332:
            finish();
            break;

        case R.id.search:
            intent2 = new Intent(this, SearchActivity.class);
            startActivity(intent2);
            break;

        case R.id.preferences:
            intent1 = new Intent(this, PreferencesActivity.class);
            startActivityForResult(intent1, 11);
            break;

        case R.id.filter:
            showFilter();
            boolean1 = Boolean.valueOf(true);
            break;

        case R.id.delete_all:
            confirmDeleteAll();
            boolean1 = Boolean.valueOf(true);
            break;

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
        return boolean1.booleanValue();
    }

    private void confirmDeleteAll()
    {
        JSONArray jsonarray = adapter.getRows();
        if (jsonarray != null && jsonarray.length() > 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.msg_delete_all)).setCancelable(false).setPositiveButton(getString(R.string.sim), new DeleteAllListener(this, jsonarray)).setNegativeButton(getString(R.string.nao), new CancelDeleteAllListener(this));
            AlertDialog alertdialog = builder.create();
            alertdialog.show();
        } else
        {
            Toast.makeText(this, getString(R.string.msg_no_transactions), 1).show();
        }
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // Data is reloaded before checking the result code so both paths use fresh data.
        reloadData();
        // Result 99 is passed up the stack so parent lists refresh as well.
        if (j == 99)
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

    /**
     * Sets result 99, which makes a parent list of this class refresh and finish too.
     */
    protected void finishWithRefresh()
    {
        setResult(99);
        finish();
    }

    protected void showFilter()
    {
        try
        {
            filterDialog.show();
            return;
        }
        catch (Exception exception)
        {
            Toast.makeText(this, getString(R.string.error_generic), 0).show();
        }
    }

    protected void openNewIncome()
    {
        Intent intent = new Intent(this, TabTransaction.class);
        intent.putExtra("account__id", accountId);
        intent.putExtra("lote__id", loteId);
        // cost 0 opens the form as income, 1 as expense; requestCode is also sent as an extra.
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
        // Clears the highlight set in onRowAction; the position is reset so a stale row is never
        // used.
        selectedView.setSelected(false);
        selectedPosition = -1;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem)
    {
        long l;
        long l1;
        long l2;
        JSONObject jsonobject;
        boolean flag1;
        // Position is read before it is reset below; missing JSON fields fall back to false and 0.
        l2 = adapter.getItemId(selectedPosition);
        jsonobject = adapter.getRowAt(selectedPosition);
        flag1 = false;
        l1 = 0L;
        l = 0L;
        try
        {
            if (jsonobject.getInt("is_transf") == 1)
            {
                flag1 = true;
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        try
        {
            l = jsonobject.getLong("account__id");
        }
        catch (JSONException jsonexception1)
        {
            jsonexception1.printStackTrace();
        }
        try
        {
            l1 = jsonobject.getLong("lote__id");
        }
        catch (JSONException jsonexception2)
        {
            jsonexception2.printStackTrace();
        }
        selectedPosition = -1;
        switch (menuitem.getItemId())
        {
        default:
            return false;

        case R.id.action_edit:
            openEditor(Long.valueOf(l2), Long.valueOf(l));
            return true;

        case R.id.action_delete:
            confirmDelete(Long.valueOf(l2), flag1, Long.valueOf(l1));
            return true;

        case R.id.action_confirm:
            toggleConfirm(Long.valueOf(l2));
            return true;

        case R.id.action_repeat:
            repeatTransaction(Long.valueOf(l2));
            return true;

        case R.id.action_favorite:
            toggleFavorite(Long.valueOf(l2));
            return true;

        case R.id.action_parcelas:
            openParcelas(Long.valueOf(l1), Long.valueOf(l));
            return true;
        }
    }

    @Override
    public void onRowAction(View view, int i, boolean flag, boolean flag1)
    {
        selectedPosition = i;
        selectedView = view;
        view.setSelected(true);
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener((PopupMenu.OnMenuItemClickListener) this);
        popupMenu.setOnDismissListener((PopupMenu.OnDismissListener) this);
        // Installment rows get the installment menu first, then transfers, else the normal menu.
        if (flag)
        {
            popupMenu.getMenuInflater().inflate(R.menu.options_parcela, popupMenu.getMenu());
        } else
        if (flag1)
        {
            popupMenu.getMenuInflater().inflate(R.menu.options_transf, popupMenu.getMenu());
        } else
        {
            popupMenu.getMenuInflater().inflate(R.menu.options_transaction, popupMenu.getMenu());
        }
        popupMenu.show();
    }

    protected abstract void refreshList();

    protected abstract void refreshSummary();

    protected abstract void releaseResources();

    protected abstract void reloadData();

    public Long groupId;
    public ObservableListView listView;
    public FilterDialog filterDialog;
    public View emptyView;
    public TransactionJsonAdapter adapter;
    protected Long loteId;
    protected Long accountId;
    protected TextView totalView;
    protected TextView dayTotalView;
    protected TextView saldoView;
    protected TextView balanceView;
    protected TextView incomeView;
    protected TextView expenseView;
    protected AccountAdapter lote;
    protected TransactionDbAdapter transactionDao;
    protected TransactionDao balanceDao;
    protected SettingsDao groupDao;
    protected Boolean fatMode;
    protected View selectedView;
    protected int selectedPosition;
    private AlertDialog dialog;
    protected int offset;
    protected int limit;
    private final int defaultPageSize;
    public Long subgroupId;

}
