/*
 * Turns the account activity's cursor of accounts and credit cards into list rows. Each getView
 * call moves the shared cursor to its position, inflates a new row, and picks the card or account
 * layout from the is_card column. It then fills the matching holder and sets the name and color
 * before handing off to bindCardRow or bindAccountRow. Card rows start two background tasks whose
 * callbacks write into that row's holder. Account rows get their totals straight away from the
 * activity's transactionDao. The cursor belongs to the activity, so each read must happen right
 * after getCursorAt moves it.
 */
package com.belnovan.android.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.holder.CreditCardRowHolder;
import com.belnovan.android.holder.TotalRowHolder;
import com.belnovan.android.holder.RowTag;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.FontProvider;
import com.belnovan.android.util.LoadAmountTask;
import com.belnovan.android.util.LoadBillTask;

import java.util.Calendar;

public class AccountListAdapter extends BaseAdapter {

	/**
	 * Fetched once in the constructor from the activity's system services and reused for every
	 * row.
	 */
	private final LayoutInflater inflater;
	/**
	 * Package-visible because listeners such as PremiumClickListener reach the activity through
	 * the adapter.
	 */
	final AccountActivity accountActivity;

	public AccountListAdapter(AccountActivity activity) {
		accountActivity = activity;
		inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}

	@Override
	public int getCount() {
		// A null cursor counts as zero rows, so the list stays empty until the activity sets its
		// cursor.
		return (accountActivity.cursor == null)? 0 : accountActivity.cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		// Returns the activity's cursor itself, not a snapshot, so the next move to another
		// position changes what this item reads.
		return getCursorAt(position);
	}

