// Stand-in for the Google Play in-app billing service interface (the Play Store app is not here).
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The billing calls the app makes, in the shape of a bound service interface. Only in-process
 * services are supported: asInterface hands back the Stub that was bound, and there is no proxy
 * for a service living in another process.
 *
 * Bundle keys: RESPONSE_CODE (int, 0 = OK), INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST
 * (purchase JSON: productId, orderId, purchaseToken, purchaseState), INAPP_CONTINUATION_TOKEN,
 * BUY_INTENT (PendingIntent), ITEM_ID_LIST and DETAILS_LIST (JSON: productId, type, price).
 */
public interface IInAppBillingService extends IInterface {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
            throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken)
            throws RemoteException;

    /** Base class for a local billing service; the binder is the service object itself. */
    abstract static class Stub extends Binder implements IInAppBillingService {

        /**
         * Without an onTransact override, a transaction sent to this binder reaches no billing
         * method, unlike the AIDL-generated Stub.
         */
        static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind binder, or null for null or for a binder that is not a Stub. */
        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
