/*
 * Declares an empty package-private holder type with no members.
 */
package com.belnovan.android.cursor.adapter;

class ChartRowHolder {

}
