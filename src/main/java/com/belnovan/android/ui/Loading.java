/*
 * Counts nested show and hide calls so the progress bar stays visible until every show has a
 * matching hide; visibility changes are posted to the bar's queue rather than applied inline.
 */
package com.belnovan.android.ui;

import android.widget.ProgressBar;

import butterknife.InjectView;

import com.belnovan.android.activity.R;

public class Loading {

    // Number of show() calls not yet matched by hide()
    private int loadCount = 0;

    @InjectView(R.id.loading)
    protected ProgressBar mLoading;

    public void show() {
        this.loadCount ++;
        if (this.loadCount > 0) {
            mLoading.post(new ShowLoadingRunnable(this));
        }
    }

    public void hide() {
        this.loadCount --;
        // Extra hide calls clamp the count at zero, so a later show still makes the bar visible.
        if (this.loadCount < 0) {
            this.loadCount = 0;
        }
        if (this.loadCount == 0) {
            mLoading.post(new HideLoadingRunnable(this));
        }
    }
}
