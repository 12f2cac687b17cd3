/*
 * Checks or registers the PIN typed into PINActivity when submit is clicked. In check mode the
 * field is compared with the stored PIN, misses are counted in failedAttempts, and once the limit
 * is reached the user is sent to LoginActivity. In register mode entry takes two passes: the first
 * reopens the activity carrying the typed PIN, and the second compares the retyped PIN with it and
 * saves it. Every outcome that leaves the screen finishes PINActivity with RESULT_OK.
 */
package com.belnovan.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.gamefication.AchievementState;
import com.belnovan.android.gamefication.GamePreferences;
import com.belnovan.android.util.AppPreferences;
import com.parse.ParseUser;

class PinSubmitListener implements View.OnClickListener{

    final PINActivity activity;
    /**
     * Misses for this listener instance only; a new PINActivity with a new listener starts again
     * at zero.
     */
    private int failedAttempts = 0;

    PinSubmitListener(PINActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        onSubmitPin();
    }

    private void onSubmitPin(){
        if (!activity.isRegister) {
            final String pin = AppPreferences.getPin(activity.getApplicationContext());
            final String userPin =  activity.pinField.getText().toString();
            // The stored PIN is the receiver of equals, so getPin must return a non-null value
            // here.
            if (pin.equals(userPin)) {
                // pinChecked is a static flag on MainActivity and is set before MainActivity is
                // started.
                MainActivity.pinChecked = true;
                activity.startActivity(new Intent(activity.getApplicationContext(),
                        MainActivity.class));
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else if(failedAttempts < 2) {
                activity.pinField.setText("");
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_pin_fail), Toast.LENGTH_SHORT).show();
                failedAttempts++;
            } else {
                // The Parse user is logged out only when the isLogoutOut preference is set and
                // someone is signed in. In every case LoginActivity opens with ARG_FIRST_LOGIN
                // true.
                if(AppPreferences.isLogoutOut(activity)){
                    if(ParseUser.getCurrentUser() != null){
                        ParseUser.logOut();
                    }
                }
                final Intent intent = new Intent(activity.getApplicationContext(),
                        LoginActivity.class);
                intent.putExtra("ARG_FIRST_LOGIN", true);
                activity.startActivity(intent);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            // First registration step: reopens this activity with the typed PIN as "confirm" so it
            // must be retyped. The caller's request is forwarded to it, so RESULT_OK comes only
            // after the confirmation.
            if (activity.confirmCode == null) {
                Intent confirm = new Intent(activity.getApplicationContext(), PINActivity.class);
                confirm.putExtra("confirm", activity.pinField.getText().toString());
                confirm.putExtra("is_register", true);
                confirm.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                activity.startActivity(confirm);
                activity.finish();
            } else if (activity.confirmCode != null && activity.pinField.getText().toString().equals(activity.confirmCode)) {
                AppPreferences.setPin(activity, activity.confirmCode);
                AppPreferences.setNeedPin(activity, true);
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_pin_registred), Toast.LENGTH_SHORT).show();
                // The state is compared by ordinal, and PIN moves only from LOCKED to UNLOCKED;
                // any state past LOCKED is left alone.
                if(GamePreferences.getAchievementState(activity, Achievement.PIN) ==
                        AchievementState.LOCKED.ordinal()){
                    GamePreferences.saveAchievementState(activity, Achievement.PIN,
                            AchievementState.UNLOCKED);
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                // On a mismatch the activity stays open and the field keeps what was typed.
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_confirm_pin_fail), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
