/*
 * Plain mutable holder pairing an id and label with income and expense amounts.
 */
package com.belnovan.android.model;

public class TransactionSummary {

    public long id;
    public String label;
    public double income;
    public double expense;

}
