package com.belnovan.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Flags are ints where only 1 means true; any other value reads as false.
 */
public class Transaction implements Parcelable {

    private final Double amount;
    private final String description;
    private final long date;
    private long id;
    private int incomeFlag;
    private int recurringFlag;
    private int paidFlag;
    private int sharedFlag;
    private Long endDate;
    private Long startDate;
    private String note;

    public Transaction(long id, Double amount, String description, long date, int incomeFlag, long startDate, long endDate, int recurring, int paid, int shared, String note) {
        this.amount = amount;
        this.description = description;
        this.date = date;
        this.incomeFlag = incomeFlag;
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.recurringFlag = recurring;
        this.paidFlag = paid;
        this.sharedFlag = shared;
        this.note = note;
    }

    /**
     * Field order must match writeToParcel exactly: amount, description, id, date, income, start,
     * end, recurring, paid, shared, note.
     */
    Transaction(Parcel in){
        this.amount = (Double) in.readSerializable();
        this.description = in.readString();
        this.id = in.readLong();
        this.date = in.readLong();
        this.incomeFlag = in.readInt();
        // The start and end dates are always parcelled as primitive longs, so a null read back is
        // impossible.
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.recurringFlag = in.readInt();
        this.paidFlag = in.readInt();
        this.sharedFlag = in.readInt();
        this.note = in.readString();
    }

    public Double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public long getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public boolean isIncome(){
        // Only 1 counts as income; 0, 2 or -1 all read as expense.
        return incomeFlag == 1;
    }

    public boolean isRecurring(){
        return recurringFlag == 1;
    }

    public Long getEndDate() {
        return endDate;
    }

    public Long getStartDate() {
        return startDate;
    }

    public boolean isPaid(){
        return paidFlag == 1;
    }

    public boolean isShared(){
        return sharedFlag == 1;
    }

    public String getNote() {
        return note;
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
        dest.writeInt(incomeFlag);
        // Unboxes startDate and endDate; a null in either would throw NullPointerException here.
        dest.writeLong(startDate);
        dest.writeLong(endDate);
        dest.writeInt(recurringFlag);
        dest.writeInt(paidFlag);
        dest.writeInt(sharedFlag);
        dest.writeString(note);
    }

    /**
     * Raw Creator; callers cast the result to Transaction.
     */
    public static final Parcelable.Creator CREATOR = new TransactionCreator();
}
