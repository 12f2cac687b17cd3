package com.belnovan.android.communication;

import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.belnovan.android.activity.R;
import com.belnovan.android.fragments.PromoAlertFragment;
import com.parse.CountCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * Last step: shows the promo only when the user has zero matching Promo rows.
 */
class PromoCountCallback implements CountCallback {
    final PromoObjectCallback objectCallback;
    final ParseObject promoObject;

    PromoCountCallback(PromoObjectCallback objectCallback, ParseObject promoObject) {

        this.objectCallback = objectCallback;
        this.promoObject = promoObject;
    }

    @Override
    public void done(int count, ParseException e) {
        // The count error is not checked; on failure count is read as given. A screen destroyed in
        // the meantime (left or rotated) takes no fragment.
        if (!objectCallback.configCallback.alert.fragmentManager.isDestroyed()) {
            Log.d("promo", "Promo Object: " + count);
            // Any existing Promo of this type suppresses the alert.
            if (count == 0) {

                PromoAlertFragment splashPromoFragment = new PromoAlertFragment();
                splashPromoFragment.setPromo(promoObject);

                FragmentTransaction fragmentTransaction = objectCallback.configCallback.alert.fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.promo_alert, splashPromoFragment);
                // The screen may be stopped with its state saved; the promo need not survive a restore.
                fragmentTransaction.commitAllowingStateLoss();

                // The container is revealed only after the fragment is added.
                objectCallback.configCallback.alert.promoAlert.setVisibility(View.VISIBLE);

            }
        }
    }
}
