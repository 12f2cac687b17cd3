/*
 * Turns a tap on a color swatch into the account's selected color, then asks the edit activity to
 * redraw both swatch groups, colors1 and colors2, with that same color.
 */
package com.belnovan.android.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

class AccountEditColorListener implements View.OnClickListener {
    final AccountEditActivity activity;

    AccountEditColorListener(AccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tapped view's background must be a ColorDrawable, or this cast throws.
        ColorDrawable buttonColor = (ColorDrawable) v.getBackground();
        activity.selectedColor = buttonColor.getColor();
        activity.highlightSelectedColor(activity.colors1, activity.selectedColor);
        activity.highlightSelectedColor(activity.colors2, activity.selectedColor);
    }

}
