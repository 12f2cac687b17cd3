/*
 * Builds a promo offer dialog whose title and subtitle can come from remote data. Callers set
 * promoObject, promoType and fromUser through the setters before the dialog is created.
 * promoObject wins over promoType when both are set. Each text is looked up by device language and
 * gets the sender's name filled in; when no text is found, the layout's own text stays. The
 * buttons are wired like the Black Friday offer's.
 */
package com.belnovan.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnovan.android.activity.R;
import com.belnovan.android.util.FontProvider;
import com.parse.ParseObject;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Promo offer. Its texts come from the "title"/"desc" maps (by device language) of the PromoAlert
 * object (remote config) or, for a promo link, of the PromoType, with "{name}" replaced by the
 * name of the user who sent the link.
 */
public class DialogPromo extends DialogFragment {

    /**
     * Takes priority as the text source; when it is null, promoType is used.
     */
    private ParseObject promoObject;
    private ParseObject promoType;
    /**
     * Supplies the "name" string that replaces "{name}"; it may be left null.
     */
    private ParseObject fromUser;

    private AlertDialog.Builder builder;

    public void setPromoObject(ParseObject promoObject) {
        this.promoObject = promoObject;
    }

    public void setPromoType(ParseObject promoType) {
        this.promoType = promoType;
    }

    public void setFromUser(ParseObject fromUser) {
        this.fromUser = fromUser;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LinearLayout dialogView = (LinearLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_promo, null);

        // With neither object set, promo is null and both lookups return null, leaving the layout
        // texts in place.
        ParseObject promo = promoObject != null ? promoObject : promoType;

        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setTypeface(FontProvider.getInstance().getRobotoCondensedBold(getActivity().getAssets()));
        String titleText = localizedText(promo, "title");
        // A missing translation keeps the layout's default text instead of clearing the view.
        if (titleText != null) {
            title.setText(titleText);
        }

        TextView subtitle = (TextView) dialogView.findViewById(R.id.subtitle);
        subtitle.setTypeface(FontProvider.getInstance().getRobotoMedium(getActivity().getAssets()));
        String subText = localizedText(promo, "desc");
        if (subText != null) {
            subtitle.setText(subText);
        }

        Button ok = (Button) dialogView.findViewById(R.id.action_ok);
        ok.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getActivity().getAssets()));
        // Same OK and dismiss listeners as BlackFridayDialog, so both offers lead to the same
        // action.
        ok.setOnClickListener(new WantPremiumListener(this));

        Button cancel = (Button) dialogView.findViewById(R.id.action_cancel);
        cancel.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getActivity().getAssets()));
        cancel.setOnClickListener(new DismissDialogListener(this));

        builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light));
        builder.setView(dialogView);

        return builder.create();
    }

    /**
     * The text of the device language in the promo's map, with "{name}" filled in, or null (the
     * layout's text stays).
     */
    private String localizedText(ParseObject promo, String key) {
        // No "title" or "desc" map on the object gives null here, and therefore no text.
        JSONObject texts = promo != null ? promo.getJSONObject(key) : null;
        // Looks up the entry for the device language code, such as "en" or "pt". Passing null as
        // the fallback makes a missing language return null rather than an empty string.
        String text = texts != null ? texts.optString(Locale.getDefault().getLanguage(), null) : null;
        // Without a sender or a sender name, any "{name}" in the text is left as it stands.
        if (text != null && fromUser != null && fromUser.getString("name") != null) {
            text = text.replace("{name}", fromUser.getString("name"));
        }
        return text;
    }
}
