package com.belnovan.android.gamefication;

import android.content.Context;

import com.b.a.n;
import com.b.a.x;
import com.belnovan.android.activity.R;

/**
 * Shows the award message; tapping it opens TapJoyActivity.
 */
class AwardToastRunnable implements Runnable{
    final AwardCurrencyListener parent;
    final String message;

    AwardToastRunnable(AwardCurrencyListener parent, String message){
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        // Needs the activity both as a Context and as the view host.
        n.a((Context) parent.parent.activity)
                .a(x.LENGTH_LONG)
                .a(R.string.exchange_chocolate)
                .a(new ToastClickListener(this))
                .a(message)
                .b(parent.parent.activity);
    }
}
