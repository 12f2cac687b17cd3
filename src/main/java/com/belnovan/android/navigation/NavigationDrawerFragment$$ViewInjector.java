/*
 * Binds NavigationDrawerFragment's view fields from an inflated layout. Each id is looked up as
 * required, cast to the field's type and assigned. The profile header also gets a click listener
 * that runs onProfile. reset clears the same fields, so the fragment keeps no views after they are
 * gone.
 */
package com.belnovan.android.navigation;

import android.view.View;

import butterknife.ButterKnife;

import com.belnovan.android.activity.R;

public class NavigationDrawerFragment$$ViewInjector implements ButterKnife.Injector<NavigationDrawerFragment> {
  @Override public void inject(ButterKnife.Finder finder, final NavigationDrawerFragment target, Object source) {
    View view;
    // findRequiredView throws an error using the quoted description when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.drawerList, "field 'mDrawerList'");
    target.mDrawerList = finder.castView(view, R.id.drawerList, "field 'mDrawerList'");
    view = finder.findRequiredView(source, R.id.userList, "field 'mDrawerUserList'");
    target.mDrawerUserList = finder.castView(view, R.id.userList, "field 'mDrawerUserList'");
    view = finder.findRequiredView(source, R.id.user_email, "field 'userEmail'");
    target.userEmail = finder.castView(view, R.id.user_email, "field 'userEmail'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_profile, "field 'userProfile' and method 'onProfile'");
    // The profile field is a plain View, so no cast is needed.
    target.userProfile = view;
    view.setOnClickListener(new ProfileClickListener(this, target));
    view = finder.findRequiredView(source, R.id.user_arrow, "field 'userArrow'");
    target.userArrow = finder.castView(view, R.id.user_arrow, "field 'userArrow'");
  }

  @Override public void reset(NavigationDrawerFragment target) {
    target.mDrawerList = null;
    target.mDrawerUserList = null;
    target.userEmail = null;
    target.userName = null;
    target.userProfile = null;
    target.userArrow = null;
  }
}
