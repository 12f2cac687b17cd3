/*
 * Callback contract through which a selected ScheduledAmount is handed to the receiver.
 */
package com.belnovan.android.dialog;

import com.belnovan.android.model.ScheduledAmount;

public interface ModelSelectionCallback
{
	void onItemChosen(ScheduledAmount item);
}
