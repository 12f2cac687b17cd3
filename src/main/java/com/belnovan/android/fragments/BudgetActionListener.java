package com.belnovan.android.fragments;

/**
 * Callback set for budget screens; the boxed parameters may be null.
 */
public interface BudgetActionListener {
    void onEntryChanged(long id, boolean isCost, Long tagId );
    void onRangeSelected(Double start, Double end);
    void onItemSelected(Long amount);
    void onPeriodSelected(Long amount, Long item);
    void onAmountChanged(Long tagId, Long date, Double amount);
    void onTabSelected( int type );
    void onItemDeleted(Long tagId );
    void onPeriodDeleted(Long tagId, Long date);
}
