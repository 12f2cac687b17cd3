package com.belnovan.android;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.SyncStatusObserver;
import android.os.Bundle;
import android.os.Process;

import com.belnovan.android.service.FinancesSyncService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The device's sync manager keeps the sync status listeners and knows which syncs wait to start;
 * Robolectric has no content service for either, so this shadow keeps them (registered in
 * robolectric.properties). A requested sync is pending until runRequestedSync, the sync manager's
 * part, starts it; Robolectric's own status counts it active from the request until it ends.
 */
@Implements(ContentResolver.class)
public class ShadowSyncStatus extends ShadowContentResolver {
    private static final List<SyncStatusObserver> observers = new ArrayList<>();
    private static final Set<String> pending = new HashSet<>();
    /** Robolectric keeps static state between tests; a new Application is a new device. */
    private static Application device;

    private static void forThisDevice() {
        // Runs on first use for each Application, dropping observers and pending keys left by
        // earlier tests.
        if (device != RuntimeEnvironment.getApplication()) {
            device = RuntimeEnvironment.getApplication();
            observers.clear();
            pending.clear();
        }
    }

    @Implementation
    protected static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
        forThisDevice();
        observers.add(callback);
        return callback;
    }

    @Implementation
    protected static void removeStatusChangeListener(Object handle) {
        observers.remove(handle);
    }

    @Implementation
    protected static void requestSync(Account account, String authority, Bundle extras) {
        // Robolectric's status keeps the extras and request count that runRequestedSync reads
        // later.
        ShadowContentResolver.requestSync(account, authority, extras);
        forThisDevice();
        // The key is the account's string followed by the authority.
        pending.add(account + authority);
        tellListeners(ContentResolver.SYNC_OBSERVER_TYPE_PENDING);
    }

    @Implementation
    protected static void cancelSync(Account account, String authority) {
        ShadowContentResolver.cancelSync(account, authority);
        pending.remove(account + authority);
    }

    @Implementation
    protected static boolean isSyncPending(Account account, String authority) {
        forThisDevice();
        return pending.contains(account + authority);
    }

    private static void tellListeners(int which) {
        // Iterates over a copy, so an observer may remove itself while being told.
        for (SyncStatusObserver observer : new ArrayList<>(observers)) {
            observer.onStatusChanged(which);
        }
    }

    /**
     * The sync manager's part: starts the sync last requested for the account, runs the app's sync
     * adapter through its service's binder with the extras of that request, and ends the sync,
     * telling the listeners as it starts and as it ends.
     */
    public static SyncResult runRequestedSync(Account account, String authority) throws Exception {
        Bundle extras = new Bundle(getStatus(account, authority).syncExtras);
        // Cleared before the ACTIVE call, so listeners see the sync running, not pending.
        pending.remove(account + authority);
        tellListeners(ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE);

        // Each test is a new device, so a new process: the service's shared adapter is made
        // again for this test's Application, and none is left for the next test.
        Field shared = FinancesSyncService.class.getDeclaredField("syncAdapter");
        shared.setAccessible(true);
        // Cleared before and after, so this test builds its own adapter and leaves none behind.
        shared.set(null, null);
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.setupService(FinancesSyncService.class)
                .onBind(new Intent("android.content.SyncAdapter")));
        shared.set(null, null);
        CompletableFuture<SyncResult> finished = new CompletableFuture<>();
        // The adapter takes sync requests from the system only.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {}

            @Override
            public void onFinished(SyncResult result) {
                finished.complete(result);
            }
        }, authority, account, extras);
        // Reset right after the call, so later code does not run as the system uid.
        ShadowBinder.reset();
        // startSync may finish on another thread; waiting stops after 60 seconds with a
        // TimeoutException.
        SyncResult result = finished.get(60, TimeUnit.SECONDS);

        // Zero requests ends Robolectric's active state, so the second ACTIVE call tells listeners
        // the sync ended.
        getStatus(account, authority).syncRequests = 0;
        tellListeners(ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE);
        return result;
    }
}
