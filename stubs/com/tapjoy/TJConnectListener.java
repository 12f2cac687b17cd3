// Stand-in for the Tapjoy SDK (not served here): told the outcome of Tapjoy.connect.
package com.tapjoy;

public interface TJConnectListener {

    void onConnectSuccess();

    void onConnectFailure();
}
