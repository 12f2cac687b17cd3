/*
 * Passes a clicked row position straight to the host activity's onNavigationItemSelected, skipping
 * the fragment's selectItem handling.
 */
package com.belnovan.android.navigation;

class DrawerCallbackForwarder implements DrawerItemListener {

    final NavigationDrawerFragment fragment;

    DrawerCallbackForwarder(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(int position) {
        fragment.callbacks.onNavigationItemSelected(position);
    }
}
