/*
 * Rebuilds the main screen's account and card lists from a JSON array of account summaries. Each
 * element becomes an inflated row showing name, formatted value and colour. Rows go to the cards
 * list when is_card is 1 and to the accounts list otherwise. Whether the two lists end up empty
 * then decides the click listeners on their parents and whether the cards section shows. It also
 * decides whether the banks card and actions appear, possibly with the SMS offer, or the
 * first-account onboarding step is set.
 */
package com.belnovan.android.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnovan.android.activity.R;
import com.belnovan.android.dialog.SmsPresentDialog;
import com.belnovan.android.gamefication.AchievementStep;
import com.belnovan.android.holder.TotalRowHolder;
import com.belnovan.android.service.AccountSummaryCallback;
import com.belnovan.android.util.AppPreferences;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.FontProvider;
import com.belnovan.android.util.PromoUtils;
import com.parse.ParseInstallation;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MainAccountsLoadCallback implements AccountSummaryCallback {
    final MainActivity activity;

    MainAccountsLoadCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResult(JSONArray jsonArray) {
        // Nothing on screen changes when the activity reference is null.
        if (activity != null) {
            activity.loading.hide();

            // Both lists are emptied before rows are added, so a repeated result replaces the
            // earlier rows instead of appending to them.
            activity.accountsList.removeAllViews();
            activity.cardsList.removeAllViews();

            activity.loadAccounts.setVisibility(View.GONE);
            activity.loadCards.setVisibility(View.GONE);

            TotalRowHolder holder;

            LayoutInflater inflater = ((LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));

            // found turns true when at least one account or card row was added. It gates the SMS
            // offer and the visibility of the summary cards.
            boolean found = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                // A JSON error on one element is logged and only that element is skipped. A row
                // already inflated for it is never added, and the loop moves on.
                try {
                    JSONObject json = jsonArray.getJSONObject(i);
                    holder = new TotalRowHolder();

                    View row = inflater.inflate(R.layout.main_accounts_item, null);

                    holder.nameView = (TextView) row.findViewById(R.id.name);
                    holder.nameView.setTypeface(FontProvider.getInstance()
                            .getRobotoCondensedRegular(activity.getAssets()));

                    holder.colorView = (RelativeLayout) row.findViewById(R.id.color);
                    holder.valueView = (TextView) row.findViewById(R.id.value);

                    holder.valueView
                            .setTypeface(FontProvider.getInstance().getRobotoCondensedLight(
                                    activity.getAssets()));

                    row.setTag(holder);

                    holder.valueView.setText("");

                    holder.nameView.setText(json.getString("name"));
                    double result = json.getDouble("value");

                    holder.valueView.setText(CurrencyUtils.formatCurrency(result));

                    // Negative values use the cost text colour, while zero and positive use the
                    // dark text colour. For example, -10.5 shows in the cost colour.
                    if (result < 0) {
                        holder.valueView.setTextColor(activity.getResources().getColor(
                                R.color.text_cost));
                    } else {
                        holder.valueView.setTextColor(activity.getResources().getColor(
                                R.color.text_dark));
                    }

                    // The stored colour int is used directly as the background of the row's colour
                    // marker.
                    holder.colorView.setBackgroundColor(json.getInt("color"));

                    // Any is_card value other than 1, such as 0, places the row in the accounts
                    // list.
                    if (json.getInt("is_card") == 1) {
                        activity.cardsList.addView(row);
                    } else {
                        activity.accountsList.addView(row);
                    }
                } catch (JSONException e) {
                    Log.e("JSON ERROR", e.getMessage());
                }
            }

            // When no account rows exist, a placeholder text appears and tapping the parent opens
            // account creation. Otherwise tapping the parent opens the accounts screen.
            if (activity.accountsList.getChildCount() == 0) {
                TextView emptyText = (TextView) inflater.inflate(R.layout.empty_textview, null);
                emptyText.setTypeface(FontProvider.getInstance().getRobotoCondensedLight(
                        activity.getAssets()));

                emptyText.setText(R.string.no_accounts);

                activity.accountsList.addView(emptyText);

                ((View) activity.accountsList.getParent())
                        .setOnClickListener(new EmptyAccountsClickListener(this));

            } else {
                found = true;
                ((View) activity.accountsList.getParent())
                        .setOnClickListener(new AccountsClickListener(this));
            }

            // The whole cards section is hidden when no card rows were added.
            if (activity.cardsList.getChildCount() == 0) {
                ((View) activity.cardsList.getParent()).setVisibility(View.GONE);
            } else {
                found = true;
                ((View) activity.cardsList.getParent()).setVisibility(View.VISIBLE);

                ((View) activity.cardsList.getParent())
                        .setOnClickListener(new CardAccountsClickListener(this));

            }

            if (found) {

                // Offer the SMS feature once a day has passed since installation
                if (activity.fragmentManager != null
                        && !AppPreferences.isKnowSms((activity)))
                {
                    // A null installation or a null creation date skips the SMS offer.
                    ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                    if (installation != null) {
                        Date createdDate = installation.getCreatedAt();
                        if (createdDate != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(createdDate);
                            // The offer shows once one day past creation lies before now. For an
                            // installation created at 10:00, it shows from 10:00 the next day.
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            if (PromoUtils.isBeforeNow(calendar)) {
                                SmsPresentDialog smsDialog = new SmsPresentDialog();
                                smsDialog.show(activity.fragmentManager, "DIALOG_SMS_PRESENT");
                            }
                        }
                    }


                }

                // With at least one row, the banks card and actions are shown. The budget and pie
                // cards are left as they are on this branch.
                activity.cardBanks.setVisibility(View.VISIBLE);

                activity.mActions.setVisibility(View.VISIBLE);

            } else {
                // With no rows at all, the banks, budget and pie cards and the actions are all
                // hidden.
                activity.cardBanks.setVisibility(View.GONE);
                activity.cardBudget.setVisibility(View.GONE);
                activity.cardPie.setVisibility(View.GONE);

                activity.mActions.setVisibility(View.GONE);
                // The step moves to FIRST_ACCOUNT only while the saved step is below START's
                // ordinal, so a user further along is never sent back.
                if (activity.gameSteps.getSavedStep() < AchievementStep.START
                        .ordinal()) {
                    activity.gameSteps
                            .setStep(AchievementStep.FIRST_ACCOUNT);
                }
            }

        }

    }
}
