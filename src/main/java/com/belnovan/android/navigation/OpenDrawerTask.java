package com.belnovan.android.navigation;

/**
 * Syncs the toggle state; assumes drawerToggle was set before posting.
 */
class OpenDrawerTask implements Runnable {

    final NavigationDrawerFragment fragment;

    OpenDrawerTask(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.drawerToggle.syncState();
    }
}
