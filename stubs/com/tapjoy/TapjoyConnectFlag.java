// Stand-in for the Tapjoy SDK (not served here): the connect options the app passes.
package com.tapjoy;

/**
 * The SDK passes connect flags as string keys in a Hashtable, not as an enum.
 */
public enum TapjoyConnectFlag {
    CONNECT_FLAG_DEFAULTS
}
