package com.belnovan.android.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the MainActivity views and the clicks of the accounts, budgets, month and pie buttons.
 * findRequiredView fails if any of these ids is absent from the layout.
 */
public class MainActivity$$ViewInjector implements ButterKnife.Injector<MainActivity> {
  @Override
  public void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.accounts_list, "field 'accountsList'");
    target.accountsList = finder.castView(view, R.id.accounts_list, "field 'accountsList'");
    view = finder.findRequiredView(source, R.id.cards_list, "field 'cardsList'");
    target.cardsList = finder.castView(view, R.id.cards_list, "field 'cardsList'");
    target.loadAccounts = finder.findRequiredView(source, R.id.load_accounts, "field 'loadAccounts'");
    target.loadCards = finder.findRequiredView(source, R.id.load_cards, "field 'loadCards'");
    target.cardBanks = finder.findRequiredView(source, R.id.card_banks, "field 'cardBanks'");
    target.cardBudget = finder.findRequiredView(source, R.id.card_budget, "field 'cardBudget'");
    target.cardPie = finder.findRequiredView(source, R.id.card_pie, "field 'cardPie'");
    target.mActions = finder.findRequiredView(source, R.id.actions, "field 'mActions'");
    view = finder.findRequiredView(source, R.id.action_accounts, "method 'onShowAccounts'");
    view.setOnClickListener(new MainAccountsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.label_accounts, "method 'onShowAccounts'");
    view.setOnClickListener(new MainAccountsLabelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_budgets, "method 'onShowBudgets'");
    view.setOnClickListener(new MainBudgetsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_detail_month, "method 'onDetailMonth'");
    view.setOnClickListener(new MainDetailMonthClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_pie, "method 'onShowPie'");
    view.setOnClickListener(new MainPieClickListener(this, target));
  }

  @Override
  public void reset(MainActivity target) {
    target.toolbar = null;
    target.drawerLayout = null;
    target.accountsList = null;
    target.cardsList = null;
    target.loadAccounts = null;
    target.loadCards = null;
    target.cardBanks = null;
    target.cardBudget = null;
    target.cardPie = null;
    target.mActions = null;
  }
}
