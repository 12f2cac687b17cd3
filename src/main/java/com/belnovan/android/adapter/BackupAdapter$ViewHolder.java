/*
 * Holds the date, model and import-card views of a single backup row. ButterKnife.inject fills the
 * annotated fields in the constructor, so they are set as soon as the holder exists.
 */
package com.belnovan.android.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnovan.android.activity.R;

public class BackupAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.date)
    public TextView mDate;
    @InjectView(R.id.action_import)
    public CardView mActionImport;
    @InjectView(R.id.model)
    public TextView mModel;

    public BackupAdapter$ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
