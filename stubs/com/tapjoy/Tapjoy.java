// Stand-in for the Tapjoy SDK (not served here): a local coin balance with no offer server.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Keeps one coin balance for the process, starting at 0 and changed only by awardCurrency and
 * spendCurrency. connect always succeeds; the currency calls fail until it has been called.
 * Every listener is called later on the main looper, because the app's listeners touch views
 * and show toasts.
 */
public final class Tapjoy {

    static final String TAG = "Tapjoy";

    /** Name reported with every balance. */
    static final String CURRENCY_NAME = "coins";

    private static boolean connected;
    private static boolean debugEnabled;
    private static int balance;

    private Tapjoy() {
    }

    public static synchronized boolean isConnected() {
        return connected;
    }

    public static void connect(Context context, String sdkKey, TapjoyConnectFlag flags,
            final TJConnectListener listener) {
        synchronized (Tapjoy.class) {
            // The key and flags are only logged. The SDK's connect can fail, and it then calls
            // onConnectFailure.
            connected = true;
        }
        log("connected with key " + sdkKey + " (" + flags + ")");
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectSuccess();
                }
            });
        }
    }

    public static synchronized void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        Log.i(TAG, "debug " + (enabled ? "on" : "off"));
    }

    /** Adds amount (at least 1) to the balance. */
    public static void awardCurrency(int amount, final TJAwardCurrencyListener listener) {
        final String error;
        final int after;
        synchronized (Tapjoy.class) {
            error = !connected ? "not connected" : amount <= 0 ? "invalid amount " + amount : null;
            if (error == null) {
                balance += amount;
            }
            after = balance;
        }
        log(error == null ? "award " + amount + ", balance " + after : "award " + amount + " refused: " + error);
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onAwardCurrencyResponse(CURRENCY_NAME, after);
                } else {
                    listener.onAwardCurrencyResponseFailure(error);
                }
            }
        });
    }

    public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
        final String error;
        final int current;
        synchronized (Tapjoy.class) {
            error = connected ? null : "not connected";
            current = balance;
        }
        log(error == null ? "balance " + current : "balance refused: " + error);
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onGetCurrencyBalanceResponse(CURRENCY_NAME, current);
                } else {
                    listener.onGetCurrencyBalanceResponseFailure(error);
                }
            }
        });
    }

    /** Takes amount (at least 1) from the balance; refused when the balance is smaller. */
    public static void spendCurrency(int amount, final TJSpendCurrencyListener listener) {
        final String error;
        final int after;
        synchronized (Tapjoy.class) {
            if (!connected) {
                error = "not connected";
            } else if (amount <= 0) {
                error = "invalid amount " + amount;
            } else if (amount > balance) {
                error = "balance " + balance + " is less than " + amount;
            } else {
                error = null;
                balance -= amount;
            }
            after = balance;
        }
        log(error == null ? "spend " + amount + ", balance " + after : "spend " + amount + " refused: " + error);
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onSpendCurrencyResponse(CURRENCY_NAME, after);
                } else {
                    listener.onSpendCurrencyResponseFailure(error);
                }
            }
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** With debug on, results are logged at info level, otherwise at debug level. */
    private static void log(String message) {
        boolean loud;
        synchronized (Tapjoy.class) {
            loud = debugEnabled;
        }
        if (loud) {
            Log.i(TAG, message);
        } else {
            Log.d(TAG, message);
        }
    }
}
