/*
 * Record of one money movement that Android components can pass to each other as a Parcelable. The
 * int flags hold yes/no values, and only 1 means yes. Both constructors fill the boxed ids from
 * primitives, so on objects built here they are never null. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR hands reading to TransactionCreator.
 */
package com.belnovan.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Transaction implements Parcelable {

    private final Double amount;
    private final String description;
    private final long date;
    private long id;
    private int costFlag;
    private int transferFlag;
    private int favoriteFlag;
    private int confirmedFlag;
    private Long batchId;
    private Long accountId;
    private String groupName;

    /**
     * Takes the account and batch ids as primitive longs and boxes them. The transfer, favorite
     * and confirmed ints are read back by the is* methods, which compare each with 1.
     */
    public Transaction(long id, Double amount, String description, long date, int costFlag, long accountId, long batchId, int transfer, int favorite, int confirmed, String groupName) {
        this.amount = amount;
        this.description = description;
        this.date = date;
        this.costFlag = costFlag;
        this.id = id;
        this.accountId = accountId;
        this.batchId = batchId;
        this.transferFlag = transfer;
        this.favoriteFlag = favorite;
        this.confirmedFlag = confirmed;
        this.groupName = groupName;
    }

    /**
     * Field order must match writeToParcel exactly: amount, description, id, date, cost, account,
     * batch, transfer, favorite, confirmed, group name.
     */
    Transaction(Parcel in){
        // readSerializable returns Object, so this cast must match the Double written by
        // writeToParcel; a null amount comes back as null.
        this.amount = (Double) in.readSerializable();
        this.description = in.readString();
        this.id = in.readLong();
        this.date = in.readLong();
        this.costFlag = in.readInt();
        // The account and batch ids are always parcelled as primitive longs, so a null read back is
        // impossible.
        this.accountId = in.readLong();
        this.batchId = in.readLong();
        this.transferFlag = in.readInt();
        this.favoriteFlag = in.readInt();
        this.confirmedFlag = in.readInt();
        this.groupName = in.readString();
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

    public boolean isExpense(){
        // Only 1 counts as an expense; 0, 2 or -1 all read as income.
        return costFlag == 1;
    }

    public boolean isTransfer(){
        return transferFlag == 1;
    }

    public Long getBatchId() {
        return batchId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public boolean isFavorite(){
        return favoriteFlag == 1;
    }

    public boolean isConfirmed(){
        return confirmedFlag == 1;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the amount as a Serializable lets a null amount through, unlike the primitive
        // writes below.
        dest.writeSerializable(amount);
        dest.writeString(description);
        dest.writeLong(id);
        dest.writeLong(date);
        dest.writeInt(costFlag);
        // Unboxes accountId and batchId; a null in either would throw NullPointerException here.
        dest.writeLong(accountId);
        dest.writeLong(batchId);
        dest.writeInt(transferFlag);
        dest.writeInt(favoriteFlag);
        dest.writeInt(confirmedFlag);
        dest.writeString(groupName);
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels a
     * Transaction.
     */
    public static final Parcelable.Creator CREATOR = new TransactionCreator();
}
