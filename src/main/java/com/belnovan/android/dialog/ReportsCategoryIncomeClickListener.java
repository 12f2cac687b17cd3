/*
 * Sends a click to DialogReports.onReportCategoryIncome. The debouncing base ignores further
 * clicks until the first has been handled, so a fast double tap calls it once.
 */
package com.belnovan.android.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReportsCategoryIncomeClickListener extends DebouncingOnClickListener {
  final DialogReports$$ViewInjector viewInjector;
  final DialogReports reports;

  ReportsCategoryIncomeClickListener(DialogReports$$ViewInjector viewInjector, DialogReports reports) {
    super();
    this.viewInjector = viewInjector;
    this.reports = reports;
  }

  @Override public void doClick(View view) {
    reports.onReportCategoryIncome();
  }
}
