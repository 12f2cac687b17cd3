package com.belnovan.android.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event on the view it is attached to
 */
class ConsumeTouchListener implements View.OnTouchListener {
	final AccountListAdapter listAdapter;

	ConsumeTouchListener(AccountListAdapter listAdapter) {
		this.listAdapter = listAdapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
