/*
 * Carries no behavior: public fields for each view of a transaction row, plus three boolean flags
 * and the row's list position, all filled and read by the code that keeps the holder.
 */
package com.belnovan.android.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views and flags of one row_transaction, kept as the row's tag by TransactionJsonAdapter.
 */
public class TransactionRowHolder {

	public TextView value;
	public TextView group;
	public TextView dateLabel;
	public TextView day;
	public TextView dateVenc;
	public TextView bank;
	public TextView desc;
	public View accountColor;
	public ImageView quickAction;
	public ImageView repeat;
	public ImageView isNotify;
	public ImageView favorite;
	public ImageView transfIcon;
	public ImageView valueIni;
	public CheckBox confirm;
	public boolean noGroup;
	public boolean isLote;
	public boolean isTransfer;
	public int position;
}
