/*
 * Income-or-expense kind; ScheduledAmount starts with EXPENSE as its default type.
 */
package com.belnovan.android.model;

public enum TransactionType {

    INCOME, EXPENSE;

}
