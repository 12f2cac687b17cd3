/*
 * Interface with one method, refresh, which takes no arguments and returns nothing.
 */
package com.belnovan.android.fragments;

public interface Refreshable {

	public abstract void refresh();

}
