package com.belnovan.android.model;

/**
 * One month of the monthly report: its first millisecond, its total with pending transactions
 * (projected) and its confirmed part (current).
 */
public class MonthlyReportItem {
    /**
     * Epoch milliseconds.
     */
    private final long date;
    private final double projectedValue;
    /**
     * The pending part is projected minus current: 120 projected with 80 confirmed leaves 40
     * pending.
     */
    private final double currentValue;

    public MonthlyReportItem(long date, double projectedValue, double currentValue) {
        this.date = date;
        this.projectedValue = projectedValue;
        this.currentValue = currentValue;
    }

    public long getDate() {
        return date;
    }

    public double getProjectedValue() {
        return projectedValue;
    }

    public double getCurrentValue() {
        return currentValue;
    }
}
