package com.b.a.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a swipe: once the slide-out animation finishes, the view is dismissed.
 */
class DismissAnimationListener extends AnimatorListenerAdapter {
    private final SwipeDismissTouchListener owner;

    DismissAnimationListener(SwipeDismissTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.dismiss();
    }
}
