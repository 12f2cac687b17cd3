/*
 * Declares two date periods, TODAY and END_OF_MONTH.
 */
package com.belnovan.android.dao;

public enum DatePeriod {
    TODAY, END_OF_MONTH;
}
