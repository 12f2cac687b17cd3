package com.belnovan.android.activity;

import android.widget.Toast;

import com.belnovan.android.service.SuccessFailureCallback;

/**
 * Repeat result on the search screen: success shows a message and reloads the results.
 */
class SearchRepeatCallback implements SuccessFailureCallback {

	final SearchActivity activity;

	SearchRepeatCallback(final SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, activity.getString(R.string.msg_repeat), Toast.LENGTH_SHORT).show();
		activity.reloadResults();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
	}
}
