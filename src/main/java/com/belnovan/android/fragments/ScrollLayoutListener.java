/*
 * On every global layout pass, reports the current scroll position to onProgress and refreshes
 * maxScroll (content range minus viewport height) and stickyOffset (the top info view's height).
 */
package com.belnovan.android.fragments;

import android.view.ViewTreeObserver;

class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final InvoiceFragment owner;

    ScrollLayoutListener(InvoiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.onProgress( owner.scrollView.getScrollY() );
        owner.maxScroll = owner.scrollView.computeVerticalScrollRange() -
                owner.scrollView.getHeight(); //getHeight() is viewport height
        owner.stickyOffset = owner.topInfoView.getHeight();
    }
}
