package com.belnovan.android.fragments;

/**
 * Declares no methods, so it can only serve as a type tag.
 */
public interface ChartMarker {
}
