/*
 * Connects PremiumActivity's annotated fields to views found in a source, and sends clicks on the
 * share, use-invitation and kiip views to the activity's handler methods through three small
 * listener classes. inject has to run after the layout is set, because every lookup is required
 * and ButterKnife's findRequiredView throws when an id is absent. reset nulls the same fields so
 * the activity stops holding those views.
 */
package com.belnovan.android.activity;

import android.view.View;

import butterknife.ButterKnife;

public class PremiumActivity$$ViewInjector
    implements ButterKnife.Injector<PremiumActivity> {
  /**
   * The reused local view holds each lookup in turn. Each quoted string names the field or method,
   * and ButterKnife uses it in its error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final PremiumActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_year, "field 'mActionPlanAnual'");
    target.mActionPlanAnual = view;
    view = finder.findRequiredView(source, R.id.action_month, "field 'mActionPlanMensal'");
    target.mActionPlanMensal = view;
    // castView casts the found view to the field's declared type, here TextView. A layout view of
    // another type fails at this point instead of later.
    target.inviteCount = finder.castView(view = finder.findRequiredView(source, R.id.invite_count, "field 'inviteCount'"), R.id.invite_count, "field 'inviteCount'");
    view = finder.findRequiredView(source, R.id.action_share, "field 'actionShare' and method 'onInvite'");
    target.actionShare = view;
    view.setOnClickListener(
      new InviteClickListener(
        target)
      );
    view = finder.findRequiredView(source, R.id.action_use, "field 'actionUseInvitation' and method 'onUseInvitation'");
    target.actionUseInvitation = view;
    view.setOnClickListener(
      new UseInvitationClickListener(
        target)
      );
    view = finder.findRequiredView(source, R.id.invitation, "field 'invitation'");
    target.invitation = view;
    target.annualyLess = finder.castView(view = finder.findRequiredView(source, R.id.annualy_less, "field 'annualyLess'"), R.id.annualy_less, "field 'annualyLess'");
    target.promoAlert = finder.castView(view = finder.findRequiredView(source, R.id.promo_alert, "field 'promoAlert'"), R.id.promo_alert, "field 'promoAlert'");
    target.premiumUntil = finder.castView(view = finder.findRequiredView(source, R.id.premium_until, "field 'premiumUntil'"), R.id.premium_until, "field 'premiumUntil'");
    // action_kiip gets only a click listener, with no field assigned.
    view = finder.findRequiredView(source, R.id.action_kiip, "method 'onKiip'");
    view.setOnClickListener(
      new KiipClickListener(
        target)
      );
  }

  /**
   * Clears the nine fields that inject assigns. The click listeners stay attached to their views.
   */
  @Override public void reset(PremiumActivity target) {
    target.mActionPlanAnual = null;
    target.mActionPlanMensal = null;
    target.inviteCount = null;
    target.actionShare = null;
    target.actionUseInvitation = null;
    target.invitation = null;
    target.annualyLess = null;
    target.promoAlert = null;
    target.premiumUntil = null;
  }

  /**
   * Keeps a strong reference to the activity and forwards every click to onInvite, whatever view
   * was clicked.
   */
  public static class InviteClickListener
      implements android.view.View.OnClickListener {
    private PremiumActivity target;

    InviteClickListener(PremiumActivity target) {
      this.target = target;
    }

    @Override
    public void onClick(
      android.view.View clicked) {
      target.onInvite();
    }
  }

  /**
   * Forwards every click to onUseInvitation on the stored activity.
   */
  public static class UseInvitationClickListener
      implements android.view.View.OnClickListener {
    private PremiumActivity target;

    UseInvitationClickListener(PremiumActivity target) {
      this.target = target;
    }

    @Override
    public void onClick(
      android.view.View clicked) {
      target.onUseInvitation();
    }
  }

  /**
   * Forwards every click to onKiip on the stored activity.
   */
  public static class KiipClickListener
      implements android.view.View.OnClickListener {
    private PremiumActivity target;

    KiipClickListener(PremiumActivity target) {
      this.target = target;
    }

    @Override
    public void onClick(
      android.view.View clicked) {
      target.onKiip();
    }
  }
}