	@Override
	public long getItemId(int position) {
		long id = 0;
		// A negative position returns id 0 and leaves the cursor where it is.
		if (position >= 0) {
			Cursor dataCursor = getCursorAt(position);
			// Throws if the cursor has no _id column.
			id = dataCursor.getLong(dataCursor.getColumnIndexOrThrow("_id"));
		}
		
		return id;	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This placeholder is always replaced by a card or account holder in the branch below.
		RowTag holder = new RowTag();
		View rowView = null;
		
		// The cursor is moved once here, and every column read below depends on nothing else
		// moving it before getView returns.
		Cursor cursor = getCursorAt(position);
		// Only a stored value of exactly 1 counts as a card, so 0 or any other value produces an
		// account row.
		boolean isCard = cursor.getInt(cursor.getColumnIndex("is_card"))==1;
		if (isCard) {		
			// A new row is inflated on every call and convertView is never reused, so each holder,
			// listener and background task belongs to one fresh view.
			rowView = inflater.inflate(R.layout.card_row, parent, false);
			// Card rows are filled through CreditCardRowHolder and account rows through
			// TotalRowHolder; the casts below depend on this pairing.
			holder = new CreditCardRowHolder();
			((CreditCardRowHolder)holder).accountCard = (ImageView) rowView.findViewById(R.id.account_card);
			// Labels with fixed text only get their typeface and are not kept in the holder.
			TextView labelLastFatTotal = (TextView) rowView.findViewById(R.id.label_last_fat_total);
			labelLastFatTotal.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(accountActivity.getAssets()));
			
			((CreditCardRowHolder)holder).blockCard = rowView.findViewById(R.id.block_card);
			((CreditCardRowHolder)holder).blockCard.setOnClickListener(new PremiumClickListener(this));
			
			TextView blockTitle = (TextView) rowView.findViewById(R.id.block_title);
			blockTitle.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(accountActivity.getAssets()));
			
			
			((CreditCardRowHolder)holder).btnFaturaLast = ((Button) rowView.findViewById(R.id.btn_fatura_last));
			((CreditCardRowHolder)holder).btnFaturaLast.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(accountActivity.getAssets()));
			((CreditCardRowHolder)holder).btnAberta = ((Button) rowView.findViewById(R.id.btn_aberta));
			((CreditCardRowHolder)holder).btnAberta.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(accountActivity.getAssets()));
			((CreditCardRowHolder)holder).barFaturaLimit = ((SeekBar) rowView.findViewById(R.id.bar_fatura_limit));
			((CreditCardRowHolder)holder).barFaturaLimit.setOnTouchListener(new ConsumeTouchListener(this));
			((CreditCardRowHolder)holder).paidIcon = (ImageView) rowView.findViewById(R.id.is_paied);
			((CreditCardRowHolder)holder).lastFatTotal = ((TextView) rowView.findViewById(R.id.last_fat_total));
			((CreditCardRowHolder)holder).lastFatTotal.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(accountActivity.getAssets()));
			((CreditCardRowHolder)holder).labelFatDate = (TextView) rowView.findViewById(R.id.label_fat_date);
			((CreditCardRowHolder)holder).labelFatDate.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(accountActivity.getAssets()));
			((CreditCardRowHolder)holder).totalAberto = (TextView) rowView.findViewById(R.id.total_aberto);
			((CreditCardRowHolder)holder).totalAberto.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(accountActivity.getAssets()));
			((CreditCardRowHolder)holder).cardLimit = (TextView) rowView.findViewById(R.id.card_limit);
			((CreditCardRowHolder)holder).cardLimit.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(accountActivity.getAssets()));
			((CreditCardRowHolder)holder).loadTotal = ((ProgressBar) rowView.findViewById(R.id.load_total));
			((CreditCardRowHolder)holder).totalDisponivel = ((TextView) rowView.findViewById(R.id.total_disponivel));
			((CreditCardRowHolder)holder).totalDisponivel.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(accountActivity.getAssets()));
		} else {
			// Account rows use a separate layout whose total fields go into a TotalRowHolder.
			rowView = inflater.inflate(R.layout.account_row, parent, false);
			holder = new TotalRowHolder();
			TextView labelSaldoAtual = (TextView) rowView.findViewById(R.id.label_saldo_atual);
			labelSaldoAtual.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(accountActivity.getAssets()));
			TextView labelSaldoProjetado = (TextView) rowView.findViewById(R.id.label_saldo_projetado);
			labelSaldoProjetado.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(accountActivity.getAssets()));

			((TotalRowHolder)holder).totalProjetado = (TextView) rowView.findViewById(R.id.total_projetado);
			((TotalRowHolder)holder).totalProjetado.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(accountActivity.getAssets()));
			((TotalRowHolder)holder).totalAtual = (TextView) rowView.findViewById(R.id.total_atual);
			((TotalRowHolder)holder).totalAtual.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(accountActivity.getAssets()));
		}
		// Both layouts must contain name, account_color and quick_action, because these fields are
		// filled whichever branch ran.
		holder.name = ((TextView) rowView.findViewById(R.id.name));
		holder.name.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(accountActivity.getAssets()));
		holder.accountColor = ((RelativeLayout) rowView.findViewById(R.id.account_color));
		holder.quickAction = ((ImageView) rowView.findViewById(R.id.quick_action));
		
		// The position and database id go into the holder so that code holding the row view can
		// tell which entry it is.
		holder.position = position;
		holder.id = cursor.getLong(cursor.getColumnIndex("_id"));
		
		holder.name.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		((View) holder.name.getParent()).setOnClickListener(createRowClickListener());
		
		// The color column holds a packed ARGB int, which is used as the background as it stands.
		holder.accountColor.setBackgroundColor(cursor.getInt(cursor.getColumnIndexOrThrow("color")));
		
		// Branches on the same flag as the inflation above, so each cast matches the holder that
		// was actually created.
		if (isCard) {
			bindCardRow(position, (CreditCardRowHolder) holder, cursor);
		} else {
			bindAccountRow(position, (TotalRowHolder) holder, cursor);
		}
		
		// Attaching the holder as the tag lets code that has only the row view get back its
		// widgets, position and id.
		rowView.setTag(holder);
		
		return rowView;
	}
	
	/**
	 * Protected so that a subclass can supply different row-click handling; the listener is
	 * attached to the parent of the name view.
	 */
	protected View.OnClickListener createRowClickListener() {
		return new AccountItemClickListener(this);
	}

	/**
	 * Moves the activity's cursor to a specified position.
	 * @param position  Item position.
	 * @return The activity's cursor, positioned at the item.
	 */
	public Cursor getCursorAt(int position) {
		// The boolean from moveToPosition is ignored, so a position out of range leaves the cursor
		// off any row and the next column read fails.
		accountActivity.cursor.moveToPosition(position);
		return accountActivity.cursor;
	}
	
	private void bindCardRow(final int position, final CreditCardRowHolder holder, final Cursor c) { 
		// The id is kept as a Long and passed to LoadBillTask together with the current time.
		final Long idAccount = c.getLong(c.getColumnIndexOrThrow("_id"));
		double cardLimit = c.getDouble(c.getColumnIndex("card_limit"));
		// The debit account id is stored so that openInvoices can send it as ARG_ID_DEB_CONTA.
		holder.dbContaFrom = c.getLong(c.getColumnIndex("db_conta_from"));
		holder.cardLimitValue = cardLimit;
		holder.cardLimit.setText(CurrencyUtils.formatCurrency(cardLimit));
		// The last invoice total starts at zero, and this method sets no other value for it.
		double lastTotal = 0;
		holder.lastFatTotal.setText(CurrencyUtils.formatCurrency(lastTotal));
		
		// The task looks up by holder.id and sends its result to a callback tied to this holder;
		// since rows are never recycled, that holder stays with its own row.
		AvailableTotalCallback availableTotalCallback = new AvailableTotalCallback(this, holder);
		LoadAmountTask lbt = new LoadAmountTask(accountActivity, availableTotalCallback);
		lbt.execute(holder.id);
		
		// Besides the holder, this callback also receives the card limit read above.
		AccountProgressCallback callback = new AccountProgressCallback(this, holder, cardLimit);
		LoadBillTask lb = new LoadBillTask(accountActivity, callback);
		// Arguments are the account id followed by the current time in milliseconds.
		lb.execute(idAccount, Calendar.getInstance().getTimeInMillis());
		
		holder.quickAction.setOnClickListener(new CardRowMenuClickListener(this));
		holder.btnAberta.setOnClickListener(new HideDetailsClickListener(this));
		holder.btnFaturaLast.setOnClickListener(new ShowDetailsClickListener(this));
		
		// block_card is shown for premium users and hidden otherwise; tapping it opens
		// PremiumActivity.
		if (FinancasApplication.getApp(accountActivity).isPremium()) {
			holder.blockCard.setVisibility(View.VISIBLE);
		} else {
			holder.blockCard.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Starts nothing when holder.faturaDate is null. With isLast set, it passes a clone moved back
	 * one month, so the holder's own date stays unchanged; for example, 31 March becomes the last
	 * day of February because Calendar clamps the day.
	 */
	protected void openInvoices(CreditCardRowHolder holder, boolean isLast) {
		Intent card = new Intent(accountActivity, FaturaListActivity.class);
		card.putExtra("ARG_CARD_ID", holder.id);
		card.putExtra("ARG_CARD_NAME", holder.name.getText().toString());
		card.putExtra("ARG_CARD_LIMIT", holder.cardLimitValue);
		card.putExtra("ARG_ID_DEB_CONTA", holder.dbContaFrom);
		
		if (holder.faturaDate != null) {
			if (isLast) {				
				Calendar cl = (Calendar) holder.faturaDate.clone();
				cl.add(Calendar.MONTH, -1);
				card.putExtra("ARG_DT_FAT", cl.getTimeInMillis());
			} else {
				card.putExtra("ARG_DT_FAT", holder.faturaDate.getTimeInMillis());
			}
			// Request code 10 is what the activity's result handling will see for the invoice
			// screen.
			accountActivity.startActivityForResult(card, 10);
		}
	}
	
	protected void bindAccountRow(int position, final TotalRowHolder holder, final Cursor c) {
		Long idAccount = c.getLong(c.getColumnIndexOrThrow("_id"));
		// Projected uses getTotal and current uses getBalance, both over the activity's startDate
		// to endDate range; both are computed on the calling thread every time a row is built.
		double projetado = accountActivity.transactionDao.getTotal(idAccount, null, accountActivity.startDate, accountActivity.endDate, null);
		double total = accountActivity.transactionDao.getBalance(idAccount, null, accountActivity.startDate, accountActivity.endDate, null);
		holder.totalProjetado.setText(CurrencyUtils.formatCurrency(projetado));
		holder.totalAtual.setText(CurrencyUtils.formatCurrency(total));
		// Sets the same color again that getView already applied.
		holder.accountColor.setBackgroundColor(c.getInt(c.getColumnIndexOrThrow("color")));

		// Colors by sign: a positive value uses the fixed ARGB 0xFF698B22, a negative one red and
		// exactly zero black, so -0.01 shows in red.
		if (projetado > 0) 
			holder.totalProjetado.setTextColor(0xFF698B22);
		else if (projetado < 0)
			holder.totalProjetado.setTextColor(Color.RED);
		else 
			holder.totalProjetado.setTextColor(Color.BLACK);
			
		// The current balance follows the same three-way sign rule as the projected total.
		if (total > 0)
			holder.totalAtual.setTextColor(0xFF698B22);
		else if (total < 0)
			holder.totalAtual.setTextColor(Color.RED);
		else 
			holder.totalAtual.setTextColor(Color.BLACK);
		
		holder.quickAction.setOnClickListener(new AccountRowMenuClickListener(this));
	}
}
