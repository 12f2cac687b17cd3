/*
 * Looks up the row's title, icon, count, count card and divider views once, when the row is
 * created, so binding only has to set values. The casts require drawer_row to use these view
 * types, or construction throws ClassCastException.
 */
package com.belnovan.android.navigation;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnovan.android.activity.R;

public class DrawerViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    final ImageView iconView;
    public TextView countView;
    public CardView countCard;
    final View dividerView;

    public DrawerViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView)itemView.findViewById(R.id.item_name);
        this.iconView = (ImageView)itemView.findViewById(R.id.item_icon);
        this.countView = (TextView)itemView.findViewById(R.id.item_count);
        this.countCard = (CardView)itemView.findViewById(R.id.item_count_card);
        this.dividerView = itemView.findViewById(R.id.item_divider);
    }
}
