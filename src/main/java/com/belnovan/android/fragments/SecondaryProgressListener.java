/*
 * Animator update listener that copies each integer from ExpenseLoadedCallback's month-percent
 * animation into CurrentMonthFragment's month bar as its secondary progress.
 */
package com.belnovan.android.fragments;

import android.animation.ValueAnimator;

class SecondaryProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final ExpenseLoadedCallback owner;
    SecondaryProgressListener(ExpenseLoadedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator is built with ofInt, so the animated value is an Integer.
        int progress = (Integer)animation.getAnimatedValue();
        owner.incomeCallback.fragment.monthBar.setSecondaryProgress(progress);
    }
}
