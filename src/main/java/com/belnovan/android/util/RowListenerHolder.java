/*
 * Mutable holder for one OnRowClickListener, handed to the list adapter so the listener can be
 * read later. It is null until setListener is called.
 */
package com.belnovan.android.util;

public class RowListenerHolder
{

    private OnRowClickListener listener;

    public void setListener(OnRowClickListener listener)
    {
        this.listener = listener;
    }

    public OnRowClickListener getListener()
    {
        return listener;
    }

    public RowListenerHolder()
    {
    }
}
