/*
 * Makes a Loading's progress bar visible when run; Loading.show() posts it on the bar's queue.
 */
package com.belnovan.android.ui;

import android.view.View;

class ShowLoadingRunnable implements Runnable {

  final Loading loading;

  ShowLoadingRunnable(Loading loading) {
    this.loading = loading;
  }

  @Override
  public void run() {
    loading.mLoading.setVisibility(View.VISIBLE);
  }

}
