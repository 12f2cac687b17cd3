/*
 * Copies each value of a running animation onto the row's barFaturaLimit, to its secondary
 * progress when secondary is true and to its main progress otherwise.
 */
package com.belnovan.android.activity;

import android.animation.ValueAnimator;

import com.belnovan.android.holder.CreditCardRowHolder;

/**
 * 
 * Animation of progress bars
 */
class ProgressAnimationListener implements
		android.animation.ValueAnimator.AnimatorUpdateListener {
	final AccountProgressCallback owner;
	final boolean secondary;
	final CreditCardRowHolder holder;

	ProgressAnimationListener(AccountProgressCallback owner, boolean secondary,
			CreditCardRowHolder holder) {
		this.owner = owner;
		this.secondary = secondary;
		this.holder = holder;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator is built with ValueAnimator.ofInt, so the animated value is an Integer.
		int animProgress = (Integer) animation.getAnimatedValue();
		if (secondary) {
			holder.barFaturaLimit.setSecondaryProgress(animProgress);
		} else {
			holder.barFaturaLimit.setProgress(animProgress);
		}
	}
}
