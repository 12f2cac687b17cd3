/*
 * Starts the promo check for a screen. The constructor binds the promo_alert frame and keeps the
 * activity's support fragment manager. fetchPromo loads the remote config in the background and
 * hands this object to a chain of callbacks, which later read its user, fragmentManager and
 * promoAlert.
 */
package com.belnovan.android.communication;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnovan.android.activity.R;
import com.parse.ParseConfig;
import com.parse.ParseUser;

public class PromoAlert {

    @InjectView(R.id.promo_alert)
    FrameLayout promoAlert;
    final Activity activity;
    final ParseUser user;
    final FragmentManager fragmentManager;

    public PromoAlert(Activity activity, ParseUser user) {
        this.activity = activity;
        this.user = user;
        this.fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        ButterKnife.inject(this, activity);
    }

    public void fetchPromo(){
        // With no user nothing is fetched, because later steps query by the user's id.
        if(user != null){
            ParseConfig.getInBackground(new PromoConfigCallback(this));
        }
    }

}
