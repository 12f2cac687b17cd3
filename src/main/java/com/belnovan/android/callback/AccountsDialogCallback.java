package com.belnovan.android.callback;

/**
 * What the accounts dialog (AccountsDialogBuilder) tells its caller when the user confirms or
 * cancels the chosen accounts; the caller reads getSelectedIds from the builder.
 */
public interface AccountsDialogCallback {

    void onAccountsSelected();

    void onAccountsCancelled();
}
