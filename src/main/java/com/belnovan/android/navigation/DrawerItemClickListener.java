/*
 * Click handler bound to one row position. It reads the adapter's listener at click time, so a
 * later setListener call takes effect, and a null listener makes the click do nothing.
 */
package com.belnovan.android.navigation;

import android.view.View;

class DrawerItemClickListener implements View.OnClickListener {

    final DrawerAdapter adapter;
    final int position;

    DrawerItemClickListener(DrawerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener!=null){
            adapter.listener.onItemClicked(position);
        }
    }
}
