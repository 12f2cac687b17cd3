/*
 * Completes the budget form after a save. It may move the BUDGET achievement forward, then hides
 * the loading view and returns RESULT_OK before finishing.
 */
package com.belnovan.android.activity;

import android.app.Activity;
import android.net.Uri;

import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.gamefication.AchievementState;
import com.belnovan.android.gamefication.GamePreferences;
import com.belnovan.android.service.SaveResultListener;

class BudgetSavedCallback implements SaveResultListener {
    final BudgetActivity activity;

    BudgetSavedCallback(BudgetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSaved(Uri newItem) {
        //unlock the budget achievement if it is still locked
        if (GamePreferences.getAchievementState(activity, Achievement.BUDGET) == AchievementState.LOCKED.ordinal()) {
            GamePreferences.saveAchievementState(activity, Achievement.BUDGET, AchievementState.UNLOCKED);
        }
        activity.loading.hide();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
