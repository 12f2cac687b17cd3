/*
 * Drives the onboarding cards shown on a games screen and remembers how far the user got. Each
 * AchievementStep constant that has a card maps to one injected view. setStep hides the cards of
 * steps whose ordinal is lower than the chosen one, shows the chosen card and saves its ordinal
 * through GamePreferences. restoreStep replays that saved step. Click handlers, wired by the view
 * injector, either start another activity for a result or move the step directly. The injector
 * must run before any of the view methods, or the card fields are still null.
 */
package com.belnovan.android.gamefication;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.belnovan.android.activity.AccountEditActivity;
import com.belnovan.android.activity.BudgetActivity;
import com.belnovan.android.activity.PINActivity;
import com.belnovan.android.activity.R;
import com.belnovan.android.activity.TabTransaction;

public class GameSteps {

    /**
     * Used only for sign-in.
     */
    private final BaseGamesActivity baseActivity;
    /**
     * Starts activities, receives their results and supplies the context for GamePreferences.
     */
    private final Activity activity;

    /**
     * Request codes for the activity results; the goal and PIN screens use 9003 and 9004 inline.
     */
    private static final int RC_ACCOUNT_ADD = 9901;
    private static final int RC_TRANSACTION_ADD = 9902;

    @InjectView(R.id.game_start_card)
    protected View gameStartCard;
    @InjectView(R.id.game_account_card)
    protected View gameAccountCard;
    @InjectView(R.id.game_transaction)
    protected View gameTransaction;
    @InjectView(R.id.game_goal)
    protected View gameGoal;
    @InjectView(R.id.game_pin)
    protected View gamePin;

    public GameSteps(BaseGamesActivity baseActivity, Activity activity){
        this.baseActivity = baseActivity;
        this.activity = activity;
    }

    /**
     * Compares ordinals to pick the card; a step with no card here changes nothing.
     */
    public void hideStep(AchievementStep step) {

        if(step.ordinal() == AchievementStep.START.ordinal()){
            gameStartCard.setVisibility(View.GONE);
        }else if(step.ordinal() == AchievementStep.FIRST_ACCOUNT.ordinal()){
            gameAccountCard.setVisibility(View.GONE);
        }else if(step.ordinal() == AchievementStep.FIRST_TRANSACTION.ordinal()){
            gameTransaction.setVisibility(View.GONE);
        }else if(step.ordinal() == AchievementStep.FIRST_GOAL.ordinal()){
            gameGoal.setVisibility(View.GONE);
        }else if(step.ordinal() == AchievementStep.SET_PIN.ordinal()){
            gamePin.setVisibility(View.GONE);
        }
    }

    public void showStep(AchievementStep step){

        if(step.ordinal() == AchievementStep.START.ordinal()){
            gameStartCard.setVisibility(View.VISIBLE);
        }else if(step.ordinal() == AchievementStep.FIRST_ACCOUNT.ordinal()){
            gameAccountCard.setVisibility(View.VISIBLE);
        }else if(step.ordinal() == AchievementStep.FIRST_TRANSACTION.ordinal()){
            gameTransaction.setVisibility(View.VISIBLE);
        }else if(step.ordinal() == AchievementStep.FIRST_GOAL.ordinal()){
            gameGoal.setVisibility(View.VISIBLE);
        }else if(step.ordinal() == AchievementStep.SET_PIN.ordinal()){
            gamePin.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides each card whose step's ordinal is below the chosen one. Cards with higher ordinals
     * keep their current visibility; only the chosen step's card is made visible. The ordinal is
     * saved last.
     */
    public void setStep(AchievementStep step) {

        if (step.ordinal() > AchievementStep.FIRST_ACCOUNT.ordinal()) gameAccountCard.setVisibility(View.GONE);
        if (step.ordinal() > AchievementStep.FIRST_TRANSACTION.ordinal()) gameTransaction.setVisibility(View.GONE);
        if (step.ordinal() > AchievementStep.START.ordinal()) gameStartCard.setVisibility(View.GONE);
        if (step.ordinal() > AchievementStep.FIRST_GOAL.ordinal()) gameGoal.setVisibility(View.GONE);
        if (step.ordinal() > AchievementStep.SET_PIN.ordinal()) gamePin.setVisibility(View.GONE);

        showStep(step);
        GamePreferences.saveGameStep(activity, step.ordinal());

    }

    public void restoreStep(){

        // The saved ordinal indexes values() directly; 0 when nothing is saved, and a value
        // outside the enum's range throws ArrayIndexOutOfBoundsException.
        AchievementStep step = AchievementStep.values()[GamePreferences.getGameStep(activity)];
        setStep(step);

    }

    public int getSavedStep() {
        return GamePreferences.getGameStep(activity);
    }

    @OnClick(R.id.sign_in_button)
    protected void onClickSignin(){
        baseActivity.signIn();
    }

    @OnClick(R.id.game_add_account)
    public void onClickAddAccount() {

        Intent addAccount = new Intent(activity, AccountEditActivity.class);

        activity.startActivityForResult(addAccount, RC_ACCOUNT_ADD);

    }

    @OnClick(R.id.game_add_transaction)
    public void onClickAddTransaction() {

        Intent addTransaction = new Intent(activity, TabTransaction.class);
        // Passes a cost of 1 to the transaction screen.
        addTransaction.putExtra("cost", Integer.valueOf(1));

        activity.startActivityForResult(addTransaction, RC_TRANSACTION_ADD);

    }

    @OnClick(R.id.game_add_goal)
    public void onClickAddGoal() {

        Intent intent = new Intent(activity, BudgetActivity.class);

        activity.startActivityForResult(intent, 9003);

    }

    @OnClick(R.id.game_add_pin)
    public void onClickAddPIN() {

        Intent intent = new Intent(activity, PINActivity.class);
        // Opens the PIN screen in register mode.
        intent.putExtra("is_register", true);
        activity.startActivityForResult(intent, 9004);

    }

    @OnClick(R.id.game_add_account_skip)
    public void onClickSkipAccount(){
        // Skipping the account moves straight to the transaction step.
        setStep(AchievementStep.FIRST_TRANSACTION);
    }

    @OnClick(R.id.game_add_transaction_skip)
    public void onClickSkipTransaction(){
        // Skipping the transaction moves to the START step.
        setStep(AchievementStep.START);
    }

}
