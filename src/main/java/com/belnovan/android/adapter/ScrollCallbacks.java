package com.belnovan.android.adapter;

/**
 * Receives ObservableScrollView's vertical offset and the start and end of its touches.
 */
public interface ScrollCallbacks {

    /**
     * Called with the view's vertical offset, which is 0 when scrolled to the top.
     */
    void onProgress(int scrollY);

    void onScrollStart();

    void onFinish();
}
