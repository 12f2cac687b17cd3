/*
 * Binds GameSteps to its layout: the five step cards become fields, and seven views get click
 * listeners that call back into GameSteps. Each listener holds the target and forwards one click
 * to the matching method. reset clears only the card fields, so listeners stay attached to their
 * views.
 */
package com.belnovan.android.gamefication;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.belnovan.android.activity.R;

public class GameSteps$$ViewInjector implements Injector<GameSteps> {
  @Override public void inject(Finder finder, final GameSteps target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field or method in that failure.
    target.gameStartCard = finder.findRequiredView(source, R.id.game_start_card, "field 'gameStartCard'");
    target.gameAccountCard = finder.findRequiredView(source, R.id.game_account_card, "field 'gameAccountCard'");
    target.gameTransaction = finder.findRequiredView(source, R.id.game_transaction, "field 'gameTransaction'");
    target.gameGoal = finder.findRequiredView(source, R.id.game_goal, "field 'gameGoal'");
    target.gamePin = finder.findRequiredView(source, R.id.game_pin, "field 'gamePin'");
    // One local variable is reused for each clickable view, since only the listener is kept, not
    // the view.
    view = finder.findRequiredView(source, R.id.sign_in_button, "method 'onClickSignin'");
    view.setOnClickListener(new SignInClickListener(this, target));
    view = finder.findRequiredView(source, R.id.game_add_account, "method 'onClickAddAccount'");
    view.setOnClickListener(new AddAccountClickListener(this, target));
    view = finder.findRequiredView(source, R.id.game_add_transaction, "method 'onClickAddTransaction'");
    view.setOnClickListener(new AddTransactionClickListener(this, target));
    view = finder.findRequiredView(source, R.id.game_add_goal, "method 'onClickAddGoal'");
    view.setOnClickListener(new AddGoalClickListener(this, target));
    view = finder.findRequiredView(source, R.id.game_add_pin, "method 'onClickAddPIN'");
    view.setOnClickListener(new AddPinClickListener(this, target));
    view = finder.findRequiredView(source, R.id.game_add_account_skip, "method 'onClickSkipAccount'");
    view.setOnClickListener(new SkipAccountClickListener(this, target));
    view = finder.findRequiredView(source, R.id.game_add_transaction_skip, "method 'onClickSkipTransaction'");
    view.setOnClickListener(new SkipTransactionClickListener(this, target));
  }

  /**
   * Nulls the card fields so GameSteps drops its view references; any later hideStep, showStep or
   * setStep would then hit null.
   */
  @Override public void reset(GameSteps target) {
    target.gameStartCard = null;
    target.gameAccountCard = null;
    target.gameTransaction = null;
    target.gameGoal = null;
    target.gamePin = null;
  }
}
