/*
 * Hides a Loading's progress bar by setting it GONE when run; Loading.hide() posts it.
 */
package com.belnovan.android.ui;

import android.view.View;

class HideLoadingRunnable implements Runnable {

  final Loading loading;

  HideLoadingRunnable(Loading loading) {
    this.loading = loading;
  }

  @Override
  public void run() {
    loading.mLoading.setVisibility(View.GONE);
  }

}
