/*
 * Forwards each animated value from a ValueAnimator to limitBar on the owning handler's fragment,
 * as the secondary progress when secondary is true and as the main progress otherwise; the
 * animator must yield Integer values for the cast to succeed.
 */
package com.belnovan.android.fragments;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final boolean secondary;
    final InvoiceSummaryHandler owner;

    ProgressAnimatorListener(InvoiceSummaryHandler owner, boolean secondary) {
        this.owner = owner;
        this.secondary = secondary;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        if( secondary )
            owner.fragment.limitBar.setSecondaryProgress( value );
        else
            owner.fragment.limitBar.setProgress( value );
    }
}
