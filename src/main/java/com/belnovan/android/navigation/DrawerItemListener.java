/*
 * Receives the adapter position of a clicked drawer row.
 */
package com.belnovan.android.navigation;

public interface DrawerItemListener {
    void onItemClicked(int position);
}
