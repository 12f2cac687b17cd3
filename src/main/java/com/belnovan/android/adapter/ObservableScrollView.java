package com.belnovan.android.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical offset and the start and end of touches to one optional
 * callback.
 */
public class ObservableScrollView extends ScrollView {
    
    private ScrollCallbacks callbacks;
    
    /**
     * Constructs a new {@link ObservableScrollView} given a <code>Context</code> to operate in and
     * a <code>AttributeSet</code> from an XML resource.
     * 
     * @param context
     *            The <code>Context</code> the view is running in, through which it can access the
     *            current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     */
    public ObservableScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            // Only the new top offset is passed on; horizontal and previous offsets are dropped.
            callbacks.onProgress(t);
        }
    }
    
    /**
     * Notify listeners when a user touches/releases the scroll view.
     * 
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (callbacks != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    callbacks.onScrollStart();
                    break;
                
                case MotionEvent.ACTION_UP:
                // A cancel ends the gesture the same way a release does, so onFinish is called in
                // both cases.
                case MotionEvent.ACTION_CANCEL:
                    callbacks.onFinish();
                    break;
                    
                default:
                    break;
            }
        }
        // The event is always handed on, so scrolling works whether or not a callback is set.
        return super.onTouchEvent(event);
    }
    
    /**
     * Makes {@link #computeVerticalScrollRange()} publicly accessible.
     */
    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }
    
    /**
     * Passing null stops all notifications.
     */
    public void setCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

}
