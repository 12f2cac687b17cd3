package com.belnovan.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * Transaction found in an SMS, waiting to be accepted or rejected. The parcel order in writeToParcel must match the Parcel constructor
 * field for field.
 */
public class PendingTransaction implements Parcelable {

    private final BigDecimal amount;
    private final String description;
    private long id;
    private final long date;
    private String location;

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
        this.id = in.readLong();
        this.date = in.readLong();
        // location may come back null if it was never set before parcelling.
        this.location = in.readString();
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(amount);
        dest.writeString(description);
        dest.writeLong(id);
        dest.writeLong(date);
        dest.writeString(location);
    }

    /**
     * Raw Creator. Readers get Object and must cast to PendingTransaction themselves.
     */
    public static final Parcelable.Creator CREATOR = new PendingTransactionCreator();
}
