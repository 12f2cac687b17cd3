/*
 * Hides the favorites totals panel and the collapse control and shows the expand control. This
 * mirrors FavoritesExpandTotalsListener, so only one of the two toggles is visible at a time.
 */
package com.belnovan.android.activity;

import android.view.View;

class FavoritesCollapseTotalsListener implements View.OnClickListener {

	final FavoritesActivity favoritesActivity;

	FavoritesCollapseTotalsListener(final FavoritesActivity activity) {
		favoritesActivity = activity;
	}

	@Override
	public void onClick(final View view) {
		favoritesActivity.totalsPanel.setVisibility(View.GONE);
		favoritesActivity.lessTotalsView.setVisibility(View.GONE);
		favoritesActivity.expandTotalsView.setVisibility(View.VISIBLE);
	}

}
