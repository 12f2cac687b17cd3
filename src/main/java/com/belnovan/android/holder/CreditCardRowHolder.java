/*
 * Extends RowTag, so a card row also carries the shared name, colour view, quick action, position
 * and id. Besides views, it keeps the row's account value, numeric limit and invoice date as plain
 * values.
 */
package com.belnovan.android.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Card row of the account list: limit, invoice buttons and bar, paid icon and totals.
 */
public class CreditCardRowHolder extends RowTag {

	public ImageView accountCard;
	public View blockCard;
	public Button btnFaturaLast;
	public Button btnAberta;
	public SeekBar barFaturaLimit;
	public ImageView paidIcon;
	public TextView lastFatTotal;
	public TextView labelFatDate;
	public TextView totalAberto;
	public TextView cardLimit;
	public TextView totalDisponivel;
	public ProgressBar loadTotal;
	public long dbContaFrom;
	public double cardLimitValue;
	public Calendar faturaDate;
}
