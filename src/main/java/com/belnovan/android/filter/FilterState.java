/*
 * Reads and writes the four transaction-state filters through check boxes the caller assigns to
 * the public fields. Getters report whether a box is checked, and setters tick or clear it. Both
 * kinds of method go through the two private helpers, so missing boxes are handled the same way
 * for every state.
 */
package com.belnovan.android.filter;

import android.widget.CheckBox;

/**
 * Which transaction states the list shows, read from the filter dialog's four check boxes; a state
 * without a box is shown.
 */
public class FilterState {
    public CheckBox unpaid;
    public CheckBox paid;
    public CheckBox notReceived;
    public CheckBox received;

    public boolean getShowUnpaid() {
        return isShown(unpaid);
    }

    public boolean getShowPaid() {
        return isShown(paid);
    }

    public boolean getShowUnreceived() {
        return isShown(notReceived);
    }

    public boolean getShowReceived() {
        return isShown(received);
    }

    public void setShowUnpaid(Boolean show) {
        setShown(unpaid, show);
    }

    public void setShowPaid(Boolean show) {
        setShown(paid, show);
    }

    public void setShowUnreceived(Boolean show) {
        setShown(notReceived, show);
    }

    public void setShowReceived(Boolean show) {
        setShown(received, show);
    }

    /**
     * A null box counts as shown, so a dialog without that box never hides the state. For example,
     * with paid unset, getShowPaid returns true.
     */
    private static boolean isShown(CheckBox box) {
        return box == null || box.isChecked();
    }

    /**
     * Setting a state whose box is null does nothing, so its getter still reports true afterwards.
     */
    private static void setShown(CheckBox box, Boolean show) {
        if (box != null) {
            box.setChecked(show);
        }
    }
}
