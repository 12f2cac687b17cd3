/*
 * Click handler for the profile header that calls the fragment's onProfile. The debouncing base
 * ignores further clicks until its re-enable step runs on the main thread.
 */
package com.belnovan.android.navigation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProfileClickListener extends DebouncingOnClickListener {

    final NavigationDrawerFragment$$ViewInjector injector;
    final NavigationDrawerFragment fragment;

    ProfileClickListener(NavigationDrawerFragment$$ViewInjector viewInjector, NavigationDrawerFragment target) {
        this.injector = viewInjector;
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.onProfile();
    }
}
