/*
 * Displays a promotion held in a Parse object: a title and a description chosen by the device's
 * language code, an icon loaded with Picasso, and a share control that premium users do not see.
 * setPromo has to be called before the view is created for any promo content to appear. Tapping
 * share builds a referral code from the promo type's id, seven random characters and the current
 * user's id, shares it together with the localized title, and saves a Promo record that names the
 * sharer.
 */
package com.belnovan.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.activity.R;
import com.belnovan.android.util.FontProvider;
import com.belnovan.android.util.ShareHelper;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoAlertFragment extends Fragment {

    private ParseObject promo;
    private JSONObject promoData;
    private ParseObject user;

    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.subtitle)
    TextView subtitle;

    @InjectView(R.id.icon)
    ImageView icon;

    @InjectView(R.id.url_label)
    TextView urlLabel;

    @InjectView(R.id.url_promo)
    View urlPromo;

    /**
     * Also keeps the promo's name in promoData under the key promo; a JSONException there is only
     * printed.
     */
    public void setPromo( ParseObject promo ) {
        this.promo = promo;
        promoData = new JSONObject();

        try {
            promoData.put("promo", promo.getString( "name" ) );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate( R.layout.fragment_promo, container, false );

        ButterKnife.inject(this, view);

        title.setTypeface( FontProvider.getInstance().getRobotoCondensedBold(getActivity().getAssets()) );
        subtitle.setTypeface( FontProvider.getInstance().getRobotoCondensedBold(getActivity().getAssets()) );

        String titleText = null;
        if (promo != null) {
            JSONObject promoObj = promo.getJSONObject("title");
            // Only an exact language key such as "en" or "pt" matches; with no matching key,
            // titleText stays null.
            if (promoObj.has(Locale.getDefault().getLanguage())) {
                try {
                    titleText = promoObj.getString(Locale.getDefault().getLanguage());
                } catch (JSONException e) {
                }
            }
        }

        if (user != null) {
            titleText = titleText.replace("{name}", user.getString("name"));
        }
        title.setText(titleText);

        String subText = null;
        if (promo != null) {
            JSONObject promoObj = promo.getJSONObject("desc");
            if (promoObj.has(Locale.getDefault().getLanguage())) {
                try {
                    subText = promoObj.getString(Locale.getDefault().getLanguage());
                } catch (JSONException e) {
                }
            }
        }
        subtitle.setText(subText);

        if (promo != null) {
            Picasso.with(getActivity()).load(promo.getParseFile("icon").getUrl()).into(icon);
        }

        FinancasApplication app = FinancasApplication.getApp( getActivity() );

        // Premium users get no share control.
        if( app.isPremium() ){
            urlPromo.setVisibility( View.GONE );
        }


        return view;
    }

    @OnClick(R.id.url_promo)
    public void onShare(){
        final ParseUser user = ParseUser.getCurrentUser();
        ParseObject type = promo.getParseObject("promoType");
        // Example: type id "abc", code "X7K2Q9Z" and user id "u1" give "abcX7K2Q9Zu1".
        StringBuilder sb = new StringBuilder(type.getObjectId());

        sb.append(randomCode(7)).append(user.getObjectId());

        String titleText = null;
        JSONObject promoObj = promo.getJSONObject("title");
        if (promoObj.has(Locale.getDefault().getLanguage())) {
            try {
                titleText = promoObj.getString(Locale.getDefault().getLanguage());
            } catch (JSONException e) {
            }
        }

        // The share title is null when the promo has no entry for the device language.
        ShareHelper.share( getActivity(), sb.toString(), titleText);

        // The record holds the promo type and the sharer's object id, plus the sharer's orderID
        // only when the user has one; saveInBackground keeps the save off the click path.
        ParseObject sharedPromo = new ParseObject("Promo");
        sharedPromo.put("type", type);
        sharedPromo.put("from", user.getObjectId());
        if( user.getString("orderID") != null )
            sharedPromo.put("orderIdFrom", user.getString("orderID"));
        sharedPromo.saveInBackground();
    }

    /**
     * Each character is drawn uniformly from these 36 digits and capitals using SecureRandom, so a
     * 7-character code can take 36^7, about 7.8e10, values.
     */
    final String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    Random random = new SecureRandom();
    String randomCode( int len ){
        StringBuilder sb = new StringBuilder( len );
        for( int i = 0; i < len; ++i )
            sb.append( alphabet.charAt( random.nextInt(alphabet.length() ) ) );
        return sb.toString();
    }

}
