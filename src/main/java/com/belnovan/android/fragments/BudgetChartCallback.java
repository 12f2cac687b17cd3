/*
 * Renders one budget's monthly totals as a bar chart and fills in the current month's spent,
 * remaining and progress views. `onResult` receives a JSON array of months, each with "total" and
 * "millis" keys. Each month becomes one bar in one of two series, split at the first future month.
 * A horizontal line at the budget limit is then drawn across the chart. Tapping a bar is handled
 * by `ChartPointClickListener`, which gets the first series so it can map a point back to its
 * array index.
 */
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
 * Built per budget row with the holder whose views it fills; the same holder's graph receives all
 * three series added below.
 */
class BudgetChartCallback implements MonthlyTotalsCallback {

    final BudgetFragment fragment;
    final BudgetFragment.BudgetHolder holder;
    /**
     * Budget limit that every month's total is scaled against, both for the progress bar and for
     * bar heights.
     */
    final double limit;
    /**
     * Right end of the x range and of the limit line, so bars indexed 0 to n-1 fit when it is at
     * least n-1.
     */
    final float maxBarValue;

    BudgetChartCallback(BudgetFragment fragment, BudgetFragment.BudgetHolder holder, double limit, float maxBarValue){
        this.fragment = fragment;
        this.holder = holder;
        this.limit = limit;
        this.maxBarValue = maxBarValue;
    }

    @Override
    public void onResult(JSONArray array) {

        // A detached fragment or an empty array leaves the holder's views and graph untouched.
        if (fragment.getActivity() == null || array.length() == 0) {
            return;
        }

        Resources resources = fragment.getResources();
        // series type 2 draws bars
        com.echo.holographlibrary.Line toDateSeries = new com.echo.holographlibrary.Line();
        toDateSeries.setType(2);
        toDateSeries.setFill(true);
        toDateSeries.setShowingPoints(true);
        toDateSeries.setColor(resources.getColor(R.color.text_intervalo));

        com.echo.holographlibrary.Line comingSeries = new com.echo.holographlibrary.Line();
        comingSeries.setType(2);
        comingSeries.setShowingPoints(true);
        comingSeries.setFill(true);
        comingSeries.setColor(resources.getColor(R.color.text_light));


        boolean found = false;
        int futureBars = 0;
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject item = array.getJSONObject(i);
                double value = item.getDouble("total");
                long millis = item.getLong("millis");

                Calendar calNow = Calendar.getInstance();
                Calendar calMonth = Calendar.getInstance();
                calMonth.setTimeInMillis(millis);

                // Only the entry whose year and month equal today's drives the text and progress
                // views; later months are only counted.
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
                    // The progress bar treats 50 as the limit, so spending over the limit goes to
                    // primary progress and spending under it to secondary progress. For example, a
                    // value of 300 against a limit of 200 gives 75, set as progress; a value of
                    // 100 gives 25, set as secondary progress.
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


                // Bar height puts the limit at 10 to match the limit line, capped at 15 inside the
                // 0 to 20 y range. For example, 250 against 100 gives 25, drawn as 15; 40 against
                // 100 gives 4.
                int percent = (int) Math.floor((10 * value) / limit);

                if (percent > 15) {
                    percent = 15;
                }
                com.echo.holographlibrary.LinePoint graphBar = new com.echo.holographlibrary.LinePoint();
                graphBar.setX((float) i);
                graphBar.setY((float) percent);
                // Bars strictly over the limit take the cost color; a total exactly at the limit
                // stays green.
                if (limit < value) {
                    graphBar.setColor(resources.getColor(R.color.bar_cost_primary));
                } else {
                    graphBar.setColor(resources.getColor(R.color.green_new));
                }
                graphBar.setSelectedColor(resources.getColor(R.color.light_blue_700));

                // Future months come last in the array (it is sorted by month), so from the first
                // one counted on, every entry goes to the second series.
                if (futureBars == 0) {
                    toDateSeries.addPoint(graphBar);
                }

                if (futureBars > 0) {
                    comingSeries.addPoint(graphBar);
                }
            } catch (JSONException e) {
            }
        }


        holder.graph.setUsingDips(true);
        holder.graph.addLine(toDateSeries);
        holder.graph.addLine(comingSeries);
        holder.graph.setRangeY(0.0F, 20.0F);
        holder.graph.setRangeX(0.0F, maxBarValue);
        holder.graph.setOnPointClickedListener(new ChartPointClickListener(this, toDateSeries, array));

        // series type 1 draws the limit line
        com.echo.holographlibrary.Line limitSeries = new com.echo.holographlibrary.Line();
        limitSeries.setType(1);
        limitSeries.setFill(true);
        limitSeries.setShowingPoints(false);
        limitSeries.setColor(resources.getColor(R.color.text_intervalo));


        // Both ends sit at y 10, the scaled value of the limit, so bars above the line mark months
        // over budget.
        com.echo.holographlibrary.LinePoint graphBarStartLimit = new com.echo.holographlibrary.LinePoint();
        graphBarStartLimit.setX(0.0F);
        graphBarStartLimit.setY(10.0F);

        limitSeries.addPoint(graphBarStartLimit);

        com.echo.holographlibrary.LinePoint graphBarEndLimit = new com.echo.holographlibrary.LinePoint();
        graphBarEndLimit.setX(maxBarValue);
        graphBarEndLimit.setY(10.0F);

        limitSeries.addPoint(graphBarEndLimit);

        holder.graph.addLine(limitSeries);
    }
}
