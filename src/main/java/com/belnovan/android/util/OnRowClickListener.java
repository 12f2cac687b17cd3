/*
 * Callback for a click on a list row, given the row's id and view.
 */
package com.belnovan.android.util;

import android.view.View;

public interface OnRowClickListener
{

    public abstract void onRowClick(Long id, View view);
}
