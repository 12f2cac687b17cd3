/*
 * Binds a list of DrawerItem objects into a RecyclerView, one drawer_row per item, filling in the
 * title, icon, divider and badge. Clicks go from a per-row DrawerItemClickListener to whatever
 * DrawerItemListener is set when the click happens. The list is stored by reference, so callers
 * must notify the adapter after they change or replace it.
 */
package com.belnovan.android.navigation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnovan.android.activity.R;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so DrawerItemClickListener can read it on each click; when it is null,
     * clicks do nothing.
     */
    DrawerItemListener listener;
    private int selectedIndex = -1;
    private int highlightedIndex = -1;
    private List items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return this.inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindViewHolder((DrawerViewHolder) viewHolder, position);
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setListener(DrawerItemListener listener){
        this.listener = listener;
    }

    public DrawerViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.drawer_row, viewGroup, false);
        return new DrawerViewHolder(v);
    }

    /**
     * Each element must be a DrawerItem, since every access casts it. The user list has at most 6
     * rows and never reaches position 8, so none of its rows shows a divider.
     */
    public void bindViewHolder(DrawerViewHolder drawerViewHolder, int position) {
        drawerViewHolder.titleView.setText(((DrawerItem)items.get(position)).getTitle());
        drawerViewHolder.iconView.setImageDrawable(((DrawerItem)items.get(position)).getIcon());
        // A new listener is made on every bind, so a recycled row reports its current position.
        drawerViewHolder.itemView.setOnClickListener(new DrawerItemClickListener(this, position));
        // only the row at position 8 shows its divider
        if (position != 8){
            drawerViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            drawerViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        if (((DrawerItem)items.get(position)).getBadgeCount()>0){
            drawerViewHolder.countCard.setVisibility(View.VISIBLE);
            drawerViewHolder.countView.setText(String.valueOf(((DrawerItem)items.get(position)).getBadgeCount()));
        } else {
            drawerViewHolder.countCard.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Reports no rows until setItems has been called with a list.
        return items!=null ? items.size() : 0;
    }

}
