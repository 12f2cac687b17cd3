/*
 * Contract for the host activity: user-list clicks reach onNavigationItemSelected, and main-list
 * selections reach onSectionAttached.
 */
package com.belnovan.android.navigation;

public interface NavigationDrawerCallbacks {
    void onNavigationItemSelected(int position);
    void onSectionAttached(int position);
}
