/*
 * Fixed set of analytics action names; each constant carries the string that getValue sends as the
 * event action.
 */
package com.belnovan.android;

public enum AnalyticsAction {
    CLICK_BUTTON("ClickButton"),
    INAPP_PURCHASE("InAppPurchase"),
    VIEW("View"),
    CLICK_ACTION_BAR("ClickActionBar");

    private final String value;

    AnalyticsAction(String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }
}
