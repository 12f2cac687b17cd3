/*
 * Names four report actions, matching the methods that the reports click listeners call on
 * DialogReports.
 */
package com.belnovan.android.dialog;

public interface ReportsListener {
  void onReportCost();
  void onReportCategoryCost();
  void onReportCategoryIncome();
  void onReportIncome();
}
