/*
 * Runs drawerToggle.syncState after being posted to the DrawerLayout, so the toggle icon matches
 * the drawer's settled state.
 */
package com.belnovan.android.navigation;

class SyncDrawerToggleTask implements Runnable {

    final NavigationDrawerFragment fragment;

    SyncDrawerToggleTask(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.drawerToggle.syncState();
    }
}
