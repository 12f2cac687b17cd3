/*
 * Adapts a Cursor to a RecyclerView list. Item count and ids come from the cursor, and
 * onBindViewHolder moves the cursor to the position before passing it to the subclass's
 * bindViewHolder. dataValid records whether a cursor is held. swapCursor moves the data-set
 * observer from the old cursor to the new one and then tells the list to redraw.
 */
package com.belnovan.android.cursor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.provider.BaseColumns;
import android.support.v7.widget.RecyclerView;

public abstract class CursorBaseAdapter extends RecyclerView.Adapter {
    boolean dataValid;
    private Cursor cursor;
    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor);

    private DataSetObserver observer;
    private Context context;
    private int idColumnIndex;

    public CursorBaseAdapter(Context context, Cursor cursor) {

        this.context = context;
        this.cursor = cursor;
        dataValid = cursor != null;
        // Uses getColumnIndex here, which gives -1 when _id is missing, while swapCursor requires
        // the column and throws without it.
        idColumnIndex = dataValid ? this.cursor.getColumnIndex(BaseColumns._ID) : -1;
        observer = new AdapterDataObserver(this);
        if (this.cursor != null) {
            this.cursor.registerDataSetObserver(observer);
        }

    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {

        return dataValid && cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumnIndex);
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        // Subclasses receive the cursor already placed on this row; its position changes with the
        // next bind.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        bindViewHolder(holder, cursor);
    }

    public Cursor swapCursor(Cursor newCursor) {
        // Passing the cursor already held does nothing and returns null, not that cursor.
        if (newCursor == cursor) {
            return null;
        }
        final Cursor oldCursor = cursor;
        if (oldCursor != null && observer != null) {
            oldCursor.unregisterDataSetObserver(observer);
        }
        cursor = newCursor;
        if (cursor != null) {
            if (observer != null) {
                cursor.registerDataSetObserver(observer);
            }
            idColumnIndex = newCursor.getColumnIndexOrThrow(BaseColumns._ID);
            dataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            idColumnIndex = -1;
            dataValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetChanged();
        }
        // The old cursor is returned unclosed; closing it is up to the caller.
        return oldCursor;
    }

}
