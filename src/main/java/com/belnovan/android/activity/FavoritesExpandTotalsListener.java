/*
 * Shows the favorites totals panel and the collapse control and hides the expand control. This
 * mirrors FavoritesCollapseTotalsListener, so only one of the two toggles is visible at a time.
 */
package com.belnovan.android.activity;

import android.view.View;

class FavoritesExpandTotalsListener implements View.OnClickListener {

	final FavoritesActivity favoritesActivity;

	FavoritesExpandTotalsListener(final FavoritesActivity activity) {
		favoritesActivity = activity;
	}

	@Override
	public void onClick(final View view) {
		favoritesActivity.totalsPanel.setVisibility(View.VISIBLE);
		favoritesActivity.lessTotalsView.setVisibility(View.VISIBLE);
		favoritesActivity.expandTotalsView.setVisibility(View.GONE);
	}

}
