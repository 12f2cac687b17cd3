/*
 * Sends a click to DialogReports.onReportIncome. The debouncing base ignores repeat clicks that
 * come before the first has been handled, so a double tap counts once.
 */
package com.belnovan.android.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReportsIncomeClickListener extends DebouncingOnClickListener {
  final DialogReports$$ViewInjector viewInjector;
  final DialogReports reports;

  ReportsIncomeClickListener(DialogReports$$ViewInjector viewInjector, DialogReports reports) {
    super();
    this.viewInjector = viewInjector;
    this.reports = reports;
  }

  @Override public void doClick(View view) {
    reports.onReportIncome();
  }
}
