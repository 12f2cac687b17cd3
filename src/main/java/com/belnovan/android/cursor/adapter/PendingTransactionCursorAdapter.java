/*
 * Shows pending transactions as cards, building on CursorBaseAdapter. Each bind turns the current
 * row into a PendingTransaction through the mapper and fills the description, amount and a
 * locale-formatted date. It then attaches accept and reject click listeners for that transaction
 * to the edit and delete cards. The cursor given to the constructor goes straight to the base
 * class.
 */
package com.belnovan.android.cursor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnovan.android.activity.R;
import com.belnovan.android.dao.PendingTransactionMapper;
import com.belnovan.android.model.PendingTransaction;
import com.belnovan.android.util.CurrencyUtils;

import java.util.Date;

public class PendingTransactionCursorAdapter extends CursorBaseAdapter {


  private final PendingTransactionMapper transactionConverter;
  final PendingTransactionListener listener;

  public PendingTransactionCursorAdapter(Context context, Cursor c, PendingTransactionMapper transactionConverter, PendingTransactionListener listener) {
    super(context, c);
    this.transactionConverter = transactionConverter;
    this.listener = listener;
  }

  public void bindTransaction(ViewHolder holder, Cursor cursor) {
    // The mapper reads the row the base class has already moved to.
    PendingTransaction transaction = transactionConverter.fromCursor(cursor);




    holder.description.setText(transaction.getDescription());

    holder.valor.setText(CurrencyUtils.formatCurrency(transaction.getAmount().doubleValue()));


    java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
    // getDate is used as epoch milliseconds, and the format follows this context's date setting.
    Date date = new Date(transaction.getDate());
    String dateStr = dateFormat.format(date);

    holder.data.setText(dateStr);


    // New listeners are set on every bind, so a recycled card acts on its current transaction and
    // not on the one it showed before.
    holder.actionEdit.setOnClickListener(new PendingTransactionAcceptListener(this, transaction));
    holder.actionDelete.setOnClickListener(new PendingTransactionRejectListener(this, transaction));

  }

  @Override
  public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
    bindTransaction((ViewHolder) holder, cursor);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return inflateViewHolder(parent, viewType);
  }

  public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    // Inflates with the parent for layout params but does not attach; the RecyclerView attaches
    // the view itself.
    final View v = LayoutInflater.from(parent.getContext()).inflate(
      R.layout.row_pending_sms, parent, false);
    return new ViewHolder(v);

  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.desc)
    TextView description;
    @InjectView(R.id.date)
    TextView valor;
    @InjectView(R.id.data)
    TextView data;

    @InjectView(R.id.action_edit)
    CardView actionEdit;
    @InjectView(R.id.action_delete)
    CardView actionDelete;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.inject(this, itemView);
    }

  }


}
