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

public class InsertTransactionTask extends AsyncTask
{

    /**
     * All options start off; set them before execute, since the task reads them on a worker
     * thread.
     */
    public InsertTransactionTask(Context context1, SavedListener savedlistener)
    {
        replicate = false;
        accountUpdate = false;
        recurring = false;
        notifyFlag = 0;
        context = context1;
        callback = savedlistener;
    }

    /**
     * Saves the first ContentValues of the first list and returns its id mapped to its date.
     */
    protected SparseArray saveTransaction(ArrayList... aarraylist)
    {
        SparseArray sparsearray;
        ContentValues contentvalues;
        TransactionDbAdapter transactiondbadapter;
        sparsearray = new SparseArray();
        contentvalues = (ContentValues)aarraylist[0].get(0);
        // The notify flag overrides any is_notify already in the values.
        contentvalues.put("is_notify", Integer.valueOf(notifyFlag));
        transactiondbadapter = new TransactionDbAdapter(context);
        transactiondbadapter.open();
        transactiondbadapter.updateValues(contentvalues);
        // Lote-wide updates run only for installments or replicated values; the account update
        // also needs one of these.
        if (installment || replicate)
        {
            Log.d("Transaction", "Installment");
            BatchDao batchdao = new BatchDao(context);
            batchdao.setDatabase(transactiondbadapter.getDatabase());
            if (replicate)
            {
                Log.d("Transaction", (new StringBuilder("Replic Value: lote")).append(contentvalues.getAsLong("lote__id")).toString());
                Log.d("Transaction", (new StringBuilder("Replic Value: value")).append(contentvalues.getAsDouble("value")).toString());
                boolean flag;
                // Only is_transf 1 counts as a transfer; a missing is_transf throws.
                if (contentvalues.getAsInteger("is_transf").intValue() == 1)
                {
                    flag = true;
                } else
                {
                    flag = false;
                }
                transactiondbadapter.updateValueForLote(contentvalues.getAsLong("lote__id"), contentvalues.getAsDouble("value").doubleValue(), flag);
            }
            if (installment)
            {
                transactiondbadapter.updateGroupForLote(contentvalues.getAsLong("lote__id"), contentvalues.getAsString("group__id"));
            }
            if (accountUpdate)
            {
                transactiondbadapter.updateAccountForLote(contentvalues.getAsLong("lote__id"), contentvalues.getAsString("account__id"));
            }
        }
        // For recurring card charges the invoice is found from the account's due date and linked
        // when its id is positive.
        if (recurring)
        {
            CardInvoiceManager cardinvoicemanager = new CardInvoiceManager(context);
            cardinvoicemanager.setDatabase(transactiondbadapter.getDatabase());
            Calendar calendar = cardinvoicemanager.getDueDate(contentvalues.getAsLong("account__id").longValue(), contentvalues.getAsLong("date").longValue());
            long l;
            // The adapter is closed before the invoice lookup and reopened only to write the link.
            transactiondbadapter.close();
            l = cardinvoicemanager.getInvoiceId(contentvalues.getAsLong("account__id").longValue(), calendar);
            if (l > 0L)
            {
                transactiondbadapter.open();
                transactiondbadapter.updateFatura(contentvalues.getAsLong("_id").longValue(), l);
                transactiondbadapter.close();
            }
        }
        // The id is stored as an int key, so ids beyond int range would be cut off.
        sparsearray.put(contentvalues.getAsInteger("_id").intValue(), contentvalues.getAsLong("date"));
        return sparsearray;
    }

    @Override
    protected Object doInBackground(Object... aobj)
    {
        return saveTransaction((ArrayList[])aobj);
    }

    protected void deliverResult(SparseArray sparsearray)
    {
        // Runs on the main thread after doInBackground.
        callback.onSaved(sparsearray);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        deliverResult((SparseArray)obj);
    }

    public void setInstallment(boolean flag)
    {
        installment = flag;
    }

    public void setReplicate(boolean flag)
    {
        replicate = flag;
    }

    public void setAccountUpdate(boolean flag)
    {
        accountUpdate = flag;
    }

    public void setRecurring(boolean flag)
    {
        recurring = flag;
    }

    public void setNotifyFlag(int i)
    {
        notifyFlag = i;
    }

    private final Context context;
    private final SavedListener callback;
    private boolean installment;
    private boolean replicate;
    private boolean accountUpdate;
    private boolean recurring;
    private int notifyFlag;
}
