/*
 * Binds each of the four report buttons in dialog_reports (expenses and income, by month and by
 * category) to its own click listener. Each listener gets this injector and the target. All four
 * ids are required, and no fields are stored.
 */
package com.belnovan.android.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.belnovan.android.activity.R;

/**
 * Binds the four report buttons of dialog_reports.
 */
public class DialogReports$$ViewInjector implements Injector<DialogReports> {
  @Override public void inject(Finder finder, final DialogReports target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.report_cost, "method 'onReportCost'");
    view.setOnClickListener(new ReportsCostClickListener(this, target));
    view = finder.findRequiredView(source, R.id.report_income, "method 'onReportIncome'");
    view.setOnClickListener(new ReportsIncomeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.report_category_cost, "method 'onReportCategoryCost'");
    view.setOnClickListener(new ReportsCategoryCostClickListener(this, target));
    view = finder.findRequiredView(source, R.id.report_category_income, "method 'onReportCategoryIncome'");
    view.setOnClickListener(new ReportsCategoryIncomeClickListener(this, target));
  }

  /**
   * Nothing to clear, as inject stores no views on the target.
   */
  @Override public void reset(DialogReports target) {
  }
}
