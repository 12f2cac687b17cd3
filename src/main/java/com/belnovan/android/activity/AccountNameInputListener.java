/*
 * Callback of the account selection dialog. Once accounts are chosen, it asks for a name in a text
 * prompt. The prompt's OK button opens the merge confirmation, and its Cancel button closes the
 * prompt. The selection dialog builder is kept so the confirmation step can later read the
 * selected ids from it.
 */
package com.belnovan.android.activity;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belnovan.android.dialog.AccountsDialogBuilder;
import com.belnovan.android.callback.AccountsDialogCallback;

class AccountNameInputListener implements AccountsDialogCallback
{
    final AccountActivity activity;

    final AccountsDialogBuilder dialog;

    AccountNameInputListener(AccountActivity activity, AccountsDialogBuilder dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAccountsSelected()
    {
        // The text field is built in code and passed to the OK handler, which reads the typed name
        // from it.
        final EditText input = new EditText(this.activity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        input.setLayoutParams(lp);

        // exibe a caixa com o campo para digitação do nome da conta
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.ask_account_name));
        builder.setView(input);
        builder
            .setPositiveButton(this.activity.getString(R.string.ok), new MergeConfirmDialogListener(this, input))
            .setNegativeButton(this.activity.getString(R.string.cancel), new AccountNameCancelListener(this));
        // Create the AlertDialog object and show it
        builder.create().show();
    }

    /**
     * Cancelling the account selection starts no prompt and changes nothing.
     */
    @Override
    public void onAccountsCancelled()
    {
    }
}
