/*
 * Menu entry with a fixed title and icon plus a mutable badge count that starts at 0.
 * DrawerAdapter shows the count only when it is above 0.
 */
package com.belnovan.android.navigation;

import android.graphics.drawable.Drawable;

public class DrawerItem {

    private String title;
    private Drawable icon;
    private int badgeCount;

    public DrawerItem(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public int getBadgeCount() {
        return badgeCount;
    }
}
