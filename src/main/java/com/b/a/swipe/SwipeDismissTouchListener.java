/*
 * Turns the touch events of one view into a sideways swipe-to-dismiss gesture. A down event
 * records the start point and, if the callback allows dismissal, starts velocity tracking. A move
 * event turns into a swipe once travel is mostly horizontal and past the touch slop; from then on
 * it drags and fades the view. An up or cancel event animates the view off screen or back and
 * resets the per-gesture fields. The velocityTracker field is the gate: move, up and cancel events
 * are ignored while it is null. The DismissAnimationListener created on up receives this listener,
 * and dismiss() forwards the view and token to the callback's onDismiss.
 */
package com.b.a.swipe;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A {@link View.OnTouchListener} that lets the user swipe the view to which it is attached
 * sideways to dismiss it. The {@link DismissCallback} decides whether the view may be
 * dismissed, is told when dragging starts and stops, and is notified once the view was dismissed.
 */

public class SwipeDismissTouchListener implements View.OnTouchListener {


    private DismissCallback callback;
    private Object token;
    // Cached ViewConfiguration and system-wide constant values
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animationDuration;
    // Fixed properties
    private View view;
    // Transient properties
    private float downX;
    private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    /**
     * Last drag distance while swiping. It is reset to 0 when the gesture ends, because every
     * incoming event is shifted by this value.
     */
    private float deltaX;
    /**
     * Plus or minus touchSlop, subtracted from the drag so that the view starts moving from where
     * the slop was crossed instead of jumping by that amount.
     */
    private int swipeOffset;
    /**
     * Starts at 1 so that the first onTouch reads the real width. Any value below 2 triggers
     * another read, so a view not yet laid out is measured again on later events.
     */
    private int viewWidth = 1;

    /**
     * Constructs a new swipe-to-dismiss touch listener for the given view.
     *
     * @param view     The view to make dismissable.
     * @param token    An object that represents the data handled by the touched view
     * @param callback The callback to trigger when the user has indicated that she would like to
     *                 dismiss this view.
     */
    public SwipeDismissTouchListener(View view, Object token, DismissCallback callback) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // Sixteen times the system minimum, so a release counts as a fling only at a much higher
        // speed; for example, a system minimum of 50 px/s becomes 800 px/s.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // The platform's short animation time, used for both the dismiss and the snap-back
        // animations.
        animationDuration = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // offset because the view is translated during swipe
        motionEvent.offsetLocation(deltaX, 0);

        if (viewWidth < 2) {
            viewWidth = this.view.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = motionEvent.getRawX();
                downY = motionEvent.getRawY();
                // Only a dismissable token starts tracking; otherwise velocityTracker stays null
                // and later events are ignored. Returning false lets the view still handle the
                // down event itself.
                if (callback.canDismiss(token)) {
                    callback.onDragStateChanged(true);
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }
                return false;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }
                callback.onDragStateChanged(false);
                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // A drag past half the width dismisses the view in the drag direction. For
                // example, with width 400 a drag of -250 dismisses to the left. viewWidth / 2 is
                // integer division.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && absVelocityY < absVelocityX && swiping) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // Here the direction follows the fling velocity; the line above already
                    // requires it to agree with the sign of the drag.
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                // Without a dismiss, a view that was dragged animates back to rest, while a tap
                // that never became a swipe is left untouched.
                if (dismiss) {
                    // dismiss
                    this.view.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationDuration)
                                    .setListener(new DismissAnimationListener(this));
                } else if (swiping) {
                    // cancel
                    this.view.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // Clearing this field matters because onTouch offsets every event by it; a stale
                // value would shift the next gesture.
                this.deltaX = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // A move becomes a swipe once horizontal travel exceeds touchSlop and vertical
                // travel is under half of the horizontal travel. For example, with a slop of 16,
                // dx 30 and dy 10 qualifies but dy 20 does not. Once set, swiping stays true until
                // the gesture ends.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    swipeOffset = (deltaX > 0 ? touchSlop : -touchSlop);
                    if (this.view.getParent() != null) {
                        // Stops the parent from intercepting the rest of the gesture once a swipe
                        // has started.
                        this.view.getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    // Cancel the view's own touch handling
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // The cancel copy keeps the pointer index bits, and it ends any press state
                    // that the view began on the down event.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (motionEvent.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    this.view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    this.deltaX = deltaX;
                    this.view.setTranslationX(deltaX - swipeOffset);
                    // Alpha falls linearly and reaches 0 at half the width. For example, width 400
                    // and a drag of 100 give 1 - 2*100/400 = 0.5; the result is clamped to 0..1.
                    this.view.setAlpha(Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Consuming the move keeps the view's own touch handling out while the view is
                    // dragged.
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                // A cancelled gesture always animates the view back to rest and never dismisses
                // it.
                this.view.animate()
                        .translationX(0)
                        .alpha(1)
                        .setDuration(animationDuration)
                        .setListener(null);
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                this.deltaX = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }
        }

        return false;
    }

    /**
     * Passes the view stored at construction, not the view given to onTouch, along with the token.
     */
    final void dismiss() {
        callback.onDismiss(view, token);
    }
}
