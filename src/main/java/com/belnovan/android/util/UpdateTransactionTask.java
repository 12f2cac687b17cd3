/*
 * Saves one edited transaction row on a worker thread and reports its id and date on the main
 * thread. The caller sets the flags through the setters before execute, because doInBackground
 * reads them on the worker thread. saveTransaction writes the row first. Depending on the flags,
 * it then passes value, group and account changes to the row's lote and, for card accounts, links
 * the row to an invoice. onPostExecute hands the resulting SparseArray to the SavedListener.
 */
package com.belnovan.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;

import com.belnovan.android.dao.BatchDao;
import com.belnovan.android.dao.CardInvoiceManager;
import com.belnovan.android.dao.TransactionDbAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class UpdateTransactionTask extends AsyncTask
{

    public UpdateTransactionTask(Context context, SavedListener callback)
    {
        replicate = false;
        accountUpdate = false;
        cardAccount = false;
        notifyFlag = 0;
        this.context = context;
        this.callback = callback;
    }

    protected SparseArray saveTransaction(ArrayList... items)
    {
        SparseArray result;
        ContentValues values;
        TransactionDbAdapter dao;
        result = new SparseArray();
        // Only the first element of the first list is read; other elements and lists are ignored,
        // and an empty list throws IndexOutOfBoundsException.
        values = (ContentValues)items[0].get(0);
        // notifyFlag stays 0 unless setNotifyFlag was called, so every save overwrites is_notify.
        values.put("is_notify", Integer.valueOf(notifyFlag));
        dao = new TransactionDbAdapter(context);
        dao.open();
        dao.updateValues(values);
        // accountUpdate is checked only inside this block, so it has effect only together with
        // installment or replicate.
        if (installment || replicate)
        {
            Log.d("Transaction", "Installment");
            BatchDao batchDao = new BatchDao(context);
            batchDao.setDatabase(dao.getDatabase());
            if (replicate)
            {
                Log.d("Transaction", "Replic Value: lote" + values.getAsLong("lote__id"));
                Log.d("Transaction", "Replic Value: value" + values.getAsDouble("value"));
                boolean transfer;
                // is_transf 1 passes true; any other value passes false.
                if (values.getAsInteger("is_transf").intValue() == 1)
                {
                    transfer = true;
                } else
                {
                    transfer = false;
                }
                dao.updateValueForLote(values.getAsLong("lote__id"), values.getAsDouble("value").doubleValue(), transfer);
            }
            if (installment)
            {
                dao.updateGroupForLote(values.getAsLong("lote__id"), values.getAsString("group__id"));
            }
            if (accountUpdate)
            {
                dao.updateAccountForLote(values.getAsLong("lote__id"), values.getAsString("account__id"));
            }
        }
        // For a card account the invoice is found from the account's due date and linked when its
        // id is positive.
        if (cardAccount)
        {
            CardInvoiceManager invoiceManager = new CardInvoiceManager(context);
            invoiceManager.setDatabase(dao.getDatabase());
            Calendar calendar = invoiceManager.getDueDate(values.getAsLong("account__id").longValue(), values.getAsLong("date").longValue());
            long invoiceId;
            // getDueDate above runs while the adapter's database is open and shared through
            // setDatabase; the adapter is reopened only when there is an invoice id to write.
            dao.close();
            invoiceId = invoiceManager.getInvoiceId(values.getAsLong("account__id").longValue(), calendar);
            if (invoiceId > 0L)
            {
                dao.open();
                dao.updateFatura(values.getAsLong("_id").longValue(), invoiceId);
                dao.close();
            }
        }
        // Keyed by _id narrowed to int: a row with _id 7 and date 5000 yields {7: 5000}.
        result.put(values.getAsInteger("_id").intValue(), values.getAsLong("date"));
        return result;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return saveTransaction((ArrayList[])params);
    }

    protected void deliverResult(SparseArray result)
    {
        callback.onSaved(result);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        deliverResult((SparseArray)result);
    }

    /**
     * Like the other setters, this takes effect only if called before execute.
     */
    public void setInstallment(boolean installment)
    {
        this.installment = installment;
    }

    public void setReplicate(boolean replicate)
    {
        this.replicate = replicate;
    }

    public void setAccountUpdate(boolean accountUpdate)
    {
        this.accountUpdate = accountUpdate;
    }

    public void setCardAccount(boolean cardAccount)
    {
        this.cardAccount = cardAccount;
    }

    public void setNotifyFlag(int notifyFlag)
    {
        this.notifyFlag = notifyFlag;
    }

    private final Context context;
    private final SavedListener callback;
    private boolean installment;
    private boolean replicate;
    private boolean accountUpdate;
    private boolean cardAccount;
    private int notifyFlag;
}
