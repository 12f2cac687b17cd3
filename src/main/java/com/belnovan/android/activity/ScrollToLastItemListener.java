/*
 * Moves the activity's list to its final row on the next global layout and then detaches itself,
 * using the removal method that matches the running API level.
 */
package com.belnovan.android.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class ScrollToLastItemListener implements ViewTreeObserver.OnGlobalLayoutListener {
		final AccountActivity activity;

		ScrollToLastItemListener(AccountActivity accountActivity) {
			activity = accountActivity;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {
			// remove layout listener. To avoid repeated call after moveToLastItem
			// method performed
			if (Build.VERSION.SDK_INT < 16) {
				activity.listView.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
			} else {
				activity.listView.getViewTreeObserver().removeOnGlobalLayoutListener(
						this);
			}

			// move to last transaction
			int position = activity.listView.getAdapter().getCount() - 1;
			// Count 1 gives position 0, raised to 1; an empty list gives -1, clamped to 0; count 5
			// gives 4.
			if (position == 0) {
				position = 1;
			} else if (position < 0) {
				position = 0;
			}
			activity.listView.smoothScrollToPosition(position);
			activity.listView.setSelection(position);
		}

	}
