/*
 * Infinite-scroll trigger for the transaction list. When the last item becomes visible, it moves
 * the activity's offset and limit forward by 50 and asks for a reload.
 */
package com.belnovan.android.util;

import android.widget.AbsListView;

class LoadMoreScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final TransactionListActivity activity;

    LoadMoreScrollListener(TransactionListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // A firstVisibleItem of 0 skips lists that fit on one screen. lastTotal blocks repeat
        // loads at the same size: at 50 items the first bottom hit loads, and later scroll events
        // at 50 do nothing until the count grows.
        if (firstVisibleItem != 0 && firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > lastTotal)
        {
            lastTotal = totalItemCount;
            activity.offset = 50 + activity.offset;
            activity.limit = 50 + activity.limit;
            activity.refreshList();
        }
    }

    private int lastTotal;
}
