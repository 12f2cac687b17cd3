/*
 * Drawer toggle that refreshes the host's options menu each time the drawer opens or closes. On
 * the first open it also records that the user has learned the drawer, both in the fragment's
 * field and in the saved preference that onCreate reads back.
 */
package com.belnovan.android.navigation;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggleListener extends android.support.v7.app.ActionBarDrawerToggle {

    final NavigationDrawerFragment fragment;

    DrawerToggleListener(NavigationDrawerFragment fragment, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int open, int close) {
        super(hostActivity, drawerLayout, toolbar, open, close);
        this.fragment = fragment;
    }

    @Override public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // isAdded guards getActivity, which returns null once the fragment is detached.
        if (this.fragment.isAdded()) {
            this.fragment.getActivity().invalidateOptionsMenu();
        }
    }

    @Override public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (this.fragment.isAdded()) {
            if (!fragment.learned) {
                fragment.learned = true;
                NavigationDrawerFragment.savePreference(fragment.getActivity(), "navigation_drawer_learned", "true");
            }
            this.fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
