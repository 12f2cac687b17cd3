package com.b.a.swipe;

import android.view.View;

/**
 * Decides whether a swiped view may be dismissed and hears about the drag and the dismissal.
 */
public interface DismissCallback {
    boolean canDismiss(Object token);

    void onDragStateChanged(boolean dragging);

    void onDismiss(View view, Object token);
}
