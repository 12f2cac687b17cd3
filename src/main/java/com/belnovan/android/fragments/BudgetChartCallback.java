package com.belnovan.android.fragments;

import android.content.res.Resources;

import com.belnovan.android.activity.R;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.service.MonthlyTotalsCallback;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the monthly bar chart and fills the card for the current month.
 */
class BudgetChartCallback implements MonthlyTotalsCallback {

    final BudgetFragment fragment;
    final BudgetFragment.BudgetHolder holder;
    final double limit;
    final float maxBarValue;

    BudgetChartCallback(BudgetFragment fragment, BudgetFragment.BudgetHolder holder, double limit, float maxBarValue){
        this.fragment = fragment;
        this.holder = holder;
        this.limit = limit;
        this.maxBarValue = maxBarValue;
    }

    @Override
    public void onResult(JSONArray array) {

        if (fragment.getActivity() == null || array.length() == 0) {
            return;
        }

        Resources resources = fragment.getResources();
        // series type 2 draws bars
        com.echo.holographlibrary.a_2 futureSeries = new com.echo.holographlibrary.a_2();
        futureSeries.a(2);
        futureSeries.a(true);
        futureSeries.b(true);
        futureSeries.b(resources.getColor(R.color.text_intervalo));

        com.echo.holographlibrary.a_2 momentSeries = new com.echo.holographlibrary.a_2();
        momentSeries.a(2);
        momentSeries.b(true);
        momentSeries.a(true);
        momentSeries.b(resources.getColor(R.color.text_light));


        boolean found = false;
        int futureBars = 0;
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject item = array.getJSONObject(i);
                double value = item.getDouble("total");
                long millis = item.getLong("millis");

                // Compared by calendar year and month in the default time zone.
                Calendar calNow = Calendar.getInstance();
                Calendar calMonth = Calendar.getInstance();
                calMonth.setTimeInMillis(millis);

                if (calNow.get(Calendar.YEAR) == calMonth.get(Calendar.YEAR) && calNow.get(Calendar.MONTH) == calMonth.get(Calendar.MONTH)) {

                    holder.valueAtual.setText(CurrencyUtils.formatCurrency(value));
                    double rest = limit - value;
                    StringBuilder title = new StringBuilder(CurrencyUtils.formatCurrency(rest));
                    title.append(" ");
                    if (rest >= 0) {
                        title.append(fragment.getString(R.string.budget_rest));
                    } else {
                        title.append(fragment.getString(R.string.budget_over));
                    }
                    holder.valueRest.setText(title.toString());
                    // Maps the limit to 50 on the progress bar, as in BudgetTotalsCallback; found
                    // is set only when over limit.
                    int inc = (int) Math.floor((50 * value) / limit);
                    if (inc > 50) {
                        found = true;
                        holder.progressBar.setProgress(inc);
                        holder.progressBar.setSecondaryProgress(0);
                    } else {
                        holder.progressBar.setProgress(0);
                        holder.progressBar.setSecondaryProgress(inc);
                    }
                } else if (calNow.get(Calendar.YEAR) < calMonth.get(Calendar.YEAR)
                        || (calNow.get(Calendar.YEAR) == calMonth.get(Calendar.YEAR) && (calNow.get(Calendar.MONTH) < calMonth.get(Calendar.MONTH)))) {
                    futureBars++;
                }


                // Bar height scales the limit to 10, capped at 15; e.g. 250 of a 100 limit gives
                // 25, drawn as 15.
                int percent = (int) Math.floor((10 * value) / limit);

                if (percent > 15) {
                    percent = 15;
                }
                com.echo.holographlibrary.c graphBar = new com.echo.holographlibrary.c();
                graphBar.a((float) i);
                graphBar.b((float) percent);
                if (limit < value) {
                    graphBar.a(resources.getColor(R.color.bar_cost_primary));
                } else {
                    graphBar.a(resources.getColor(R.color.green_new));
                }
                graphBar.b(resources.getColor(R.color.light_blue_700));

                // Assumes future months come last in the array, so the final futureBars entries go
                // to the second series.
                if (i < (array.length() - futureBars)) {
                    futureSeries.a(graphBar);
                }

                if (i >= (array.length() - futureBars)) {
                    momentSeries.a(graphBar);
                }
            } catch (JSONException e) {
            }
        }


        holder.graph.setUsingDips(true);
        holder.graph.a(futureSeries);
        holder.graph.a(momentSeries);
        // Fixed ranges of 0 to 20 and 0 to maxBarValue are passed to the graph.
        holder.graph.a(0.0F, 20.0F);
        holder.graph.b(0.0F, maxBarValue);
        holder.graph.setOnPointClickedListener(new ChartPointClickListener(this, futureSeries, array));

        // series type 1 draws the limit line
        com.echo.holographlibrary.a_2 limitSeries = new com.echo.holographlibrary.a_2();
        limitSeries.a(1);
        limitSeries.a(true);
        limitSeries.b(false);
        limitSeries.b(resources.getColor(R.color.text_intervalo));


        // Two points at height 10 draw the limit line across the chart, since 10 equals the limit
        // on the bar scale.
        com.echo.holographlibrary.c graphBarStartLimit = new com.echo.holographlibrary.c();
        graphBarStartLimit.a(0.0F);
        graphBarStartLimit.b(10.0F);

        limitSeries.a(graphBarStartLimit);

        com.echo.holographlibrary.c graphBarEndLimit = new com.echo.holographlibrary.c();
        graphBarEndLimit.a(maxBarValue);
        graphBarEndLimit.b(10.0F);

        limitSeries.a(graphBarEndLimit);

        holder.graph.a(limitSeries);
    }
}
