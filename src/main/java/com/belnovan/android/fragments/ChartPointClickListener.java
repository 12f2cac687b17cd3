/*
 * Shows a short toast with the month label and formatted total for a tapped chart bar. It looks
 * the bar up in the same JSON array the chart was built from.
 */
package com.belnovan.android.fragments;

import android.widget.Toast;

import com.belnovan.android.util.CurrencyUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChartPointClickListener implements com.echo.holographlibrary.LineGraph.OnPointClickedListener {

    final BudgetChartCallback owner;
    final com.echo.holographlibrary.Line series;
    final JSONArray data;

    ChartPointClickListener(BudgetChartCallback owner, com.echo.holographlibrary.Line series, JSONArray data){
        this.owner = owner;
        this.series = series;
        this.data = data;
    }
    @Override
    public void onClick(int lineIndex, int pointIndex) {
        try {
            // points of the second series follow those of the first in the data array
            if(lineIndex == 1){
                pointIndex += series.getSize();
            }
            // Reads the "date" and "total" keys; if either is missing, the exception is printed
            // and no toast appears.
            JSONObject json = data.getJSONObject(pointIndex);
            String label = json.getString("date");
            double total = json.getDouble("total");

            Toast.makeText(owner.fragment.getActivity(), label + ": " + CurrencyUtils.formatCurrency(total), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
