/*
 * Binds transaction rows to list items, building on CursorBaseAdapter. It starts with no cursor,
 * so the list stays empty until swapCursor supplies one. Each bind builds a Transaction from fixed
 * column positions and fills text, color and icon visibility. It also replaces three click
 * listeners with ones that carry that transaction. Fonts are set once, when a holder is created.
 */
package com.belnovan.android.cursor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnovan.android.activity.R;
import com.belnovan.android.model.Transaction;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.FontProvider;

import java.util.Date;

public class TransactionCursorAdapter extends CursorBaseAdapter {


  private final Context context;

  final TransactionListener listener;

  /**
   * Row colors are resolved once here, not on every bind.
   */
  private int redColor;
  private final int greenColor;


  public TransactionCursorAdapter(Context c, TransactionListener listener) {
    // A null cursor leaves the base class with dataValid false and no observer registered.
    super(c, null);

    context = c;
    this.listener = listener;

    redColor = c.getResources().getColor(R.color.red);
    greenColor = c.getResources().getColor(R.color.green_new);



  }

  /**
   * Column positions must match TransactionQuery's transactionColumns: value is at 1, date at 2,
   * cost at 3, desc at 4 and the name column at 10. Reordering that array shifts every field.
   */
  public void bindTransaction(ViewHolder holder, Cursor cursor) {


    // column indexes follow the order of the transaction projection
    Transaction transaction = new Transaction(cursor.getLong(0), cursor.getDouble(1), cursor.getString(4),
        cursor.getLong(2), cursor.getInt(3), cursor.getLong(5), cursor.getLong(6), cursor.getInt(7),
        cursor.getInt(8), cursor.getInt(9), cursor.getString(10));

    holder.description.setText(transaction.getDescription());

    // Shows the group name in the category field.
    holder.category.setText(transaction.getGroupName());
    holder.valor.setText(CurrencyUtils.formatCurrency(transaction.getAmount().doubleValue()));


    java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
    Date date = new Date(transaction.getDate());
    String dateStr = dateFormat.format(date);

    holder.data.setText(dateStr);


    // Expense rows get red and others green.
    if (transaction.isExpense()) {
      // Both branches set a color because holders are recycled; skipping one would leave the
      // previous row's color.
      holder.valor.setTextColor(redColor);
    } else {
      holder.valor.setTextColor(greenColor);
    }


    // The star shows the favorite state and the check the confirmed state; INVISIBLE keeps row
    // layout fixed.
    if (transaction.isFavorite()) {
      holder.isFavorited.setVisibility(View.VISIBLE);
    } else {
      holder.isFavorited.setVisibility(View.INVISIBLE);
    }

    if (transaction.isConfirmed()) {
      holder.isConfirmed.setVisibility(View.VISIBLE);
    } else {
      holder.isConfirmed.setVisibility(View.INVISIBLE);

    }

    //do action on the line
    holder.itemView.setOnClickListener(new TransactionActionListener(this, transaction));
    // Each bind swaps in listeners for this row's transaction, so a recycled view never acts on an
    // older row. The row itself, action_more and action_replic each get their own listener type.
    holder.actionMore.setOnClickListener(new TransactionViewListener(this, transaction));
    holder.actionReplic.setOnClickListener(new TransactionSelectListener(this, transaction));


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
    final View v = LayoutInflater.from(parent.getContext()).inflate(
      R.layout.row_simple_transaction, parent, false);
    ViewHolder vh = new ViewHolder(v);

    // Typefaces are applied once per new holder and survive recycling, so binding does not repeat
    // them.
    vh.valor.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(context.getAssets()));
    vh.description.setTypeface(FontProvider.getInstance().getRobotoMedium(context.getAssets()));

    return vh;

  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.desc)
    TextView description;
    @InjectView(R.id.value)
    TextView valor;
    @InjectView(R.id.data)
    TextView data;

    @InjectView(R.id.action_replic)
    View actionReplic;
    @InjectView(R.id.action_more)
    View actionMore;

    @InjectView(R.id.is_confirmed)
    View isConfirmed;
    @InjectView(R.id.is_favorite)
    View isFavorited;
    @InjectView(R.id.category)
    TextView category;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.inject(this, itemView);
    }

  }


}
