package com.belnovan.android.util;

import android.widget.AbsListView;

/**
 * Loads the next page when the list is scrolled to its last row.
 */
class LoadMoreScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final TransactionListActivity activity;

    LoadMoreScrollListener(TransactionListActivity transactionlistactivity1)
    {
        activity = transactionlistactivity1;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // Skips the first screen; lastTotal makes each row count trigger only once, so short pages
        // do not reload repeatedly.
        if (i != 0 && i + j == k && k > lastTotal)
        {
            lastTotal = k;
            // Each page moves offset and limit by 50, for example 0/50 to 50/100.
            activity.offset = 50 + activity.offset;
            activity.limit = 50 + activity.limit;
            activity.refreshList();
        }
    }

    private int lastTotal;
}
