/*
 * Declares an empty final class with no fields or methods.
 */
package com.belnovan.android.activity;

public final class ActivityConstantsHolder {
}
