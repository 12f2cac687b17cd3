package com.belnovan.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * Transaction not yet synced. The parcel order in writeToParcel must match the Parcel constructor
 * field for field.
 */
public class PendingTransaction implements Parcelable {

    private final BigDecimal amount;
    private final String description;
    private long syncedId;
    private final long date;
    private String remoteId;

    public PendingTransaction(BigDecimal amount, String description, long date) {
        this.amount = amount;
        this.description = description;
        this.date = date;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; a mismatch shifts every later
     * field.
     */
    PendingTransaction(Parcel in){
        this.amount = (BigDecimal) in.readSerializable();
        this.description = in.readString();
        this.syncedId = in.readLong();
        this.date = in.readLong();
        // remoteId may come back null if it was never set before parcelling.
        this.remoteId = in.readString();
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public long getDate() {
        return date;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public long getSyncedId() {
        return syncedId;
    }

    public void setSyncedId(long syncedId) {
        this.syncedId = syncedId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(amount);
        dest.writeString(description);
        dest.writeLong(syncedId);
        dest.writeLong(date);
        dest.writeString(remoteId);
    }

    /**
     * Raw Creator. Readers get Object and must cast to PendingTransaction themselves.
     */
    public static final Parcelable.Creator CREATOR = new PendingTransactionCreator();
}
