/*
 * Reads and writes the app's settings in the preferences table. saveSettings updates four setting
 * columns without a WHERE clause and reports whether any row changed. getSettings returns a cursor
 * over those columns already moved to its first row. The three getters each read one column from
 * that first row and close the cursor themselves.
 */
package com.belnovan.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belnovan.android.adapter.DatabaseAdapter;

public class SettingsDao extends DatabaseAdapter {
    
    public SettingsDao(Context context) {
        super(context);
    }
    
    /**
     * Update the stored settings with the values provided.
     *
     * @param total_projetado
     * @param chart_total_projetado
     * @param default_filter
     * @param filter_acumulado
     * @return true or false (if successfully updated)
     */
    public boolean saveSettings(Boolean total_projetado, Boolean chart_total_projetado,
            int default_filter, int filter_acumulado) {
        
        
        // The Boolean flags are stored as integers, 1 for true. This is why the projected-total
        // getters compare with 1.
        ContentValues args = new ContentValues();
        args.put("calendar_total_projetado", total_projetado);
        args.put("chart_total_projetado", chart_total_projetado);
        args.put("filter_default", default_filter);
        args.put("filter_acumulado", filter_acumulado);
        
        
        // A null where clause writes the values into every row of the table. If the table has no
        // row, nothing is stored and the method returns false.
        int updatedRows = database.update(getPreferencesTable(), args, null, null);
        
        return updatedRows > 0;
    }
    
    public Cursor getSettings() {
        Cursor c = database.query(getPreferencesTable(), new String[]{
                    "calendar_total_projetado",
                    "chart_total_projetado",
                    "filter_default",
                    "filter_acumulado"},
                null, null, null, null, null);
        
        
        if (c != null) {
            // Positioning on the first row lets callers read columns at once. The getters below
            // rely on this and only ever see row one.
            c.moveToFirst();
        }
        
        return c;
    }

    public Boolean isCalendarTotalProjected() {
        Cursor settingsCursor = this.getSettings();
        // If the preferences table is empty, the cursor has no current row and getInt throws.
        int total_projetado = settingsCursor.getInt(settingsCursor.getColumnIndex("calendar_total_projetado"));
        settingsCursor.close();
        return total_projetado == 1;
    }

    public Boolean isChartTotalProjected() {
        Cursor settingsCursor = this.getSettings();
        int total_projetado = settingsCursor.getInt(settingsCursor.getColumnIndex("chart_total_projetado"));
        settingsCursor.close();
        return total_projetado == 1;
    }

    public int getAccumulatedFilter() {
        Cursor settingsCursor = this.getSettings();
        int filter_acumulado = settingsCursor.getInt(settingsCursor.getColumnIndex("filter_acumulado"));
        settingsCursor.close();
        return filter_acumulado;
    }
}
