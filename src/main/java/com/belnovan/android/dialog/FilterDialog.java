/*
 * Builds the filter dialog from its layout and hands its four status check boxes to a FilterState,
 * which getFilterState exposes. OK and Cancel are public so the caller can wire them, and the OK
 * label is replaced with the filter menu text.
 */
package com.belnovan.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;

import com.belnovan.android.activity.R;
import com.belnovan.android.filter.FilterState;

public class FilterDialog extends Dialog {

	public FilterDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_filter);
		okButton = (Button) findViewById(R.id.ok);
		okButton.setText(context.getString(R.string.menu_filter));
		cancelButton = (Button) findViewById(R.id.cancel);
		filterState.unpaid = (CheckBox) findViewById(R.id.filter_nao_pagos);
		filterState.paid = (CheckBox) findViewById(R.id.filter_pagos);
		filterState.notReceived = (CheckBox) findViewById(R.id.filter_nao_recebidos);
		filterState.received = (CheckBox) findViewById(R.id.filter_recebidos);
	}

	/**
	 * Initialized before the constructor body runs, so it exists when the constructor fills it.
	 */
	private final FilterState filterState = new FilterState();
	public Button okButton;
	public Button cancelButton;

	public FilterState getFilterState() {
		return filterState;
	}
}
