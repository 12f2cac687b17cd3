/*
 * Lets the user choose between four reports. Each button handler goes through openReport, which
 * opens ReportMonthlyActivity or ReportCategoryActivity with a "cost" extra and then dismisses.
 */
package com.belnovan.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.View;

import butterknife.ButterKnife;

import com.belnovan.android.activity.R;
import com.belnovan.android.activity.ReportCategoryActivity;
import com.belnovan.android.activity.ReportMonthlyActivity;

/**
 * Reports chooser: expenses or income by month, or by category. Each choice opens its report with
 * the boolean extra "cost" and closes the dialog.
 */
public class DialogReports extends DialogFragment implements ReportsListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_reports, null);
        ButterKnife.inject(this, view);
        return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light))
                .setView(view)
                .create();
    }

    /**
     * The dialog is dismissed only after the report activity has been started, so it does not stay
     * open behind the report.
     */
    private void openReport(Class<?> report, boolean cost) {
        startActivity(new Intent(getActivity(), report).putExtra("cost", cost));
        dismiss();
    }

    @Override
    public void onReportCost() {
        // The "cost" extra is true for expense reports and false for income reports; the two
        // category handlers below follow the same pattern.
        openReport(ReportMonthlyActivity.class, true);
    }

    @Override
    public void onReportIncome() {
        openReport(ReportMonthlyActivity.class, false);
    }

    @Override
    public void onReportCategoryCost() {
        openReport(ReportCategoryActivity.class, true);
    }

    @Override
    public void onReportCategoryIncome() {
        openReport(ReportCategoryActivity.class, false);
    }
}
