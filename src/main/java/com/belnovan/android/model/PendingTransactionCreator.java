/*
 * Rebuilds PendingTransaction objects from a Parcel for Android's Parcelable machinery. The
 * untyped Creator methods delegate to typed helpers, which call the package-private Parcel
 * constructor and allocate correctly typed arrays.
 */
package com.belnovan.android.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PendingTransactionCreator implements Parcelable.Creator {

    public PendingTransaction createPendingTransaction(Parcel in) {
        return new PendingTransaction(in);
    }

    public PendingTransaction[] newPendingTransactionArray(int size) {
        return new PendingTransaction[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return this.createPendingTransaction(in);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newPendingTransactionArray(size);
    }

}
