/*
 * Derives a per-occurrence share and an overall total from one rounded amount, a count and a split
 * flag.
 */
package com.belnovan.android.model;

import java.math.BigDecimal;

public class ScheduledAmount {

    public TransactionType type = TransactionType.EXPENSE;
    public boolean flagged = false;
    public boolean splitAmount = true;
    public int count = 1;
    public Periodicity period = Periodicity.UNIQUE;

    private double amount = 0D;

    public ScheduledAmount() {
    }

    public ScheduledAmount(double amount, int count, boolean splitAmount) {
        // The amount is stored rounded to two decimals, half up, here and in setAmount, so 19.999
        // becomes 20.0.
        this.amount = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        this.count = count;
        this.splitAmount = splitAmount;
    }

    public double getShare() {
        // With amount 90 and count 3, splitting gives a share of 30 and a total of 90, while not
        // splitting gives a share of 90 and a total of 270.
        return splitAmount ? amount / count : amount;
    }

    public double getTotal() {
        return splitAmount ? amount : amount * count;
    }

    public void setAmount(double amount) {
        this.amount = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
