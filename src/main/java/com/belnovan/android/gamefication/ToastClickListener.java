package com.belnovan.android.gamefication;

import android.content.Intent;

import com.b.a.n;
import com.belnovan.android.activity.TapJoyActivity;

/**
 * Reaches the activity through three parent links.
 */
class ToastClickListener implements com.b.a.c.a_2{
    final AwardToastRunnable parent;

    ToastClickListener(AwardToastRunnable parent){
        this.parent = parent;
    }

    @Override
    public void a(n source) {
        parent.parent.parent.activity.startActivity(new Intent(parent.parent.parent.activity, TapJoyActivity.class));
    }

}
