/*
 * Debounces scroll positions for InvoiceFragment: scheduleScroll keeps the latest y and restarts a
 * 100 ms timer, and when that timer fires, the top info view is animated toward a sticky offset,
 * but only while scrollState is 2 and scrolling is enabled.
 */
package com.belnovan.android.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ScrollHandler extends Handler {

    final InvoiceFragment owner;

    ScrollHandler(InvoiceFragment owner) {
        this.owner = owner;
    }

    /**
     * Integer.MIN_VALUE means no target is pending, so the first call always posts; repeating the
     * same y leaves the pending timer as it is.
     */
    private int targetY = Integer.MIN_VALUE;

    public void scheduleScroll(int y) {
        if (targetY != y) {
            removeMessages(0);
            sendEmptyMessageDelayed(0, 100);
            targetY = y;
        }
    }

    private boolean scrollEnabled;

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (2 == owner.scrollState && scrollEnabled) {
                int newOffset;
                // Snaps once the view lags the target by more than half the sticky height: with
                // stickyOffset 100 and targetY 300, a translation below 250 moves it to max(200,
                // placeholder top).
                if (targetY - owner.topInfoView.getTranslationY() > owner.stickyOffset / 2) {
                    newOffset = Math.max(targetY - owner.stickyOffset, owner.placeholderView.getTop());
                    owner.scrollState = 1;
                } else {
                    newOffset = targetY;
                }
                owner.pendingOffset = owner.placeholderView.getTop() - owner.stickyOffset - newOffset;
                owner.topInfoView.animate().translationY(newOffset);
            }
            targetY = Integer.MIN_VALUE;
        }
    }
}
