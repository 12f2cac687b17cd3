/*
 * Shows backup records in a RecyclerView, with one row_backup card per ParseObject. Each card's
 * import tap is passed back to the ImportCallback given at construction.
 */
package com.belnovan.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnovan.android.activity.R;
import com.belnovan.android.util.DateFormatter;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BackupAdapter extends RecyclerView.Adapter<BackupAdapter$ViewHolder> {

    private List<ParseObject> items;
    final ImportCallback callback;

    public BackupAdapter(ImportCallback callback) {
        super();
        // Starts with an empty list, so the count is zero until setItems is called.
        this.items = new ArrayList<>();
        this.callback = callback;
    }

    /**
     * Swaps in the caller's list reference; this method does not notify the adapter.
     */
    public void setItems(List<ParseObject> items) {
        this.items = items;
    }

    @Override
    public BackupAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_backup, parent, false);
        return new BackupAdapter$ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BackupAdapter$ViewHolder backupViewHolder, int position) {
        final ParseObject parseObject = items.get(position);
        final Date updatedAt = parseObject.getUpdatedAt();

        // The date is set only when the object has an update time; it shows weekday, day, month
        // name and year, then the time on a second line.
        if (updatedAt != null) {
            backupViewHolder.mDate.setText(DateFormatter.formatMillis(updatedAt.getTime(), "EEEE, d MMMM yyyy'\n'HH:mm:ss"));
        }

        backupViewHolder.mModel.setText(parseObject.getString("device"));
        // A new listener on each bind ties the tap to this position's object.
        backupViewHolder.mActionImport.setOnClickListener(new ImportClickListener(this, parseObject));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
