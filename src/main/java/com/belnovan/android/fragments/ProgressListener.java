/*
 * Animator update listener that copies each integer from ExpenseLoadedCallback's spent-progress
 * animation into CurrentMonthFragment's month bar as its primary progress.
 */
package com.belnovan.android.fragments;

import android.animation.ValueAnimator;

class ProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final ExpenseLoadedCallback owner;
    ProgressListener(ExpenseLoadedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int progress = (Integer)animation.getAnimatedValue();
        owner.incomeCallback.fragment.monthBar.setProgress(progress);
    }
}
