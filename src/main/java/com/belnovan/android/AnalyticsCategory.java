/*
 * Fixed set of analytics category names; for example, VIEW sends the string Interface as the
 * category.
 */
package com.belnovan.android;

public enum AnalyticsCategory {
    BUY("Buy"),
    VIEW("Interface"),
    COMMUNICATION("Communication"),
    BUDGET("Budget"),
    CONVERSION("Conversion");
    
    private final String value;

    AnalyticsCategory(String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }
}
