/*
 * Hides the account screen's bottom info bar and records the tap by incrementing a stored
 * bottom-bar click counter in the app preferences.
 */
package com.belnovan.android.activity;

import android.view.View;

import com.belnovan.android.util.AppPreferences;

class HideInfoBarClickListener implements View.OnClickListener
{
    final AccountActivity activity;

    HideInfoBarClickListener(AccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // esconde a barra de informações do rodapé
        this.activity.infoBottomBar.setVisibility(View.GONE);
        AppPreferences.incrementBottomBarClicks(this.activity);
    }
}
