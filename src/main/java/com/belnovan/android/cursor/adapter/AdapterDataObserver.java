/*
 * Forwards cursor data-set events to a CursorBaseAdapter: onChanged marks its data valid and
 * onInvalidated marks it invalid, and both then call notifyDataSetChanged so attached views
 * rebind.
 */
package com.belnovan.android.cursor.adapter;

import android.database.DataSetObserver;

class AdapterDataObserver extends
                DataSetObserver {
        final CursorBaseAdapter owner;

        AdapterDataObserver(CursorBaseAdapter cursorBaseAdapter) {
            super();
            this.owner = cursorBaseAdapter;
        }

        @Override
        public void onChanged() {
            super.onChanged();
            this.owner.dataValid = true;
            this.owner.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            this.owner.dataValid = false;
            this.owner.notifyDataSetChanged();
        }
}
