/*
 * Recurrence choices for a ScheduledAmount, whose period starts as UNIQUE.
 */
package com.belnovan.android.model;

public enum Periodicity {

    UNIQUE, MONTH, WEEK, DAYS_10, DAYS_15, YEAR, DAYS_14;

}
