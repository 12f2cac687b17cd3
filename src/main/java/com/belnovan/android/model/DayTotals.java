/*
 * Mutable holder of two amounts, both 0.0 until set; each getter returns exactly the last value
 * set.
 */
package com.belnovan.android.model;

/**
 * A day's income and expense totals.
 */
public class DayTotals {
    private double expense;
    private double income;

    public double getExpense() {
        return expense;
    }

    public void setExpense(double expense) {
        this.expense = expense;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }
}
