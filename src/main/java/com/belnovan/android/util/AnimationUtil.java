package com.belnovan.android.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Plays the platform fade animations on a view; the caller sets its visibility.
 */
public class AnimationUtil {

    public static void fadeIn(Context context, View view) {
        // The animation never changes visibility.
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
    }

    public static void fadeOut(Context context, View view) {
        // Unless the caller sets the view GONE or INVISIBLE, it shows again when the fade ends.
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }
}
