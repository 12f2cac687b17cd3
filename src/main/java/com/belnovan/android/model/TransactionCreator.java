/*
 * Rebuilds Transaction objects from a Parcel for Android's Parcelable machinery. createFromParcel
 * and newArray forward to typed helpers that call the package-private Parcel constructor and
 * allocate Transaction arrays.
 */
package com.belnovan.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TransactionCreator implements Parcelable.Creator {

    public Transaction createTransaction(Parcel in) {
        return new Transaction(in);
    }

    public Transaction[] newTransactionArray(int size) {
        return new Transaction[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return this.createTransaction(in);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newTransactionArray(size);
    }

}
